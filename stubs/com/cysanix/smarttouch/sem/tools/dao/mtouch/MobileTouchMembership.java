// Stand-in for the secure-element SDK's MobileTouchMembership
// (com.cysanix.smarttouch.sem.tools.dao.mtouch): the membership read from the slot.
package com.cysanix.smarttouch.sem.tools.dao.mtouch;

public class MobileTouchMembership {
	private final String memNumber;

	public MobileTouchMembership(String memNumber) {
		this.memNumber = memNumber;
	}

	public String getMemNumber() {
		return memNumber;
	}
}
