// Stand-in for the secure-element SDK's APIResultCode (com.cysanix.smarttouch.sem.tools.common).
package com.cysanix.smarttouch.sem.tools.common;

public enum APIResultCode {
	SUCCESS, FAIL
}
