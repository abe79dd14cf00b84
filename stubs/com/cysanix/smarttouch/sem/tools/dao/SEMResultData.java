// Stand-in for the secure-element SDK's SEMResultData (com.cysanix.smarttouch.sem.tools.dao): the
// result of a request (type, result code, data such as the perso status or the NFC answer).
package com.cysanix.smarttouch.sem.tools.dao;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;

public class SEMResultData {
	private final APITypeCode type;
	private final APIResultCode resultCode;
	private final Object data;

	public SEMResultData(APITypeCode type, APIResultCode resultCode, Object data) {
		this.type = type;
		this.resultCode = resultCode;
		this.data = data;
	}

	public APITypeCode getType() {
		return type;
	}

	public APIResultCode getResultCode() {
		return resultCode;
	}

	public Object getData() {
		return data;
	}
}
