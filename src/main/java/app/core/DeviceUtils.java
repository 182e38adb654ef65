/*
 * Static wrappers over utilcode's DeviceUtils and NetworkUtils that read the device id, MAC, IP
 * and network type and switch Wi-Fi. Each call asks the system afresh, and nothing is cached here.
 */
package app.core;

import com.blankj.utilcode.util.NetworkUtils;

/** Device and network details sent with each request. */
public class DeviceUtils {

    public static String getAndroidId() {
        // The library class is fully qualified because this class has the same simple name.
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }

    /** The device's MAC address, skipping the given ones; "" when none can be read. */
    public static String getMacAddress(String... excepts) {
        return com.blankj.utilcode.util.DeviceUtils.getMacAddress(excepts);
    }

    /** The prefix followed by the device's IP address (IPv4 or IPv6). */
    public static String getIpAddress(String prefix, boolean useIPv4) {
        // The prefix is joined by plain concatenation, so pass any separator it needs as part of
        // it.
        return prefix + NetworkUtils.getIPAddress(useIPv4);
    }

    public static void setWifiEnabled(boolean enabled) {
        NetworkUtils.setWifiEnabled(enabled);
    }

    public static NetworkUtils.NetworkType getNetworkType() {
        // Returned as the library's own enum, so callers depend on NetworkUtils.NetworkType.
        return NetworkUtils.getNetworkType();
    }
}
