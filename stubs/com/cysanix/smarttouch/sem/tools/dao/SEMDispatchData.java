// Stand-in for the secure-element SDK's SEMDispatchData (com.cysanix.smarttouch.sem.tools.dao);
// the tree only names the type, and the stand-in never dispatches.
package com.cysanix.smarttouch.sem.tools.dao;

public class SEMDispatchData {
}
