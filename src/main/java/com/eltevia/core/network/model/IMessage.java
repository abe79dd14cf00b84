package com.eltevia.core.network.model;

/**
 * 
 * <pre>
 * 요청/응답 메시지의 상위 Interface
 * </pre>
 */
public interface IMessage {
}
