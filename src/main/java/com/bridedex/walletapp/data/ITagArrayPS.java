/*
 * Base for the PS request descriptors: response tags are result_code and result_msg, and
 * transaction codes are offset from 0.
 */
package com.bridedex.walletapp.data;

import com.eltevia.core.network.model.ITagArray;

import org.apache.http.impl.client.BasicCookieStore;

public abstract class ITagArrayPS extends ITagArray {

	public static final int		BASE_TR_CODE		= 0;

    public static final String 	RESULT_CODE 		= "result_code";
    public static final String 	RESULT_MSG 			= "result_msg";
    
    /**
     * These mutable statics are shared by every PS subclass and are separate from the same-named
     * SS fields, because each static belongs to the class that declares it.
     */
    public static String 		PROTOCOL 			= "";
    public static String 		URL 				= "";
    public static String 		PORT 				= "";
    public static String 		URL_SUBDIR 			= "";
    
    public static BasicCookieStore	COOKIE  		= new BasicCookieStore();
	
	@Override
    public String                   getResultTag()                                              {return RESULT_CODE;}
	@Override
    public String                   getResultMsg()                                              {return RESULT_MSG;}
}
