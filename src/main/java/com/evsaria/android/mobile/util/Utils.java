package com.evsaria.android.mobile.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class Utils {

    /**
     * This device's Wi-Fi (wlan0) MAC address as text, such as 02:00:00:44:55:66; empty when it
     * has none.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
