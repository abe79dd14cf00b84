// Stand-in for the secure-element SDK's MoblieCredit (com.cysanix.smarttouch.sem.std): the
// credit-card applets on the stand-in USIM ("credit.aids") and the main card ("credit.main").
package com.cysanix.smarttouch.sem.std;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.Usim;

public class MoblieCredit extends AbstractSEM {

	public static MoblieCredit getInstance(Context context) {
		return new MoblieCredit(context);
	}

	private MoblieCredit(Context context) {
		super(context, "STD_MCD");
	}

	public String[] getCreditCards() {
		return Usim.get().list("credit.aids").toArray(new String[0]);
	}

	public String getMainCard() {
		return Usim.get().get("credit.main");
	}

	public boolean setMainCard(String aid) {
		boolean ok = Usim.get().list("credit.aids").contains(aid);
		if (ok) {
			Usim.get().set("credit.main", aid);
		}
		return ok;
	}
}
