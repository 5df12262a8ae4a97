/*
 * Runs one process-wide WebSocket endpoint that can act as a client to a remote URL, as a server
 * listening on a fixed port, or both at once. It reports every connection change and received
 * message by posting SocketMessageBean events on the default EventBus. Outgoing text is wrapped in
 * a JSON envelope that carries the local connect time and send time. Incoming envelopes are
 * unwrapped so that those two timestamps yield a transit delay. connect and startServer do their
 * setup on new threads, so callers learn the outcome from events or the is* queries rather than
 * from return values.
 */
package com.lormerex.soundexam;

import com.lormerex.soundexam.bean.CustomMsgModel;
import com.lormerex.soundexam.bean.SocketMessageBean;
import com.lormerex.soundexam.util.Logger;
import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketManager {

    /**
     * Read each time startServer's thread runs, so changing it affects only servers started
     * afterwards.
     */
    public static int port = 3456;
    /**
     * Assigned on startServer's background thread and cleared by stopServer. Every server-side
     * method checks it for null first and then does nothing or returns false.
     */
    SocketServerHandler server;
    private WebSocketClient webSocketClient;
    /**
     * Written in onOpen on the socket library's thread and read from other threads when messages
     * are stamped or timed, hence volatile. It stays 0 until the first open.
     */
    private volatile long connectTime;
    private final String tag = "SoundWebSocketManager";
    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, so
     * construction is lazy and happens once without explicit locking.
     */
    private static class SingletonHolder {
        private static final WebSocketManager INSTANCE=new WebSocketManager();
    }
    public static WebSocketManager getInstance() {
        return WebSocketManager.SingletonHolder.INSTANCE;
    }
    private ServerListener callback;

    private WebSocketManager() {
    }

    /**
     * Returns at once, because the client is built and started on a new thread. A malformed URL is
     * only printed, and no event is posted for it.
     */
    public void connect(final String url){
        if(webSocketClient!=null){
            Logger.error("已创建客户端了");
            // Shuts the previous client and nulls the field before the new thread starts.
            closeClient();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each callback runs on the library's own threads and reports through
                    // EventBus, so subscribers must not assume they are on the main thread.
                    final WebSocketClient client = new WebSocketClient(new URI(url)) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            connectTime = System.currentTimeMillis();
                            EventBus.getDefault().post(new SocketMessageBean(SocketMessageBean.MSG_CODE_1000));
                        }

                        @Override
                        public void onMessage(String message) {
                            Logger.info(tag,"WebSocket-Message Received: " + message);
                            // connectTime is read here when the message is delivered, not captured
                            // when this client was created.
                            handleIncomingMessage(message,connectTime);
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            EventBus.getDefault().post(new SocketMessageBean(SocketMessageBean.MSG_CODE_1001));

                            Logger.info(tag,"WebSocket-通讯关闭Closing: " + code + " / " + reason);
                        }

                        @Override
                        public void onError(Exception ex) {
                            SocketMessageBean socketMessageBean=new SocketMessageBean(SocketMessageBean.MSG_CODE_1003);
                            socketMessageBean.setText(ex+"");
                            EventBus.getDefault().post(socketMessageBean);
                            Logger.info(tag,"WebSocket-通讯连接异常Error: " + ex.getMessage());
                        }
                    };
                    // Locks the same monitor as closeClient. A client stored by a racing connect
                    // is closed here, so only the newest client stays in the field.
                    synchronized (WebSocketManager.this) {
                        if(webSocketClient!=null){
                            webSocketClient.close();
                        }
                        webSocketClient = client;
                        // connect() returns without waiting for the handshake; onOpen or onError
                        // reports the result later.
                        client.connect();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public void connectToHost(String host,int port){
        String url="ws://"+host+":"+port;
        connect(url);
    }

    /**
     * Each side measures the time elapsed since its own connect, so the two clocks need not agree.
     * Example: the peer connected at 1000 and sent at 1500 (500 elapsed); locally the connection
     * opened at 20000 and the message arrived at 20530 (530 elapsed); delay = 530 - 500 = 30.
     */
    public String handleIncomingMessage(String message,long localConnectTime){
        String data="";
        // Any parse failure or missing field throws into the catch below, which only prints it. In
        // that case no event is posted and "" is returned.
        try {
            long localCurrentTime = System.currentTimeMillis();
            Gson gson=new Gson();
            WebSocketMessageModel webSocketMessageModel = gson.fromJson(message, WebSocketMessageModel.class);
            long userConnectTime = webSocketMessageModel.connectTime;
            long userSendTime = webSocketMessageModel.sendTime;
            long userTimeDif=userSendTime-userConnectTime;
            Logger.info("用户发送时间与用户连接时间差"+userTimeDif+"【"+userSendTime+","+userConnectTime+"】");
            long lcoalTimeDif=localCurrentTime - localConnectTime;
            Logger.info("本地收到时间与本地连接时的时间差"+lcoalTimeDif+"【"+localCurrentTime+","+localConnectTime+"】");
            long delay=lcoalTimeDif-userTimeDif;
            Logger.info("消息的时间从发送到收到的时间差"+delay);

            // The return value is the envelope's message text. onMessage ignores it, and consumers
            // read the full model from the event instead.
            data=webSocketMessageModel.message;
            webSocketMessageModel.setMessDsTime(delay);
            SocketMessageBean socketMessageBean=new SocketMessageBean(SocketMessageBean.MSG_CODE_1002,webSocketMessageModel);
            EventBus.getDefault().post(socketMessageBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns whatever the server's closeClient reports, or false when no server exists.
     */
    public boolean isServerDisconnected(){
        if(server!=null){
            boolean bDisConnect=server.closeClient();
            Logger.error("disConnect"+bDisConnect);
            return bDisConnect;
        }else{
            Logger.error("disConnect server为空");
            return false;
        }
    }
    /**
     * Copies the type and data of customMsgModel to the envelope's top level beside the nested
     * object, and tags the sender as "Android". sendTime is paired with connectTime so the
     * receiver can compute the delay as in handleIncomingMessage.
     */
    public String buildCustomMessageJson(CustomMsgModel customMsgModel,long localConnectTime,int roleType){
        WebSocketMessageModel webSocketMessageModel=new WebSocketMessageModel();
        webSocketMessageModel.roleType=roleType;
        webSocketMessageModel.connectTime=localConnectTime;
        webSocketMessageModel.sendTime=System.currentTimeMillis();
        webSocketMessageModel.customMsgModel=customMsgModel;
        webSocketMessageModel.msgType=customMsgModel.getMsgType();
        webSocketMessageModel.message=customMsgModel.getMsgData();
        webSocketMessageModel.client="Android";
        Gson gson=new Gson();
        String message = gson.toJson(webSocketMessageModel);
        return message;
    }
    /**
     * Sets only the role, the two times and the text. The other envelope fields keep
     * WebSocketMessageModel's defaults.
     */
    public String buildTextMessageJson(String message,long localConnectTime,int roleType){
        WebSocketMessageModel webSocketMessageModel=new WebSocketMessageModel();
        webSocketMessageModel.roleType=roleType;
        webSocketMessageModel.connectTime=localConnectTime;
        webSocketMessageModel.sendTime=System.currentTimeMillis();
        webSocketMessageModel.message=message;
        Gson gson=new Gson();
        String json = gson.toJson(webSocketMessageModel);
        return json;
    }
    public boolean isClientConnected(){
        if(server!=null){
            boolean bIsConnected=server.isConnected();
            Logger.error("getIsConnectedClient"+bIsConnected);
            return bIsConnected;
        }else{
            Logger.error("getIsConnectedClient server为空");
            return false;
        }
    }
    /**
     * Reflects only the outgoing client. Right after connect() returns, the field may still hold
     * null or the old client, because the swap happens on another thread.
     */
    public boolean isServiceConnected() {
        if(webSocketClient!=null){
            boolean bIsConnected=webSocketClient.isOpen();
            Logger.error("getIsConnectedService"+bIsConnected);
            return bIsConnected;
        }else{
            Logger.error("getIsConnectedService webSocketClient为空");
            return false;
        }
    }
    /**
     * True only in the short window after startServer's thread has assigned server and before its
     * finally block clears starting. Once start() returns this is false again, even while the
     * server runs.
     */
    public boolean isServerStarting() {
        if(server!=null&&starting){
            return true;
        }
        return false;
    }
    /**
     * Failures are only printed; unlike broadcastText, no event reaches the caller.
     */
    public void broadcastMessage(CustomMsgModel customMsgModel) {
        try{
            if (server!= null) {
                server.sendModel(customMsgModel);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void broadcastText(String text) {
        try{
            if (server!= null) {
                server.sendText(text);
            }
        }catch(Exception e){
            e.printStackTrace();
            SocketMessageBean socketMessageBean=new SocketMessageBean(SocketMessageBean.MSG_CODE_1004);
            // WebsocketNotConnectedException gets its own fixed text; every other failure is shown
            // through its toString.
            if(e instanceof WebsocketNotConnectedException){
                socketMessageBean.setText("消息发送异常：请重新尝试连接一体机");
            }else{
                socketMessageBean.setText("消息发送异常："+e);
            }
            EventBus.getDefault().post(socketMessageBean);
        }
    }
    /**
     * Sends as role 1 with the current connectTime. When no client exists, nothing is sent and no
     * event is posted. Sending on a socket that is not open throws WebsocketNotConnectedException,
     * which the catch below turns into an event.
     */
    public void sendMessage(CustomMsgModel customMsgModel) {
        try{
            Logger.error("发送消息"+customMsgModel);
            if(webSocketClient!=null){
                webSocketClient.send(buildCustomMessageJson(customMsgModel,connectTime,1));
            }
        }catch(Exception e){
            e.printStackTrace();
            SocketMessageBean socketMessageBean=new SocketMessageBean(SocketMessageBean.MSG_CODE_1004);
            if(e instanceof WebsocketNotConnectedException){
                socketMessageBean.setText("消息发送异常：请重新尝试连接一体机");
            }else{
                socketMessageBean.setText("消息发送异常："+e);
            }
            EventBus.getDefault().post(socketMessageBean);
        }
    }
    /**
     * Uses the same envelope and role as sendMessage, but failures are only printed.
     */
    public void sendText(String text) {
        try{
            Logger.error("发送消息"+text);
            if(webSocketClient!=null){
                webSocketClient.send(buildTextMessageJson(text,connectTime,1));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Set before the startup thread is launched and cleared in its finally block, so a second
     * startServer call during startup returns early.
     */
    private volatile boolean starting=false;

    /**
     * Does nothing if a server object already exists or a startup is under way.
     */
    public void startServer() {
        if(server!=null){
            Logger.error("server 已启动");
            return;
        }
        if(starting){
            Logger.error("server 正在执行启动中");
            return;
        }
        starting=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.error("准备重新启动一个新的服务");
                try {
                    InetSocketAddress socketAddress=new InetSocketAddress("0.0.0.0",port);
                    server=new SocketServerHandler(socketAddress,callback);
                    server.setReuseAddr(true);
                    server.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Cleared whether or not start() succeeded, so the starting guard no longer
                    // blocks another call.
                    starting=false;
                }
            }
        }).start();
    }

    /**
     * Synchronized with the swap in connect, so a close cannot interleave with assigning a new
     * client. Nulling the field makes isServiceConnected return false and makes sendMessage and
     * sendText skip sending.
     */
    public synchronized void closeClient() {
        if(webSocketClient!=null){
            webSocketClient.close();
        }
        webSocketClient=null;
    }
    /**
     * Nulls server even when stop() throws, which lets startServer run again.
     */
    public void stopServer() {
        if(server!=null){
            try {
                server.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                server=null;
            }
        }
    }
}
