/*
 * Base for the SS request descriptors: response tags are the camel-case resultCode and resultMsg,
 * and transaction codes are offset from 100, which keeps them apart from the PS codes.
 */
package com.bridedex.walletapp.data;

import com.eltevia.core.network.model.ITagArray;

import org.apache.http.impl.client.BasicCookieStore;

public abstract class ITagArraySS extends ITagArray {

	public static final int		BASE_TR_CODE		= 100;

    public static final String 	RESULT_CODE 		= "resultCode";
    public static final String 	RESULT_MSG 			= "resultMsg";
    
    /**
     * These mutable statics are shared by all SS subclasses and are distinct from the same-named
     * PS fields.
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
