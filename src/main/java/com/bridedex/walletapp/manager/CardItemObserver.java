/*
 * Contract for registering observers and pushing card list updates to them.
 */
package com.bridedex.walletapp.manager;

public interface CardItemObserver {
	void registerObserver(MyObserver o);

	void removeObaserver(MyObserver o);

	void notifyObservers(int mode);
}
