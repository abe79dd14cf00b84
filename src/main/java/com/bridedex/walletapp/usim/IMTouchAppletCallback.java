/*
 * Callback contract for applet work: a numeric progress state, install and install-check outcomes,
 * the NFC check result, service errors, and two status queries.
 */
package com.bridedex.walletapp.usim;

public interface IMTouchAppletCallback {
	public void smartcardCallbackState(int state);
	public void completeAppletInstalled(boolean result);
	public int isSmartcardCallbackState();
	public boolean isErrorConnected();
	public void completeCheckAppletInstalled(boolean result);
	public void completeCheckNfcUsim(boolean result);
	public void errorSmartCardService(boolean result);
}
