// Stand-in for the secure-element SDK's STIllegarPartnerPermissionException
// (com.cysanix.smarttouch.sem.tools.common): a partner code that the membership slot is not for.
package com.cysanix.smarttouch.sem.tools.common;

public class STIllegarPartnerPermissionException extends Exception {
	public STIllegarPartnerPermissionException(String message) {
		super(message);
	}
}
