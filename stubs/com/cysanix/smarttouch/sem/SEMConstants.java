// Stand-in for the secure-element SDK's SEMConstants (com.cysanix.smarttouch.sem); the tree
// refers to none of its constants.
package com.cysanix.smarttouch.sem;

public interface SEMConstants {
}
