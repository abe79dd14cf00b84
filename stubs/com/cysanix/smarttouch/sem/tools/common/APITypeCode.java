// Stand-in for the secure-element SDK's APITypeCode (com.cysanix.smarttouch.sem.tools.common):
// the requests whose results the tree handles.
package com.cysanix.smarttouch.sem.tools.common;

public enum APITypeCode {
	STD_RYT_REQUEST_ISSUE_ROYALTY,
	STD_RYT_REQUEST_DELETE_ROYALTY,
	APPLET_PERSO_REQUEST_ISSUE_APPLET,
	APPLET_PERSO_GET_FIRST_PERSO_STATUS,
	APPLET_PERSO_REQUEST_DELETE_APPLET,
	NFC_AUTH_AUTH_NFC_YN
}
