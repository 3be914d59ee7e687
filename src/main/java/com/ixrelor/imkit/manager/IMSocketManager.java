/*
 * Owns the one WebSocket connection to the IM server. connect opens a socket to the address from
 * IMUtil with a 5000 ms timeout and connects asynchronously. The listener forwards library events
 * to IMConnectManager, and each received text or pong records the time under key_last_msg_time and
 * calls getResponse. That call pairs with the waiteForResponse call made before sendText and
 * sendPing send anything. On disconnect, a session still CONNECTED or CONNECTING is marked
 * CONNECTING and reconnected.
 */
package com.ixrelor.imkit.manager;

import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class IMSocketManager extends BaseManager{
	
	private volatile static IMSocketManager instance = null;
	
	private WebSocket webSocket;
	
	private IMSocketManager(){}
	
	public static IMSocketManager getInstance() {
		if (instance == null) {
			synchronized (IMSocketManager.class) {
				if (instance == null) {
					instance = new IMSocketManager();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void doOnStart() {
		// Closes any socket left from an earlier run. The reference itself is kept.
		endConnect();
	}

	@Override
	public void reset() {
		TLog.i("sokect reset......").save();
		endConnect();
		// With the socket nulled, the next reconnect falls back to a full connect.
		webSocket = null;
	}
	
	public void sendText(String text) {
		IMConnectManager.getInstance().waiteForResponse();
		if(webSocket != null)
			webSocket.sendText(text);
		else 
			TLog.d("send text but websocket is null").save();
	}
	
	private static final int TIME_OUT = 5000; 
	
	public void connect() {
		TLog.d("connect").save();
		MessageCallBack.getInstance().notifyStatusChanged("Logining");
		
		try {
			WebSocketFactory factory = new WebSocketFactory();
			// Uses the JVM's default SSLContext for secure addresses.
			factory.setSSLContext(SSLContext.getDefault());
			webSocket = factory.createSocket(IMUtil.getInstance().getIMWSIP(), TIME_OUT);
			webSocket.addListener(listener);
			webSocket.connectAsynchronously();
		} catch (Exception e) {
			// Failures are only printed, and no status beyond Logining is reported. If
			// createSocket throws, webSocket keeps its previous value.
			e.printStackTrace();
		}
	}
	
	public void endConnect() {
		if(webSocket != null) {
			// Listeners are removed first, so this deliberate close does not reach onDisconnected
			// and start an automatic reconnect.
			webSocket.clearListeners();
			webSocket.disconnect();
		}
	}
	
	
	public void reconnect() {
		TLog.d("reconnect").save();
		MessageCallBack.getInstance().notifyStatusChanged("Logining");
		if(webSocket != null) {
			try {
		        // A closed WebSocket cannot be opened again, so recreate builds a new one from the
		        // old settings, and that new socket replaces the field.
		        webSocket = webSocket.recreate().connectAsynchronously();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			TLog.d("websocket is null ,connect").save();
			 connect();
		}
	}
	

	WebSocketAdapter listener = new WebSocketAdapter() {
		
		@Override
		public void onConnectError(WebSocket websocket, WebSocketException cause)
				throws Exception {
			super.onConnectError(websocket, cause);
			TLog.d(String.valueOf(cause.getCause())).save();
			// A failed connect clears the connecting flag and stops the heartbeat. No retry starts
			// here.
			IMConnectManager.getInstance().setIsConning(false);
			IMConnectManager.getInstance().stopBeet();
			TLog.e("socket connect error");
		}

		@Override
		public void onConnected(WebSocket websocket,
				Map<String, List<String>> headers) throws Exception {
			super.onConnected(websocket, headers);
			IMConnectManager.getInstance().onConnect();
		}
		
		@Override
		public void onDisconnected(WebSocket websocket,
				WebSocketFrame serverCloseFrame,
				WebSocketFrame clientCloseFrame, boolean closedByServer)
				throws Exception {
			super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame,
					closedByServer);
			// 网络断开了...
			TLog.d("onDisconnected......"
					+ " and connect status = "
					+ IMConnectManager.getInstance().getConnectStatus()
							.toString()).save();
			IMConnectManager.getInstance().stopBeet();
			IMConnectManager.getInstance().getResponse();
			// Only a session that was live or still being set up is retried. Any other status is
			// treated as a logout.
			if ((IMConnectManager.getInstance().getConnectStatus()) == ConnectStatus.CONNECTED
					|| IMConnectManager.getInstance().getConnectStatus()==ConnectStatus.CONNECTING) {
                // 自动重连...
				IMConnectManager.getInstance().setConnectStatus(
						ConnectStatus.CONNECTING);
				reconnect();
			} else {
				TLog.d("onDisconnected......you have been logout.....").save();
			}
		}

		@Override
		public void onPongFrame(WebSocket websocket, WebSocketFrame frame)
				throws Exception {
			super.onPongFrame(websocket, frame);
			KeyValueDao.getInstance().put("key_last_msg_time", System.currentTimeMillis());
			TLog.d("Pong!!!!!!!!");
			IMConnectManager.getInstance().getResponse();
		}
		
		@Override
		public void onTextMessage(WebSocket websocket, String text)
				throws Exception {
			super.onTextMessage(websocket, text);
			KeyValueDao.getInstance().put("key_last_msg_time", System.currentTimeMillis());
			IMConnectManager.getInstance().getResponse();
			IMConnectManager.getInstance().onMessage(text);
		}
		
	};
	
	public void sendPing() {
		if (webSocket != null) {
			// The keep-alive sends the highest known message id as a LoginKeep JSON body in the
			// ping frame, e.g. msgId 42 with type LoginKeep.
			long msgId = IMUtil.getInstance().getMaxMsgId();
			HashMap<String, Object> params = new HashMap<>();
			params.put("msgId", msgId);
			params.put("type", "LoginKeep");
			String sendjson = TTJSONUtil.convertObjToJson(params);
			IMConnectManager.getInstance().waiteForResponse();
			TLog.i("Ping!!!!!!!!").save();
			webSocket.sendPing(sendjson.getBytes());
		} else {
			TLog.d("send beet failed, socket is null");
		}
	}
	
	

}
