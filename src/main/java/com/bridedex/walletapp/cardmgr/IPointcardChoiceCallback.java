/*
 * Point card list events that CardMgrActivity handles: add, modify, delete and drag-drop.
 */
package com.bridedex.walletapp.cardmgr;

public interface IPointcardChoiceCallback {
	
	public void cbPointcardAdd(int position);
	public void cbPointcardModify(int position);
	public void cbPointcardDelete();
	public void cbPointcardDragDrop();
	
}
