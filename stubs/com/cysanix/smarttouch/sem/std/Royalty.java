// Stand-in for the secure-element SDK's Royalty (com.cysanix.smarttouch.sem.std): the stand-in
// USIM's one membership slot, for the partner code "membership.partner" (hex) in usim.properties;
// "membership.track" holds the issued track data (number, 'D', padding), empty when free.
package com.cysanix.smarttouch.sem.std;

import android.content.Context;

import com.cysanix.smarttouch.sem.AbstractSEM;
import com.cysanix.smarttouch.sem.Usim;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarPartnerPermissionException;
import com.cysanix.smarttouch.sem.tools.dao.MembershipIssueData;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchMembership;

public class Royalty extends AbstractSEM {

	public static Royalty getInstance(Context context) {
		return new Royalty(context);
	}

	private Royalty(Context context) {
		super(context, "STD_RYT");
	}

	private static boolean isSlotPartner(int partner) {
		return Integer.parseInt(Usim.get().get("membership.partner"), 16) == partner;
	}

	public void requestIssueRoyalty(MembershipIssueData data) {
		boolean ok = isSlotPartner(Integer.parseInt(data.getPtcode(), 16));
		if (ok) {
			Usim.get().set("membership.track", data.getTrackinfo());
		}
		Usim.answer(m_oHandler, m_onSEManagerConnection, APITypeCode.STD_RYT_REQUEST_ISSUE_ROYALTY, ok, null);
	}

	/** @return the membership in the slot, null when the slot is free */
	public MobileTouchMembership getRoyaltyByPartner(byte partner) throws STIllegarPartnerPermissionException {
		if (!isSlotPartner(partner & 0xFF)) {
			throw new STIllegarPartnerPermissionException("partner " + partner);
		}
		String track = Usim.get().get("membership.track");
		if (track.length() == 0) {
			return null;
		}
		return new MobileTouchMembership(track.indexOf('D') < 0 ? track : track.substring(0, track.indexOf('D')));
	}

	public void requestDeleteRoyalty(byte partner) {
		boolean ok = isSlotPartner(partner & 0xFF);
		if (ok) {
			Usim.get().set("membership.track", "");
		}
		Usim.answer(m_oHandler, m_onSEManagerConnection, APITypeCode.STD_RYT_REQUEST_DELETE_ROYALTY, ok, null);
	}
}
