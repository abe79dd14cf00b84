package com.eltevia.core.network.model;

/**
 * 
 * <pre>
 * 응답 메시지 Interface
 * </pre>
 *
 * @see BaseResponse
 */
public interface IResponse extends IMessage {
}
