// Stand-in for the secure-element SDK's NOPObserver (com.cysanix.smarttouch.sem): receives the
// state of the right check (50: usable).
package com.cysanix.smarttouch.sem;

public interface NOPObserver {
	void update(int state);
}
