/*
 * A static listener slot and its callback type; this file only holds the listener and does not
 * call it.
 */
package com.lorrarix.ki.maza.video.utility;

/**
 * Holds the listener that application.setConnectivityListener sets.
 */
public class ConnectivityReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
