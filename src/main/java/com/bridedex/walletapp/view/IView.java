/*
 * Integer identifiers for the footer tabs, numbered 0 through 9 in sequence, plus a -1 value
 * meaning no view.
 */
package com.bridedex.walletapp.view;

public interface IView
{
	/**
	 * Sits outside the 0 to 9 tab range, so it can never match a real tab id.
	 */
	public static final int	VIEW_ID_NULL				= -1;
	public static final int	TAB_FOOTER_ID_HOME			= 0;
	public static final int	TAB_FOOTER_ID_SMARTORDER	= 1;
	public static final int	TAB_FOOTER_ID_EVENT			= 2;
	public static final int	TAB_FOOTER_ID_PAYMENT		= 3;
	public static final int	TAB_FOOTER_ID_RECEIPT		= 4;
	public static final int	TAB_FOOTER_ID_COUPON		= 5;
	public static final int	TAB_FOOTER_ID_CARD_MGR		= 6;
	public static final int	TAB_FOOTER_ID_PARKING_INFO	= 7;
	public static final int	TAB_FOOTER_ID_NOTICE_EVENT	= 8;
	public static final int	TAB_FOOTER_ID_OPTION		= 9;
}
