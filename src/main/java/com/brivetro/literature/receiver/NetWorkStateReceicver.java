/*
 * Turns connectivity-change broadcasts into callbacks. onReceive classifies the current network
 * with checkNetworkState and passes the resulting code to every registered listener: as a
 * disconnect when the code means no network, and as a type change otherwise. On Android Lollipop
 * and newer, the active network alone decides the code. On older versions the Wi-Fi and mobile
 * states are compared, and the static connection flags in NetworkUtils2 are updated as a side
 * effect. Listeners must be added through addListener before a broadcast arrives, because nothing
 * is classified while the list is empty.
 */
package com.brivetro.literature.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brivetro.literature.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class NetWorkStateReceicver extends BroadcastReceiver {
    private static final String TAG = NetWorkStateReceicver.class.getSimpleName();

    private List<NetworkStateListener> listeners = new ArrayList<>();

    public interface  NetworkStateListener {
        void onNetworkChanged(int type);
        void onDisconnected();
    }

    /**
     * Appends without checking for duplicates, so a listener added twice receives every callback
     * twice, in the order of addition.
     */
    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Skips the system lookup entirely when no one is listening.
            if (listeners!=null && listeners.size()>0)
            {
                int type = checkNetworkState(context);
                // Code 161 goes only to onDisconnected; every other code, including 166, is
                // delivered through onNetworkChanged.
                if (type == 161){
                    for (NetworkStateListener listener :listeners)
                        listener.onDisconnected();
                }else {
                    for (NetworkStateListener listener :listeners)
                        listener.onNetworkChanged(type);
                }
            }
        }
    }

    // Result codes: 161 no network, 164 mobile, 165 WiFi, 166 unknown
    private int checkNetworkState(Context context) {
        // Starts as 166 so that a missing ConnectivityManager, or a connected network that is
        // neither Wi-Fi nor mobile, is reported as unknown.
        int type = 166;
        //得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return type ;
        }

        // Newer releases inspect only the active network. A null or unconnected active network
        // yields 161, and a connected one yields 165 or 164 by its type. This branch leaves the
        // NetworkUtils2 flags untouched.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e(TAG, "当前WiFi连接可用 ");
                        type = 165;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e(TAG, "当前移动网络连接可用 ");
                        type = 164;
                    }
                } else {
                    Log.e(TAG, "当前没有网络连接");
                    type = 161;
                }
            } else {
                Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                type = 161;
            }
        } else {
            // Older releases query the Wi-Fi and mobile networks separately; either lookup may
            // return null, which leaves its state null.
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo.State wifiState = null;
            NetworkInfo.State mobileState = null;

            if (wifiNetworkInfo != null) {
                wifiState = wifiNetworkInfo.getState();
            }

            if (mobileNetworkInfo != null) {
                mobileState = mobileNetworkInfo.getState();
            }

            // Mobile is chosen only when Wi-Fi is present but not connected. A connected Wi-Fi is
            // caught by the next branch, even when mobile is connected as well.
            if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                Log.d(TAG, "手机2g/3g/4g网络连接成功");
                NetworkUtils2.mobileConnected = true;
                NetworkUtils2.wifiConnected = false;
                NetworkUtils2.connected = true;
                type = 164;
            } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                Log.d(TAG, "无线网络连接成功");
                NetworkUtils2.mobileConnected = false;
                NetworkUtils2.wifiConnected = true;
                NetworkUtils2.connected = true;
                type = 165;
            } else if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {
                Log.d(TAG, "手机没有任何的网络");
                NetworkUtils2.mobileConnected = false;
                NetworkUtils2.wifiConnected = false;
                NetworkUtils2.connected = false;
                type = 161;
            }
        }
        return type;
    }

}
