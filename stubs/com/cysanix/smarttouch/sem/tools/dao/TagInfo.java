// Stand-in for the secure-element SDK's TagInfo (com.cysanix.smarttouch.sem.tools.dao): one TLV
// element as AbstractSEM.getTagInfo fills it.
package com.cysanix.smarttouch.sem.tools.dao;

public class TagInfo {
	private boolean hasTag;
	private byte tag1Byte;
	private byte[] tag2Byte;
	private boolean skipLen;
	private int len;
	private byte[] body;

	public void setHasTag(boolean hasTag) {
		this.hasTag = hasTag;
	}

	public void setTag1Byte(byte tag1Byte) {
		this.tag1Byte = tag1Byte;
	}

	public void setTag2Byte(byte[] tag2Byte) {
		this.tag2Byte = tag2Byte;
	}

	public void setSkipLen(boolean skipLen) {
		this.skipLen = skipLen;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}
}
