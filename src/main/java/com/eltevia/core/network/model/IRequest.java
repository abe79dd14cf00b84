/*
 * Extends the message contract with HTTP method codes and access to a string-to-string request
 * parameter map.
 */
package com.eltevia.core.network.model;

import java.util.HashMap;

public interface IRequest extends IMessage{
	final int HTTP_METHOD_GET = 0;
	final int HTTP_METHOD_POST = 1;
	final int HTTP_METHOD_PUT = 2;
	
	HashMap<String, String> getParams();
	void setMessage(HashMap<String, String> hm);
	void setParams(String key,String value);
}
