/*
 * Holds only constants: dotted identifiers for network responses, response errors, push messages
 * and password callbacks, plus the https and http scheme strings.
 */
package com.eltevia.core.network;

public interface IProtocol {

public static final String NET_RESPONSE_C2DM             = "com.bridedex.walletapp.net.c2dm";
public static final String NET_RESPONSE_MESSAGE       = "com.bridedex.walletapp.net.response";
public static final String NET_RESPONSE_MESSAGE_ERROR = "com.bridedex.walletapp.net.response.error";
public static final String PASSWORD_CALLBACK = "com.bridedex.walletapp.password";

//HTTPS 통신
public static final String HTTPS_PROCOTOL             		= "https";
public static final String HTTP_PROCOTOL					= "http";
}
