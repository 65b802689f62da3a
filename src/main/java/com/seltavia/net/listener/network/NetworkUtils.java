/*
 * Static network helpers. They find the device's local IPv4 address, the wlan0 MAC address, the
 * active connection type and the public IP, and check whether any network is connected.
 * getNetworkType and isNetworkConnected get their context from NetworkMonitor, so
 * NetworkMonitor.init must have run. getIpAddress2 builds on getNetworkType: Wi-Fi reads the
 * address from WifiManager and turns it into text with intToIp, while mobile scans the network
 * interfaces.
 */
package com.seltavia.net.listener.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.seltavia.net.route.NetType;
import com.seltavia.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {


    /**
     * Returns "" when there is no Wi-Fi or mobile connection, when no suitable address is found,
     * or when interface enumeration throws.
     */
    public static String getIpAddress2(Context mContext) {
        try {
            NetType netType = getNetworkType();
            if (NetType.WIFI == netType) {
                //获取wifi服务
                WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // WifiInfo gives the address as an int, which intToIp turns into dotted text.
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                LogUtil.debug("getIpAddress---无线网ip");
                return intToIp(ipAddress);
            } else if (NetType.CMWAP == netType || NetType.CMNET == netType) {
                // Returns the first non-loopback IPv4 address in interface enumeration order,
                // which may come from any interface.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                            LogUtil.debug("getIpAddress---流量下IP");
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Returns wlan0's hardware address as colon-separated uppercase hex, or "" when no interface
     * has that name or enumeration fails.
     */
    public static String getMacAddress() {
        String macAddress = "";
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface
                    .getNetworkInterfaces();
            LogUtil.debugWithTag("getMacAddress", " interfaceName = " + interfaceEnumeration);
            while (interfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = interfaceEnumeration.nextElement();
                byte[] address = networkInterface.getHardwareAddress();
                if (address != null && address.length != 0) {

                    StringBuilder buf = new StringBuilder();
                    for (byte b : address) {
                        // For a Byte argument, %X prints the unsigned value, so -1 gives "FF". The
                        // bytes 0x02 and 0xAB build "02:AB:", and the trailing colon is removed
                        // below to give "02:AB".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    LogUtil.debugWithTag("getMacAddress", " interfaceName =" + networkInterface.getName() + ", mac=" + mac);
                    // 只取 wlan0 的地址，其余接口继续遍历
                    if (networkInterface.getName().equals("wlan0")) {
                        LogUtil.debugWithTag("getMacAddress", " interfaceName =" + networkInterface.getName() + ", address=" + mac);
                        macAddress = mac;
                    }
                }
            }
        } catch (SocketException e) {
            // On failure, any address already found is still returned.
            e.printStackTrace();
            return macAddress;
        }

        return macAddress;
    }

    @SuppressLint("MissingPermission")
    public static NetType getNetworkType() {
        NetType netType = NetType.NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) NetworkMonitor.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return netType;
            } else {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    String extraInfo = networkInfo.getExtraInfo();
                    if ("cmnet".equalsIgnoreCase(extraInfo)) {
                        netType = NetType.CMNET;
                    } else {
                        netType = NetType.CMWAP;
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = NetType.WIFI;
                }
            }
        }
        return netType;
    }

    /**
     * 获取公网ip
     *
     * @return
     */
    public static String getPublicIp() {
        // Makes a blocking HTTP request on the calling thread, so it must not run on the Android
        // main thread, where network access throws NetworkOnMainThreadException.
        String IP = "";
        try {
            String strForUrl = "http://pv.sohu.com/cityjson?ie=utf-8";
            URL url = new URL(strForUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // Any status other than 200 skips parsing and returns "".
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                StringBuilder result = new StringBuilder();
                // 读取行时复用 IP，读完后为 null
                while ((IP = bufferedReader.readLine()) != null) {
                    result.append(IP + "\n");
                }
                inputStream.close();

                int start = result.indexOf("{");
                int end = result.indexOf("}", start);
                String strIp = start >= 0 && end > start ? result.substring(start, end + 1) : null;
                // If no braces are found or parsing throws, IP still holds null from the end of
                // the read loop, so null is returned.
                if (strIp != null) {
                    try {
                        JSONObject json = new JSONObject(strIp);
                        IP = json.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return IP;
    }

    public static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) NetworkMonitor.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo networkInfo : allNetworkInfo) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
