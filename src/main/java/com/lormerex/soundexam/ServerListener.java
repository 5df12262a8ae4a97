/*
 * Callbacks SocketServerHandler makes for a client's open, message, close and error events, with
 * each client identified by its remote address.
 */
package com.lormerex.soundexam;

import org.java_websocket.WebSocket;

import java.net.InetSocketAddress;

public interface ServerListener {
    /**客户端开启链接*/
    void onOpen(InetSocketAddress clientIP);
    /**客户端消息*/
    void onMessage(InetSocketAddress clientIP,String message);
    /**客户端是否关闭*/
    void  onClose(InetSocketAddress clientIP,int code, String reason, boolean remote);
    /**客户端异常*/
    void onError(WebSocket conn, Exception ex);
}
