/*
 * Runs a network diagnostic against one target URL on a private background thread and streams the
 * findings, as tagged text lines, to a listener on a looper the caller chooses. start2 normalizes
 * and stores the target, then sends message 0 to the "ping" thread. That thread's handler clears
 * the collected host addresses and calls runDiagnostics, which fetches the URL's headers, resolves
 * its host, pings the resolved addresses and a fixed list of other hosts, and then reports device
 * details and the public IP. Each step hands its text to postLog or postError, which queue message
 * 1 or 2 for the result handler to forward to the listener. release stops the thread and drops the
 * listener.
 */
package com.seltavia.h.network;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.seltavia.ChangTouApplication;
import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.UserSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkDiagnostic {
    /**
     * Baked into pingCommand when the object is built, so changing pingCount afterwards does not
     * alter the command.
     */
    private int pingCount = 2;
    private String domain;
    /**
     * Set by checkDomainUsable and read afterwards by runDiagnostics to choose what to ping; it is
     * null when resolution failed.
     */
    private InetAddress[] addresses;
    /**
     * Holds the first resolved address of each successful lookup; it is cleared before every run
     * and set to null by release.
     */
    private List<String> hostAddresses;
    private List<String> otherHosts = new ArrayList<>();
    private String pingCommand = "ping -c " + pingCount + " -i 1 -w 5 %s";

    private DiagnosticListener listener;
    private HandlerThread handlerThread;
    private Handler pingHandler;
    private Handler resultHandler;
    /**
     * Queried by reportOuterIp; the response body is logged line by line, unparsed.
     */
    private String ipInfoUrl = "https://ifconfig.co/json";

    /**
     * Listener callbacks run on resultLooper, while all network and process work runs on the
     * "ping" thread started here.
     */
    public NetworkDiagnostic(Looper resultLooper, DiagnosticListener listener) {
        this.listener = listener;
        hostAddresses = new ArrayList<>();

        initPingThread();
        initResultHandler(resultLooper);
        // Extra hosts pinged after the target on every run, so their results can be compared with
        // the target's.
        otherHosts.add("www.baidu.com");
        otherHosts.add("www.taobao.com");
        otherHosts.add("www.meituan.com");
        otherHosts.add("backend.example");
    }

    private void initResultHandler(Looper looper) {
        resultHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 carries a log string and code 2 an error string that also ends the
                // session for the listener; any other code is ignored.
                switch (msg.what) {
                    case 1:
                        deliverLog((String) msg.obj);
                        break;
                    case 2:
                        deliverError((String) msg.obj);
                        break;
                }
            }
        };
    }

    private void initPingThread() {
        handlerThread = new HandlerThread("ping");
        handlerThread.start();
        pingHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only code 0 is handled, and start2 sends it. The run executes synchronously on
                // this thread, so repeated starts queue up rather than overlap.
                if (msg.what == 0) {
                    if (hostAddresses != null) {
                        hostAddresses.clear();
                    }
                    runDiagnostics();
                }
            }
        };
    }


    /**
     * 外网ip, 经过nat到公网的ip
     */
    private void reportOuterIp() {
        StringBuilder builder = new StringBuilder();
        builder.append("<exceObtainOutNetIp>").append("start>")
                .append("\n");

        try {
            URL url = new URL(ipInfoUrl);
            URLConnection urlConnection = url.openConnection();
            // Connect and read each give up after ten seconds; the exception text is then logged
            // in place of the response.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // try-with-resources closes the input stream, which the reader wraps, whether or not
            // reading succeeds.
            try (InputStream inputStream = urlConnection.getInputStream()) {
                BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                readStream("outNetIpInfo", inputStreamReader, builder);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            builder.append("<exceObtainOutNetIp>exception>").append(e.toString()).append("\n");
        } catch (IOException e) {
            e.printStackTrace();
            builder.append("<exceObtainOutNetIp>exception>").append(e.toString()).append("\n");
        } catch (Exception e) {
            builder.append("<exceObtainOutNetIp>exception>").append(e.toString()).append("\n");
        }

        // The end marker is appended after an exception as well, so every block this method logs
        // is closed.
        builder.append("<exceObtainOutNetIp>").append("end>")
                .append("\n");
        postLog(builder.toString());
    }

    private void reportPhoneInfo() {
        String manufacturerMessage = new StringBuilder()
                .append("<")
                .append("MANUFACTURER")
                .append(">")
                .append(Build.MANUFACTURER)
                .append("\n")
                .toString();
        String modelMessage = "<" +
                "MODEL" +
                ">" +
                Build.MODEL +
                "\n";
        String productMessage = "<" +
                "PRODUCT" +
                ">" +
                Build.PRODUCT +
                "\n";
        // Each value is joined with string concatenation, so a null from any getter appears in the
        // log as the text "null".
        String ipMessage = "<" +
                "IP" + ">" +
                NetworkUtils.getIpAddress2(ChangTouApplication.getInstance()) +
                "\n";

        String studentNo = "<" +
                "getStudentNo" + ">" +
                UserSession.getInstance().getStudentNo() +
                "\n";

        String userId = "<" +
                "getUserId" + ">" +
                UserSession.getInstance().getUserId() +
                "\n";

        String versionName = "<" +
                "getAppVersionName" + ">" +
                MemoryCache.getInstance().getVersionName() +
                "\n";

        String osVersion = "<" +
                "Build.VERSION.SDK_INT" + ">" +
                Build.VERSION.SDK_INT +
                "\n";

        StringBuilder builder = new StringBuilder();
        // All fields go out together between the start and end markers as a single log message.
        builder.append("<excePhoneInfo>").append("start>").append("===========\n")
                .append(manufacturerMessage)
                .append(modelMessage)
                .append(productMessage)
                .append(ipMessage)
                .append(studentNo)
                .append(userId)
                .append(versionName)
                .append(osVersion)
                .append("<excePhoneInfo>").append("end>").append("===========\n");
        postLog(builder.toString());
    }

    /**
     * Receives the full URL with its scheme, because runDiagnostics calls it before reducing
     * domain to a bare host.
     */
    private void reportUrlConnection(String hostUrl) {
        StringBuilder builder = new StringBuilder();
        builder.append("<exceURLConnect>").append("start>").append("===========")
                .append(hostUrl)
                .append("\n");

        try {
            URL manusUrl = new URL(hostUrl);

            URLConnection urlConnection = manusUrl.openConnection();
            Map<String, List<String>> requestProperties = urlConnection.getRequestProperties();
            appendHeaders(requestProperties, builder, "requestProperties");

            // getHeaderFields makes the connection, so the request properties logged above are
            // those in place before any network traffic.
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            appendHeaders(headerFields, builder, "headerFields");
            // Only HttpURLConnection has disconnect; other connection types are left as they are.
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            builder.append("<exceURLConnect>exception>").append(e.toString()).append("\n");
        } catch (IOException e) {
            e.printStackTrace();
            builder.append("<exceURLConnect>exception>").append(e.toString()).append("\n");
        } catch (Exception e) {
            builder.append("<exceURLConnect>exception>").append(e.toString()).append("\n");
        }

        builder.append("<exceURLConnect>").append("end>").append("===========").append("\n");

        postLog(builder.toString());
    }

    /**
     * Runs the command as an external process and logs its standard output, then its error output,
     * under the tags "okInput" and "errorInput".
     */
    private void runPingCommand(String command) {
        StringBuilder builder = new StringBuilder();

        builder.append("<execCMDDomain>").append("start>").append(command).append("\n");
        try {

            Process process = Runtime.getRuntime().exec(command);

            // Both streams are decoded as GBK.
            BufferedReader okInput = new BufferedReader(new InputStreamReader(process.getInputStream(), "gbk"));
            BufferedReader errorInput = new BufferedReader(new InputStreamReader(process.getErrorStream(), "gbk"));

            // Standard output is drained completely before standard error is read; this blocks
            // until the process closes its output.
            readStream("okInput", okInput, builder);
            readStream("errorInput", errorInput, builder);
            okInput.close();
            errorInput.close();
            process.getOutputStream().close();
            process.destroy();

        } catch (IOException e) {
            e.printStackTrace();
            builder.append("<execCMDDomain>exception>").append(command).append("<>").append(e.toString()).append("\n");
        }

        builder.append("<execCMDDomain>").append("end>").append(command).append("\n");
        postLog(builder.toString());
    }

    /**
     * Returns a map with "remoteInet", the resolved array or null on failure, and "useTime", the
     * elapsed milliseconds as a string. It also logs both values.
     */
    private Map<String, Object> resolveDomain(String domain) {
        Map<String, Object> map = new HashMap<>();
        InetAddress[] remoteInet = null;

        String useTime = null;
        long start = 0L;
        try {
            start = System.currentTimeMillis();
            remoteInet = InetAddress.getAllByName(domain);
            if (remoteInet != null) {
                useTime = "" + (System.currentTimeMillis() - start);
            }
        } catch (UnknownHostException e) {
            // On a failed lookup remoteInet stays null, but the elapsed time is still recorded;
            // checkDomainUsable uses it to decide on a retry.
            useTime = "" + (System.currentTimeMillis() - start);
            e.printStackTrace();
        }

        map.put("remoteInet", remoteInet);
        map.put("useTime", useTime);

        String TAG = "<getDomainIp>";
        StringBuilder builder = new StringBuilder();
        builder.append(TAG).append(domain).append("\n")
                .append("<useTime>").append(useTime).append("\n")
                .append("<remoteInet>").append(formatAddresses(remoteInet));

        postLog(builder.toString());
        return map;
    }

    private String formatAddresses(InetAddress[] addresses) {
        String result = "";
        if (addresses == null || addresses.length == 0) {
            return "no InetAddress";
        }

        for (int i = 0; i < addresses.length; i++) {
            result += "<" + i + ">" +
                    addresses[i].getHostAddress() + "\n";
        }
        return result;
    }

    /**
     * Queued rather than called directly so the listener runs on the result looper. If
     * resultHandler is null the message is dropped.
     */
    private void postError(String arg) {
        if (resultHandler != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = arg;
            resultHandler.sendMessage(msg);
        }
    }

    private void deliverError(String errorStr) {
        // onEnd always follows onError, so any posted error, including the normal completion, ends
        // the session for the listener.
        if (listener != null) {
            listener.onError(errorStr);
            listener.onEnd();
        }
    }

    private void postLog(String logStr) {
        if (resultHandler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = logStr;
            resultHandler.sendMessage(msg);
        }
    }

    private void deliverLog(String logStr) {
        if (listener != null) {
            listener.onLog(logStr);
        }
    }

    /**
     * Resolves the host and stores the result in the addresses field for the ping stage. It also
     * records the first address in hostAddresses and logs whether the host resolved.
     */
    private boolean checkDomainUsable(String domain) {
        Map<String, Object> map = resolveDomain(domain);
        boolean hostUseAble = false;
        List<String> hosts = hostAddresses;

        String useTime = (String) map.get("useTime");
        addresses = (InetAddress[]) map.get("remoteInet");
        if (addresses != null) {
            hostUseAble = true;
            if (hosts != null) {
                hosts.add(addresses[0].getHostAddress());
            }
        } else {
            // Only a failed lookup that took longer than 10000 ms is retried, and only once. A
            // failure after 12000 ms triggers a second, separately logged resolveDomain; a failure
            // after 300 ms does not.
            int spendTimeInt = Integer.parseInt(useTime);
            if (spendTimeInt > 10000) {// slow failed lookup: try once more
                InetAddress[] sAddress = (InetAddress[]) resolveDomain(domain).get("remoteInet");
                if (sAddress != null) {
                    hostUseAble = true;
                    addresses = sAddress;
                    if (hosts != null) {
                        hosts.add(addresses[0].getHostAddress());
                    }
                } else {
                    hostUseAble = false;
                }
            } else {
                hostUseAble = false;
            }
        }

        String message = "解析的域名是否可用>";
        postLog(message + hostUseAble);

        return hostUseAble;
    }

    /**
     * Reads until end of stream, prefixing each line with the tag. A null reader adds nothing. An
     * IOException stops reading and is recorded as a tagged line instead of being thrown.
     */
    private void readStream(String TAG, BufferedReader reader, StringBuilder builder) {
        try {
            String line;
            if (reader != null) {
                while ((line = reader.readLine()) != null) {
                    builder.append("<").append(TAG).append(">").append(line).append("\n");
                }
            }
        } catch (IOException e) {
            builder.append("<").append(TAG).append(">")
                    .append("exception>").append(e.toString())
                    .append("\n");
        }
    }

    private void appendHeaders(Map<String, List<String>> headers, StringBuilder builder, String TAG) {
        if (headers == null) {
            return;
        }

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // The value list is printed with List.toString, for example "<headerFields>[ key
            // ]Content-Type[ value ][text/html]".
            builder.append("<").append(TAG).append(">")
                    .append("[ key ]").append(entry.getKey())
                    .append("[ value ]").append(entry.getValue())
                    .append("\n");
        }
    }

    /**
     * Runs on the ping thread. The order matters: the URL check needs the full URL, and every
     * later step needs the host that replaces it.
     */
    private void runDiagnostics() {
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        reportUrlConnection(domain);

        domain = Uri.parse(domain).getHost();

        postLog("parseDomain  start======\n");
        checkDomainUsable(domain);
        postLog("parseDomain  end======\n");

        postLog("execCMDDomain current start======\n");
        // Pings each resolved address. If resolution failed, it falls back to the host name so
        // that ping performs its own lookup.
        if (addresses != null && addresses.length > 0) {
            for (int i = 0; i < addresses.length; i++) {
                InetAddress address = addresses[i];
                String tempCommand = String.format(pingCommand, address.getHostAddress());
                runPingCommand(tempCommand);
            }
        } else {
            String tempCommand = String.format(pingCommand, domain);
            runPingCommand(tempCommand);
        }

        postLog("execCMDDomain current end======\n");

        postLog("execCMDDomain others start======\n");
        for (int i = 0; i < otherHosts.size(); i++) {
            String host = otherHosts.get(i);
            String tempCommand = String.format(pingCommand, host);
            runPingCommand(tempCommand);
        }
        postLog("execCMDDomain others end======\n");

        reportPhoneInfo();
        reportOuterIp();

        // Completion is signalled through the error channel, because deliverError is the only path
        // that calls onEnd.
        postError("结束");
    }

    public void release() {
        // Locks on the class object, so release calls on different instances also serialize
        // against each other.
        synchronized (NetworkDiagnostic.class) {
            if (pingHandler != null) {
                // Clearing pending messages first means a queued start does not run. A run already
                // executing continues, but its later log messages reach a null listener and are
                // dropped.
                pingHandler.removeMessages(0);
            }

            if (resultHandler != null) {
                resultHandler.removeMessages(1);
                resultHandler.removeMessages(2);
            }

            if (handlerThread != null) {
                Looper looper = handlerThread.getLooper();
                if (looper != null) {
                    // quitSafely exists from API 18 and lets messages already due finish; older
                    // versions use quit, which discards everything pending.
                    if (Build.VERSION.SDK_INT >= 18) {
                        looper.quitSafely();
                    } else {
                        looper.quit();
                    }
                }
            }
            // pingHandler is kept, but its looper has quit, so a later start2 message is not
            // delivered.
            handlerThread = null;

            listener = null;
            if (hostAddresses != null) {
                hostAddresses.clear();
            }
            hostAddresses = null;
        }
    }

    public void start2(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            this.domain = domain;
        }

        if (TextUtils.isEmpty(this.domain)) {
            // If no domain was ever set, the listener receives onError and then onEnd without any
            // diagnostics.
            postError("domain is empty" + "\n");
            return;
        }

        if (!this.domain.startsWith("http://") && !this.domain.startsWith("https://")) {
            this.domain = "https://" + this.domain;
        }

        if (pingHandler != null) {
            pingHandler.sendEmptyMessage(0);
        }
    }

    /**
     * All callbacks arrive on the result looper, and onEnd is only ever delivered right after
     * onError.
     */
    public interface DiagnosticListener {
        void onLog(String log);

        void onEnd();

        void onError(String error);
    }
}
