package com.brivetro.literature.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brivetro.literature.receiver.NetWorkStateReceicver;

/**
 * Watches connectivity with a NetWorkStateReceicver and tells one listener whether the device went
 * offline or came back on Wi-Fi or mobile data. The connectivity broadcast is sticky, so the
 * current state arrives right after register.
 */
public class NetworkMonitor {

    private Context context;
    private NetWorkStateReceicver receiver;
    private NetworkListener listener;
    private boolean registered = false;

    public NetworkMonitor(Context context) {
        this.context = context;
        receiver = new NetWorkStateReceicver();
        receiver.addListener(new NetWorkStateReceicver.NetworkStateListener() {
            @Override
            public void onNetworkChanged(int type) {
                if (listener == null) {
                    return;
                }
                // 165 is Wi-Fi and 164 mobile; 166 (unknown) is reported to nobody.
                if (type == 165) {
                    listener.onWifiConnected();
                } else if (type == 164) {
                    listener.onMobileConnected();
                }
            }

            @Override
            public void onDisconnected() {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        });
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface NetworkListener {
        void onDisconnected();

        void onWifiConnected();

        void onMobileConnected();
    }
}
