/*
 * Registers a connectivity-change broadcast receiver on the given Context and turns each broadcast
 * into at most one NetStateListener call: disconnected, Wi-Fi or mobile. The receiver field makes
 * registering and unregistering idempotent. The listener can be swapped or cleared at any time,
 * because it is read each time a broadcast arrives.
 */
package lordano.jiupai.com.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetManager {
	public Context context;

	public NetManager(Context context) {
		super();
		this.context = context;
	}

	private NetChangeReceiver receiver;
	private NetStateListener listener;

	public void setListener(NetStateListener listener2) {
		this.listener = listener2;
	}

	public void clearListener() {
		this.listener = null;
	}

	public void unregisterReceiver() {
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				// Cleared so that registerReceiver can register a fresh receiver later.
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerReceiver() {
		try {
			// Repeated calls do nothing until unregisterReceiver clears the field, so only one
			// receiver is registered at a time.
			if (receiver == null) {
				IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
				receiver = new NetChangeReceiver();
				context.registerReceiver(receiver, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class NetChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no listener, the broadcast is dropped before ConnectivityManager is queried.
			if (listener == null) {
				return;
			}
			// 获取手机网络连接服务
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// No active network, or one reported as unavailable, counts as disconnected.
			if (info == null || !info.isAvailable()) {
				// 未连接
				listener.onDisconnected();
			} else {
				// Other network types, such as Ethernet, are only logged, and no listener method
				// is called.
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					// WiFi
					listener.onWifiConnected();
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					// 手机移动网络
					listener.onMobileConnected();
				} else {
					// 其他网络
					Log.i("TAG", "其他网络");
				}
			}
		}
	}

	public interface NetStateListener {
		void onWifiConnected();

		void onMobileConnected();

		void onDisconnected();
	}
}
