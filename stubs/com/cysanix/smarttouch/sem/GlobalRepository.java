// Stand-in for the secure-element SDK's GlobalRepository (com.cysanix.smarttouch.sem), which
// reaches the phone's secure-element service: the right check answers state 50 on the main
// looper when the component passes a key pair that usim.properties lists, else 0; the smartcard
// is the stand-in USIM's basic channel.
package com.cysanix.smarttouch.sem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cysanix.smarttouch.sem.tools.smartcard.AbstractSmartcard;

public class GlobalRepository {
	private static GlobalRepository instance;

	public static synchronized GlobalRepository getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalRepository();
		}
		return instance;
	}

	public void requestRightCheck(final AbstractSEM sem, String stId, SEManagerConnection connection) {
		final int state = Usim.get().list("keys").contains(sem.m_strAppKey + "/" + stId) ? 50 : 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				sem.update(state);
			}
		});
	}

	public AbstractSmartcard getISmartcard() {
		return new AbstractSmartcard() {
			public int connect() {
				return 1;
			}

			public byte[] transmit(byte[] capdu) {
				return Usim.get().transmit(capdu);
			}

			public void disconnect() {
			}
		};
	}

	public void finalize(AbstractSEM sem) {
	}
}
