/*
 * WebSocket server that keeps one active client: each new connection closes the previous one with
 * code 1003 and becomes the target of sendModel and sendText. Incoming text is passed to
 * WebSocketManager with the current connection time. Open, close and error events go both to the
 * optional ServerListener and to the default EventBus as SocketMessageBean codes. connection and
 * connectTime are the state shared by the callbacks and the send methods.
 */
package com.lormerex.soundexam;

import com.lormerex.soundexam.bean.CustomMsgModel;
import com.lormerex.soundexam.bean.SocketMessageBean;
import com.lormerex.soundexam.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class SocketServerHandler extends WebSocketServer {
    /**
     * Milliseconds at which the current client connected; passed along with every incoming message
     * and every outgoing message built by WebSocketManager.
     */
    public long connectTime = 0L;
    /**
     * The most recently opened client. It is not cleared on close, so isConnected and closeClient
     * check isOpen.
     */
    private WebSocket connection = null;
    private ServerListener listener;

    public SocketServerHandler(InetSocketAddress inetSocketAddress, ServerListener listener) {

        super(inetSocketAddress);
        this.listener = listener;
    }

    //客户端连接建立
    @Override
    public void onOpen(WebSocket websocket, ClientHandshake handshakeData) {


        InetAddress clientIP=   websocket.getRemoteSocketAddress().getAddress();
        System.out.println("New connection: " + clientIP);

        if (connection != null) {//有新客户端链接，老客户端关闭
            connection.close(1003, "Connection rejected ,other ip come in");
        }
        connection = null;//每次成功后都生成一个固定的新的链接
        connection = websocket;
        // Reset for each new client, so messages handled afterwards carry this client's time.
        connectTime = System.currentTimeMillis();
        System.out.println("New connection: " + websocket.getRemoteSocketAddress());
        System.out.println("getResourceDescriptor: " + handshakeData.getResourceDescriptor());
        if (null != listener) {
            System.out.println("New connectionaaaaa: " + websocket.getRemoteSocketAddress());
            listener.onOpen(websocket.getRemoteSocketAddress());
        }
        EventBus.getDefault().post(new SocketMessageBean(SocketMessageBean.MSG_CODE_1000));
    }

    //客户端连接关闭
    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {

        System.out.println("Closed connection: " + conn.getRemoteSocketAddress() + " with exit code " + code + " additional info: " + reason);
        if (null != listener) {
            listener.onClose(conn.getRemoteSocketAddress(), code, reason, remote);
        }
        // Only the current client's close is posted: when a new client has replaced the old one,
        // the old one's close arrives with connection already pointing at the new client, so no
        // disconnect event is sent.
        if (conn == connection) {
            EventBus.getDefault().post(new SocketMessageBean(SocketMessageBean.MSG_CODE_1001));
        }
    }

    /*****
     * 注释:
     * 实现方法中 ：对客户端的的行为  进行处理
     * 通过  WebSocketManager 来进行
     */
    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("Received message from " + conn.getRemoteSocketAddress() + ": " + message);

        // The time passed is the current client's, whichever conn sent the message.
        WebSocketManager.getInstance().handleIncomingMessage(message, connectTime);//回调处理 来自客户端的任何请求 收收发发
        if (null != listener) {
            listener.onMessage(conn.getRemoteSocketAddress(), message);
        }

    }

    //连接异常
    @Override
    public void onError(WebSocket conn, Exception ex) {

        if (conn != null) {
            // some errors like port binding failed may not be assignable to a specific websocket
            System.err.println("An error occurred on connection " + conn.getRemoteSocketAddress() + ":" + ex);
        } else if (WebSocketManager.getInstance().server == this) {
            // An error of the server itself (a failed bind) shuts it down: drop it, so a later
            // startServer builds a new one.
            WebSocketManager.getInstance().server = null;
        }
        if (null != listener) {
            listener.onError(conn, ex);
        }
        System.err.println("An error occurred on connection " + ex);
        // Every error posts code 1003, including errors on a single connection; a BindException
        // also sets text on the bean.
        SocketMessageBean messageBean = new SocketMessageBean(SocketMessageBean.MSG_CODE_1003);
        if (ex instanceof BindException) {
            messageBean.setText("端口被占用");
        }
        EventBus.getDefault().post(messageBean);
    }

    //启动成功第一个被调用的地方
    @Override
    public void onStart() {
        System.out.println("Server started successfully");
    }

    /**
     * Closes the current client with normal code 1000; returns false when there is no client or it
     * is already closed.
     */
    public boolean closeClient() {
        if (connection != null && connection.isOpen()) {
            connection.close(1000);
            return true;
        } else {
            return false;
        }

    }


    public boolean isConnected() {
        if (connection != null) {
            boolean iscon = connection.isOpen();
            Logger.error("服务器连接状态 -" + iscon);
            return iscon;
        } else {
            Logger.error("服务器连接状态- 不见了");
            return false;
        }
    }

    /**
     * The message is serialized by WebSocketManager with connectTime. With no client nothing is
     * sent, and exceptions from send are printed.
     */
    public void sendModel(CustomMsgModel chatMessage) {
        try {
            if (connection != null) {
                connection.send(WebSocketManager.getInstance().buildCustomMessageJson(chatMessage, connectTime, 0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendModel, for plain text.
     */
    public void sendText(String message) {
        try {
            if (connection != null) {
                connection.send(WebSocketManager.getInstance().buildTextMessageJson(message, connectTime, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
