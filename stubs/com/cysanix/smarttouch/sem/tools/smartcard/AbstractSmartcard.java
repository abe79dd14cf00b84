// Stand-in for the secure-element SDK's AbstractSmartcard (com.cysanix.smarttouch.sem.tools.smartcard):
// a channel to the card; GlobalRepository gives one on the stand-in USIM.
package com.cysanix.smarttouch.sem.tools.smartcard;

public abstract class AbstractSmartcard {
	/** @return above 0 when connected */
	public abstract int connect();

	/** @return the response APDU, status word included */
	public abstract byte[] transmit(byte[] capdu);

	public abstract void disconnect();

	public boolean isResponseSuccess(byte[] rapdu) {
		return rapdu.length >= 2 && rapdu[rapdu.length - 2] == (byte) 0x90 && rapdu[rapdu.length - 1] == 0x00;
	}
}
