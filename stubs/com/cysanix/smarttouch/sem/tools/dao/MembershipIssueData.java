// Stand-in for the secure-element SDK's MembershipIssueData (com.cysanix.smarttouch.sem.tools.dao):
// what Royalty.requestIssueRoyalty writes into the membership slot.
package com.cysanix.smarttouch.sem.tools.dao;

public class MembershipIssueData {
	private String fsercode;
	private String ptcode;
	private String trackinfo;

	public void setFsercode(String fsercode) {
		this.fsercode = fsercode;
	}

	public void setPtcode(String ptcode) {
		this.ptcode = ptcode;
	}

	public String getPtcode() {
		return ptcode;
	}

	public void setTrackinfo(String trackinfo) {
		this.trackinfo = trackinfo;
	}

	public String getTrackinfo() {
		return trackinfo;
	}
}
