/*
 * Runs an Android VPN whose tun interface is handed to a native tun2socks process, which sends
 * traffic to a local SOCKS port and DNS to a local pdnsd port. onStartCommand picks a chain of
 * helpers from the intent: ShadowsocksR local and tunnel daemons, or stunnel either behind an
 * in-process SOCKS server or serving SOCKS itself. Each helper gets a config file under
 * getFilesDir() and is launched through System.exec. startVPN then establishes the interface,
 * starts tun2socks and passes it the descriptor over a unix socket. killProcesses tears everything
 * down from the helpers' pid files, and bound clients follow state through ServiceCallback events.
 */
package com.obnotec.smart.services;

import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.VpnService;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import app.lifecycle.AppSession;

import com.matinvpn.client.R;

import socks.ServerConfig2;
import socks.SocksServer;

import socksauth.ProxyCredentials;

import socksconfig.ServerSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Locale;

import net.android.tunneling.System;

import vpn.process.NetworkMonitor;
import vpn.process.ServiceCallback;
import vpn.process.SocksProcessHost;
import vpn.VpnThread;

public class ProxyVPNService extends VpnService {

    private final String mTag = "VPNSERVICE";
    private final IBinder mBinder = new LocalBinder();
    public VpnThread vpnThread;
    private ParcelFileDescriptor mConnection = null;
    private VpnService.Builder mBuilder;
    private ServiceCallback mCallback;
    private boolean isConnected = false;
    /**
     * Replaced together with mJsocksThread in startSocksDaemon and cleared together in
     * killProcesses.
     */
    private SocksRunnable mJsocksRunnable;
    /**
     * Local port plan: pdnsd listens on mDnsPort, tun2socks sends to mTun2SocksPort, the SSR
     * tunnel listens on mDnsTunnelPort for pdnsd-ssr, and the HTTPS stunnel listens on
     * mStunnelPort behind the in-process SOCKS server.
     */
    private final int mDnsPort = 8053;
    private final int mTun2SocksPort = 5080;
    private final int mDnsTunnelPort = 7053;
    private final int mStunnelPort = 8093;
    public SocksProcessHost mJsocksNative;
    private Thread mJsocksThread;

    /**
     * Nine placeholders, filled in this order: server, server_port, local_port, password, method,
     * protocol, obfs, obfs_param, protocol_param; string values go through jsonString first, and
     * timeout is fixed at 600.
     */
    private final String mShadowsocksRConfig = "{\"server\": \"%s\", \"server_port\": %d, " +
            "\"local_port\": %d, \"password\": \"%s\", \"method\":\"%s\", " +
            "\"timeout\": 600, \"protocol\": \"%s\", \"obfs\": \"%s\", \"obfs_param\": \"%s\", " +
            "\"protocol_param\": \"%s\"}";

    /**
     * Empty until the first CONNECT; getString without a default can store null here, and that
     * null then flows into the generated configs.
     */
    private String mMode, mRemoteServer = "", mRemoteEncryption = "", mUsername = "", mPassword = "", mRemotePassword = "", mRemoteProtocol = "", mRemoteProtocolParam = "",
            mRemoteObfs = "", mRemoteObfsParam = "";

    private int mRemotePort = 0;

    /**
     * Appends a space after every element, so {"a","b"} gives "a b " with a trailing space.
     */
    private String makeCommand(String[] command) {
        String cmd = "";
        for (int i = 0; i < command.length; i++) {
            cmd += command[i] + " ";
        }
        return cmd;
    }

