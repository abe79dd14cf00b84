// Stand-in for the secure-element SDK's SEIO (com.cysanix.smarttouch.sem.applet): a logical
// channel (1) to the stand-in USIM, which answers the APDUs from usim.properties.
package com.cysanix.smarttouch.sem.applet;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.Usim;

public class SEIO extends AbstractSEM {
	private int channel = 0;

	public static SEIO getInstance(Context context) {
		return new SEIO(context);
	}

	private SEIO(Context context) {
		super(context, "APPLET_SEIO");
	}

	/** @return the number of response bytes written, status word included */
	public int transmit(byte[] capdu, byte[] rapdu) {
		byte[] answer = Usim.get().transmit(capdu);
		System.arraycopy(answer, 0, rapdu, 0, answer.length);
		return answer.length;
	}

	/** @return the open channel, 0 when none is open */
	public int getChannel() {
		return channel;
	}

	public int connect() {
		channel = 1;
		return channel;
	}

	public void disconnect() {
		channel = 0;
	}
}
