// Stand-in for the secure-element SDK's NfcAuth (com.cysanix.smarttouch.sem.nfc): whether the
// stand-in USIM is an NFC USIM ("nfc" in usim.properties); the answer comes on the main looper.
package com.cysanix.smarttouch.sem.nfc;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.Usim;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

public class NfcAuth extends AbstractSEM {

	public static NfcAuth getInstance(Context context) {
		return new NfcAuth(context);
	}

	private NfcAuth(Context context) {
		super(context, "NFC_AUTH");
	}

	public void authNfcYn() {
		Usim.answer(m_oHandler, m_onSEManagerConnection, APITypeCode.NFC_AUTH_AUTH_NFC_YN, true,
				Boolean.valueOf(Usim.get().get("nfc")));
	}
}