    private static String jsonString(String value) {
        if (value == null) return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Strips CR and LF so the value stays on its one line of the line-based stunnel config and
     * cannot start a new directive; null passes through unchanged.
     */
    private static String configValue(String value) {
        return value == null ? null : value.replaceAll("[\\r\\n]", "");
    }

    /**
     * Only status reaches the callback; nothing is sent while no callback is registered.
     */
    private void notifyCallback(String text, String status) {
        if (null != mCallback) mCallback.onEvent(status);
    }

    /**
     * Overwrites the file and adds a trailing newline; if it cannot be opened, the error is only
     * printed and the caller still launches its helper.
     */
    private void printToFile(File file, String content) {
        try {
            PrintWriter pw = new PrintWriter(file);
            pw.println(content);
            pw.close();
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any earlier native host before replacing it, so this field tracks at most one; the
     * host's thread is started only when it is non-null.
     */
    private void startJSocksNative(String configPath) {
        SocksProcessHost host = mJsocksNative;
        if (host != null) {
            host.stop();
        }
        SocksProcessHost newHost = new SocksProcessHost(getApplicationInfo().nativeLibraryDir + "/libsoh.so", "-c", configPath);
        mJsocksNative = newHost;
        Thread thread = newHost.thread;
        if (thread != null) {
            thread.start();
        }
    }
    /**
     * Tears down an earlier in-process SOCKS server first: closing its server socket frees
     * mTun2SocksPort so the new server can bind it, then the old thread is interrupted. Failures
     * there are ignored, and a new runnable and thread always start with the current credentials.
     */
    private void startSocksDaemon() {
        try {
            if (mJsocksThread != null) {
                SocksRunnable runnable = mJsocksRunnable;
                if (runnable != null) {
                    SocksServer server = runnable.socksServer;
                    try {
                        ServerSocket serverSocket = server.serverSocket;
                        if (serverSocket != null) {
                            serverSocket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    mJsocksThread.interrupt();
                    mJsocksThread = null;
                }
            }
        } catch (Exception ignored) {
        }

        mJsocksRunnable = new SocksRunnable(mUsername, mPassword);
        mJsocksThread = new Thread(mJsocksRunnable, "JSocks Thread");
        mJsocksThread.start();
    }

    private void startSocksDaemonNative() {
        // Pairs a SOCKS address on mTun2SocksPort with an HTTP address on mStunnelPort that
        // carries the local user and pass; the cache dir and credentials go through jsonString
        // because they sit inside JSON strings.
        String jsocks_config = String.format(Locale.ENGLISH, "{\n" +
                "    \"log\": {\n" +
                "        \"dir\": \"%s\",\n" +
                "        \"level\": \"debug\"\n" +
                "    },\n" +
                "    \"settings\": {\n" +
                "        \"readBufferSize\": 4096,\n" +
                "        \"writeBufferSize\": 4096\n" +
                "    },\n" +
                "    \"proxies\": [\n" +
                "        {\n" +
                "            \"socks\": {\n" +
                "                \"address\": \"127.0.0.1\",\n" +
                "                \"port\": %d\n" +
                "            },\n" +
                "            \"http\": {\n" +
                "                \"address\": \"127.0.0.1\",\n" +
                "                \"port\": %d,\n" +
                "                \"user\": \"%s\",\n" +
                "                \"pass\": \"%s\"\n" +
                "            }\n" +
                "        }\n" +
                "    ]\n" +
                "}", jsonString(getCacheDir().toString()), mTun2SocksPort, mStunnelPort, jsonString(mUsername), jsonString(mPassword));

        File jsocks_conf = new File(getFilesDir() + "/" + "jsocks-vpn.conf");
        printToFile(jsocks_conf, jsocks_config);
        startJSocksNative(jsocks_conf.getPath());
    }

    /**
     * The local SSR daemon listens on mTun2SocksPort, where tun2socks sends traffic; "-f" names
     * ssr-vpn.pid, which killProcesses reads back under the name "ssr".
     */
    private void startSpeedPlusDaemon() {
        String ssr_config = String.format(Locale.ENGLISH, mShadowsocksRConfig, jsonString(mRemoteServer), mRemotePort, mTun2SocksPort,
                jsonString(mRemotePassword), jsonString(mRemoteEncryption), jsonString(mRemoteProtocol), jsonString(mRemoteObfs),
                jsonString(mRemoteObfsParam), jsonString(mRemoteProtocolParam));
        File ssr_conf = new File(getFilesDir() + "/" + "ssr-vpn.conf");
        printToFile(ssr_conf, ssr_config);
        String cmd[] = new String[]{getApplicationInfo().nativeLibraryDir + "/libssr.so", "-u", "-c", getFilesDir() + "/ssr-vpn.conf", "-f", getFilesDir() + "/ssr-vpn.pid", "-P", getApplicationInfo().dataDir};

        Log.d(mTag, makeCommand(cmd));
        System.exec(makeCommand(cmd));
        Log.v(mTag, "[+] SpeedPlus Has been Started.");
    }

    /**
     * A second SSR instance with the same server settings listens on mDnsTunnelPort, the only
     * upstream that startTunneledDns gives pdnsd; its pid file ssr-tunnel-vpn.pid matches the
     * "ssr-tunnel" entry in killProcesses.
     */
    private void startSpeedPlusTunnel() {
        String ssr_config = String.format(Locale.ENGLISH, mShadowsocksRConfig, jsonString(mRemoteServer), mRemotePort, mDnsTunnelPort,
                jsonString(mRemotePassword), jsonString(mRemoteEncryption), jsonString(mRemoteProtocol), jsonString(mRemoteObfs),
                jsonString(mRemoteObfsParam), jsonString(mRemoteProtocolParam));
        File ssr_conf = new File(getFilesDir() + "/" + "ssr-tunnel.conf");
        printToFile(ssr_conf, ssr_config);
        String cmd[] = new String[]{getApplicationInfo().nativeLibraryDir + "/libssr.so", "-u",
                "-c", getFilesDir() + "/ssr-tunnel.conf", "-f", getFilesDir() + "/ssr-tunnel-vpn.pid", "-P", getApplicationInfo().dataDir, "-L 8.8.8.8:53"};
        Log.d(mTag, makeCommand(cmd));
        System.exec(makeCommand(cmd));
        Log.v(mTag, "[+] SpeedPlus Tunnel Has been Started.");
    }

    private void startStunnelDaemon() {
        // Stunnel config
        String stunnel_config = String.format(Locale.ENGLISH, "pid = %s\n[proxy]\naccept = 127.0.0.1:%d\nconnect = %s:%d\nclient = yes\n",
                getFilesDir() + "/stunnel-vpn.pid", mStunnelPort, configValue(mRemoteServer), mRemotePort);
        File stunnel_conf = new File(getFilesDir() + "/" + "stunnel-vpn.conf");
        printToFile(stunnel_conf, stunnel_config);
        String cmd = getApplicationInfo().nativeLibraryDir + "/libstunnel.so " + getFilesDir() + "/stunnel-vpn.conf";
        System.exec(cmd);
        Log.v(mTag, "[+] Stunnel Daemon has been Started.");
        Log.v(mTag, cmd);
    }

    /**
     * Same as startStunnelDaemon except that it accepts on mTun2SocksPort, so tun2socks talks to
     * stunnel directly and no local SOCKS server runs; both write stunnel-vpn.conf and the same
     * pid file.
     */
    private void startStunnelDaemonSocks5() {
        // Stunnel config
        String stunnel_config = String.format(Locale.ENGLISH, "pid = %s\n[proxy]\naccept = 127.0.0.1:%d\nconnect = %s:%d\nclient = yes\n",
                getFilesDir() + "/stunnel-vpn.pid", mTun2SocksPort, configValue(mRemoteServer), mRemotePort);
        File stunnel_conf = new File(getFilesDir() + "/" + "stunnel-vpn.conf");
        printToFile(stunnel_conf, stunnel_config);
        String cmd = getApplicationInfo().nativeLibraryDir + "/libstunnel.so " + getFilesDir() + "/stunnel-vpn.conf";
        System.exec(cmd);
        Log.v(mTag, "[+] Stunnel Daemon has been Started.");
        Log.v(mTag, cmd);
    }

    /**
     * pdnsd listens on mDnsPort, which tun2socks uses as its DNS gateway, and queries the listed
     * servers over TCP only; its pid goes to pdnsd-vpn.pid for killProcesses.
     */
    private void startStunnelDns() {
        String pdnsd_config = String.format(Locale.ENGLISH, "global {\n perm_cache = 2048;\n cache_dir = \"%s\";\n server_ip = 0.0.0.0;\n" +
                        " server_port = %d;\n query_method = tcp_only;\n run_ipv4 = on;\n min_ttl = 15m;\n max_ttl = 1d;\n timeout = 5;\n" +
                        " daemon = on;\n pid_file = \"%s\";\n}\n" +
                        "server {\n label =\"opendns\";\n ip = 208.67.222.222;\n port = 5353;\n proxy_only = on; timeout = 5;\n}\n" +
                        "server {\n label =\"adguard\";\n ip = 176.103.130.130;\n port = 5353;\n proxy_only = on; timeout = 5;\n}\n" +
                        "server {\n label =\"special\";\n ip = 208.67.220.220;\n port = 443;\n proxy_only = on; timeout = 5;\n}\n" +
                        "rr {\n name=localhost;\n reverse=on;\n a=127.0.0.1;\n owner=localhost;\n soa=localhost,root.localhost,42,86400,900,86400,86400;\n}\n",
                getFilesDir(), mDnsPort, getFilesDir() + "/pdnsd-vpn.pid");
        File pdnsd_conf = new File(getFilesDir() + "/" + "pdnsd-vpn.conf");
        printToFile(pdnsd_conf, pdnsd_config);
        String cmd = getApplicationInfo().nativeLibraryDir + "/libpdnsd.so -c " + getFilesDir() + "/pdnsd-vpn.conf";
        System.exec(cmd);
        Log.v(mTag, cmd);
        Log.v(mTag, "[+] DNS Daemon Has been Started.");
    }

    private void startTunneledDns() {
        String protect_path = "protect_path";
        protect_path = getApplicationInfo().dataDir + "/" + protect_path;
        String pdnsd_config = String.format(Locale.ENGLISH, "global {\n %s\n perm_cache = 2048;\n cache_dir = \"%s\";\n server_ip = 0.0.0.0;\n" +
                        " server_port = %d;\n query_method = udp_tcp;\n run_ipv4 = on;\n min_ttl = 15m;\n max_ttl = 1w;\n timeout = 10;\n" +
                        " daemon = on;\n pid_file = \"%s\";\n}\n" +
                        "server {\n label = \"local-server\";\n ip = 127.0.0.1;\n" +
                        " port = %d;\n timeout = 3;\n}\n" +
                        "rr {\n name=localhost;\n reverse=on;\n a=127.0.0.1;\n owner=localhost;\n soa=localhost,root.localhost,42,86400,900,86400,86400;\n}\n",
                "protect = \"" + protect_path + "\";", getFilesDir(), mDnsPort,
                getFilesDir() + "/pdnsd-vpn.pid", mDnsTunnelPort);
        File pdnsd_conf = new File(getFilesDir() + "/" + "pdnsd-vpn.conf");
        printToFile(pdnsd_conf, pdnsd_config);
        String cmd = getApplicationInfo().nativeLibraryDir + "/libpdnsd-ssr.so -c " + getFilesDir() + "/pdnsd-vpn.conf";
        System.exec(cmd);
        Log.v(mTag, "[+] DNS Daemon has been Started.");
        Log.v(mTag, cmd);
    }

    private void startVPN() {
        mBuilder = new VpnService.Builder();
        mBuilder.setSession(getString(R.string.app_name))
                .setMtu(1500)
                .addAddress("26.26.26.1", 24)
                .addDnsServer("4.2.2.4");
        try {
            // A failure here is only reported as EVENT_LOG; the builder is still used.
            AppSession.applyTo(this, mBuilder);
        } catch (Exception e) {
            notifyCallback(e.getMessage(), "EVENT_LOG");
        }

        String[] gfwListCidr = getResources().getStringArray(R.array.gfw_route);

        // Fall back to the listed routes if the default route is rejected
        try {
            mBuilder.addRoute("0.0.0.0", 0);
        } catch (Exception ignored) {
            mBuilder.addRoute("8.8.0.0", 16);
            // Each resource entry must be "address/prefix"; one without a slash or with a
            // non-numeric prefix throws out of startVPN.
            for (int j = 0; j < gfwListCidr.length; j++) {
                String[] cidr = gfwListCidr[j].split("/");
                mBuilder.addRoute(cidr[0], Integer.parseInt(cidr[1]));
            }
        }

        // A connect without a disconnect first closes the earlier tunnel's descriptor.
        if (mConnection != null) {
            try {
                mConnection.close();
            } catch (IOException ignored) {
            }
        }

        // establish returns null when the app has not been prepared for VPN use and throws
        // IllegalStateException on a rejected configuration; both cases return before tun2socks is
        // started.
        try {
            mConnection = mBuilder.establish();
        } catch (IllegalStateException e) {
            notifyCallback(e.getMessage(), "EVENT_ERROR");
            mConnection = null;
        }

        if (null == mConnection) {
            return;
        }

        Log.v(mTag, "[+] tun2socks Daemon has been Started.");
        int sock_fd = mConnection.getFd();
        // tun2socks receives the descriptor on this path (--sock-path); a leftover file is removed
        // first so the connect in sendFd reaches the new listener.
        File sock = new File(getFilesDir().getPath(), "sock_file");
        if (sock.exists()) {
            if (!sock.delete()) {
                System.exec("rm -rf " + sock.getAbsolutePath());
            }
        }

        // The fd number is passed as --tunfd, and the descriptor itself is sent afterwards by
        // sendFd; the pid goes to tun2socks-vpn.pid for killProcesses.
        String[] cmd = new String[]{getApplicationInfo().nativeLibraryDir + "/libtun2socks.so",
                "--netif-ipaddr " + "26.26.26.2",
                "--netif-netmask " + "255.255.255.0",
                String.format(Locale.ROOT, "--socks-server-addr 127.0.0.1:%d", mTun2SocksPort),
                String.format(Locale.ROOT, "--tunfd %d", sock_fd),
                "--tunmtu " + 1500,
                "--loglevel " + 5,
                String.format("--pid %s/tun2socks-vpn.pid", getFilesDir().getPath()),
                "--logger stdout",
                "--enable-udprelay",
                String.format("--sock-path %s", sock.getAbsolutePath()),
                String.format(Locale.ENGLISH, "--dnsgw %s:%d", "26.26.26.1", mDnsPort)};

        Log.d("Tun2socks", makeCommand(cmd));
        System.exec(makeCommand(cmd));
        // Up to 5 connect attempts, each after a 500 ms sleep, give tun2socks about 2.5 s to open
        // its socket; on failure everything started so far is torn down and the service stops.
        if (sendFd(Collections.singletonList(mConnection.getFileDescriptor()).toArray(new FileDescriptor[0]), sock, 5)) {
            isConnected = true;
            notifyCallback("TUN2SOCKS ESTABLISHED", "EVENT_SUCCESS");
            NetworkMonitor.register();
        } else {
            isConnected = false;
            notifyCallback("Unable to send FD", "EVENT_ERROR");
            killProcesses();
            stopSelf();
        }
    }

    private void startVPNThread() {
        vpnThread = new VpnThread(this);
        vpnThread.start();
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * For each helper name, reads <name>-vpn.pid, kills that pid two ways and deletes the file; a
     * missing or unreadable file is skipped, and pkill by name runs in finally for every entry. It
     * then stops the VPN thread and both SOCKS servers, closes the tun descriptor, stops the
     * service and reports EVENT_NOTCONNECTED.
     */
    public void killProcesses() {
        String[] processesList = {"ss-local", "ss-tunnel", "pdnsd", "tun2socks", "stunnel", "ssr", "ssr-tunnel"};
        for (String process : processesList) {
            try {
                File pid = new File(getFilesDir() + "/" + process + "-vpn.pid");
                Integer processPid;
                try (BufferedReader bfPidReader = new BufferedReader(new FileReader(pid))) {
                    processPid = Integer.valueOf(bfPidReader.readLine());
                }
                Process.killProcess(processPid);
                System.exec("kill -9 " + processPid);
                if (!pid.delete()) {
                    System.exec("rm -rf " + pid.getAbsolutePath());
                }
            } catch (Exception ignored) {
            } finally {
                System.exec("pkill -9 " + process);
            }
        }

        // Clears running, closes the thread's local server socket and calls wakeUp; the field is
        // nulled so a later CONNECT builds a new thread.
        if (vpnThread != null) {
            vpnThread.running = false;
            if (vpnThread.localServerSocket != null) {
                try {
                    vpnThread.localServerSocket.close();
                } catch (Exception ignored) {
                }
                vpnThread.localServerSocket = null;
            }
            vpnThread.wakeUp();
            vpnThread = null;
        }

        // When no SOCKS server was started, the null dereference lands in the catch, and finally
        // still clears both fields.
        try {
            SocksServer server = mJsocksRunnable.socksServer;
            try {
                ServerSocket serverSocket = server.serverSocket;
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException ignored) {
            }
            mJsocksThread.interrupt();
        } catch (Exception ignored) {
        } finally {
            mJsocksThread = null;
            mJsocksRunnable = null;
        }

        try {
            if (mJsocksNative != null) {
                mJsocksNative.stop();
            }
        } catch (Exception ignored) {
        } finally {
            mJsocksNative = null;
        }

        // Closing the tun descriptor ends the VPN interface; the field and flag are reset even if
        // close fails.
        try {
            if (mConnection != null) {
                mConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mConnection = null;
        isConnected = false;
        stopSelf();
        notifyCallback("", "EVENT_NOTCONNECTED");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with action android.net.VpnService (VpnService.SERVICE_INTERFACE) and
        // needs the platform binder; any other bind, including a null intent, gets LocalBinder.
        if ("android.net.VpnService".equals(intent != null ? intent.getAction() : null)) {
            return super.onBind(intent);
        }
        return mBinder;
    }

    @Override
    public void onRevoke() {
        // Called when VPN permission is taken away; all helpers are stopped.
        super.onRevoke();
        killProcesses();
        isConnected = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int id) {
        // A start without extras, such as a sticky restart with a null intent, does nothing;
        // EVENT_KEY defaults to DISCONNECT and MODE_KEY to CONNECT_STUNNEL, and unknown values are
        // ignored.
        if (intent != null && intent.getExtras() != null) {
            BaseBundle args = intent.getExtras();
            String action = args.getString("EVENT_KEY", "DISCONNECT");
            if (action.equals("CONNECT")) {
                mMode = args.getString("MODE_KEY", "CONNECT_STUNNEL");
                mRemoteServer = args.getString("REMOTE_SERVER");
                mRemotePort = args.getInt("REMOTE_PORT");
                // SSR order: VPN thread, local daemon, DNS tunnel, pdnsd pointed at that tunnel,
                // and last the tun interface with tun2socks.
                if (mMode.equals("CONNECT_SPEEDPLUS")) {
                    mRemoteEncryption = args.getString("REMOTE_ENCRYPTION");
                    mRemotePassword = args.getString("REMOTE_PASSWORD");
                    mRemoteObfs = args.getString("REMOTE_OBFS");
                    mRemoteObfsParam = args.getString("REMOTE_OBFS_PARAM");
                    mRemoteProtocol = args.getString("REMOTE_PROTOCOL");
                    mRemoteProtocolParam = args.getString("REMOTE_PROTOCOL_PARAM");
                    startVPNThread();
                    startSpeedPlusDaemon();
                    startSpeedPlusTunnel();
                    startTunneledDns();
                    startVPN();

                } else if (mMode.equals("CONNECT_STUNNEL")) {
                    // Backend defaults to STUNNEL_HTTPS, which puts the in-process SOCKS server in
                    // front of stunnel; any other value has stunnel listen on the tun2socks port
                    // itself.
                    if (args.getString("STUNNEL_BACKEND_MODE", "STUNNEL_HTTPS").equals("STUNNEL_HTTPS")) {
                        mUsername = args.getString("LOCAL_USERNAME");
                        mPassword = args.getString("LOCAL_PASSWORD");
                        startStunnelDaemon();
                        startStunnelDns();
                        startSocksDaemon();
                        startVPN();
                    } else {
                        mUsername = args.getString("LOCAL_USERNAME");
                        mPassword = args.getString("LOCAL_PASSWORD");
                        startStunnelDaemonSocks5();
                        startStunnelDns();
                        startVPN();
                    }
                }
            } else if (action.equals("DISCONNECT")) {
                killProcesses();
            }
        }
        // START_STICKY restarts with a null intent, which the check above turns into a no-op.
        return START_STICKY;
    }

    /**
     * Replays the current state at once so a newly bound client need not wait for the next event;
     * replaces any earlier callback.
     */
    public void registerCallback(ServiceCallback callback) {
        mCallback = callback;
        if (isConnected()) {
            mCallback.onEvent("EVENT_SUCCESS");
        } else {
            mCallback.onEvent("EVENT_NOTCONNECTED");
        }
    }

    /**
     * Sleeps 500 ms once, then retries System.sendfd with no delay; tries is checked before it is
     * incremented, so a socket that never answers gets 7 attempts (tries 0 through 6) before
     * false.
     */
    public boolean sendFd(int tunFd) {
        int tries = 0;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        while (System.sendfd(tunFd, getFilesDir().getPath() + "/" + "sock_file") == -1) {
            // if tries > 5 return false
            if (tries > 5) return false;
            tries++;
        }
        return true;
    }

    public void unregisterCallback() {
        mCallback = null;
    }

    // Hands the tun descriptor to tun2socks over its unix socket
    public static boolean sendFd(FileDescriptor[] fds, File path, int tries) {
        LocalSocketAddress socketAddress = new LocalSocketAddress(path.getAbsolutePath(),
                LocalSocketAddress.Namespace.FILESYSTEM);
        LocalSocket localSocket = new LocalSocket();

        try {
            for (int i = 0; i < tries; i++) {
                try {
                    Thread.sleep(500);
                    // setFileDescriptorsForSend attaches fds to the next write, so the single byte
                    // 42 carries the descriptor; any failure sleeps and retries up to tries times,
                    // and the socket is closed in finally.
                    localSocket.connect(socketAddress);
                    localSocket.setFileDescriptorsForSend(fds);
                    localSocket.getOutputStream().write(42);
                    return true;
                } catch (Exception ignored) {}
            }
            return false;
        } finally {
            try {
                localSocket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returned by onBind for non-system binds; callers use getService to reach registerCallback,
     * isConnected and the other public methods directly.
     */
    public final class LocalBinder extends Binder {
        public ProxyVPNService getService() {
            return ProxyVPNService.this;
        }
    }

    /**
     * Runs the in-process SOCKS server on mTun2SocksPort and relays through the local stunnel port
     * with "username:password" credentials; socksServer is public so startSocksDaemon and
     * killProcesses can close its server socket.
     */
    public final class SocksRunnable implements Runnable {
        public SocksServer socksServer;

        public String username;
        public String password;

        public SocksRunnable(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public final void run() {
            try {
                ServerSettings genericConfig = new ServerSettings();
                ServerConfig2 serverConfig = new ServerConfig2();
                serverConfig.init();
                synchronized (genericConfig) {
                    genericConfig.servers.addElement(serverConfig);
                    genericConfig.sessions.addElement(null);
                }
                socksServer = new SocksServer(genericConfig);
                String creds = String.format("%s:%s", username, password);
                // proxyHost, proxyPort and proxyCredentials are static on SocksServer, so these
                // values apply to every instance and are set before listen.
                SocksServer.proxyHost = "127.0.0.1";
                SocksServer.proxyPort = mStunnelPort;
                SocksServer.proxyCredentials = new ProxyCredentials(creds);
                // Errors, including a failed bind, are only printed, and the thread then ends.
                socksServer.listen(mTun2SocksPort);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
