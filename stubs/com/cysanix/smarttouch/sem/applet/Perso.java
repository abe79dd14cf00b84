// Stand-in for the secure-element SDK's Perso (com.cysanix.smarttouch.sem.applet): applet status
// on the stand-in USIM ("applet.<AID>" in usim.properties; NONE when absent); results on the main
// looper.
package com.cysanix.smarttouch.sem.applet;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.Usim;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

public class Perso extends AbstractSEM {

	public static Perso getInstance(Context context) {
		return new Perso(context);
	}

	private Perso(Context context) {
		super(context, "APPLET_PERSO");
	}

	public void requestIssueApplet(String aid, String version) {
		Usim.get().set("applet." + aid, "ISSUED");
		Usim.answer(m_oHandler, m_onSEManagerConnection, APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET, true, null);
	}

	public void getFirstPersoStatus(String aid) {
		String status = Usim.get().get("applet." + aid);
		Usim.answer(m_oHandler, m_onSEManagerConnection, APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS, true,
				status.length() > 0 ? status : "NONE");
	}

	public void requestDeleteApplet(String aid, String version) {
		Usim.get().set("applet." + aid, "DELETED");
		Usim.answer(m_oHandler, m_onSEManagerConnection, APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET, true, null);
	}
}
