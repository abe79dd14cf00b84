// Stand-in for the secure-element SDK's SEManagerConnection (com.cysanix.smarttouch.sem): the
// callbacks a component calls on the main looper.
package com.cysanix.smarttouch.sem;

import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

public interface SEManagerConnection {
	void onServiceConnected(String compId);
	void onServiceDisconnected(String compId, int code);
	void onResultAPI(SEMResultData result);
	void onDispatchAPI(SEMDispatchData dispatch);
}
