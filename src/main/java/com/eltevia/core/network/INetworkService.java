package com.eltevia.core.network;

/**
 * 
 * <pre>
 * 네트워크 요청을 처리하는 클래스 (NetworkService, NetworkTaskThread) 표시용 Interface
 * </pre>
 */
public interface INetworkService {
}
