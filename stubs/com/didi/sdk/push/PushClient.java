// Stand-in for the push gateway client SDK (com.didi.sdk.push, a native long-connection library in the
// product). It really talks to a gateway over TCP at the option's ip:port. Frame: int msgType, int seqLen,
// seq bytes, int dataLen, data bytes. After connecting it sends a login frame (MSG_CONN_REQ, payload
// "appId\nphone\ntoken\nrole"); the gateway answers MSG_CONN_RSP with a 4-byte result code (0 = logged in)
// and may send another one later (a kick-off). Any other frame is handed to the receive listeners whose
// key is PushKey.Creator.createPushMsgKey(msgType). A broken link is reported as CODE_LINK_BROKEN.
// Its local IP-stack detection is computed from the device's network interfaces.
package com.didi.sdk.push;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushClient {
    public static final int MSG_CONN_REQ = -1;
    public static final int MSG_CONN_RSP = -2;
    /** Reported when the gateway cannot be reached or the link breaks. */
    public static final int CODE_LINK_BROKEN = -9;

    private static final PushClient CLIENT = new PushClient();

    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<PushReceiveListener<ByteArrayPushResponse>> receiveListeners = new CopyOnWriteArrayList<>();
    private volatile PushOption option;
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean connected;

    public static PushClient getClient() {
        return CLIENT;
    }

    public PushOption getOption() {
        return option;
    }

    public void setOption(PushOption option) {
        this.option = option;
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Files the listener under its key; a listener that is no PushKey gets every frame. */
    public void registerPushReceiveListener(PushReceiveListener<ByteArrayPushResponse> listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void unregisterPushReceiveListener(PushReceiveListener<ByteArrayPushResponse> listener) {
        receiveListeners.remove(listener);
    }

    /** Connects and logs in; frames are then read on a thread of their own until stopPush. */
    public synchronized void startPush() {
        final PushOption opt = option;
        if (opt == null || socket != null) {
            return;
        }
        final Socket s = new Socket();
        socket = s;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(s, opt);
            }
        }, "push-link");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void stopPush() {
        Socket s = socket;
        socket = null;
        out = null;
        connected = false;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public void sendRequest(PushRequest request) {
        DataOutputStream o = out;
        if (o == null) {
            return;
        }
        try {
            writeFrame(o, request.msgType, request.seqIdOut, request.data);
        } catch (IOException e) {
            linkBroken(socket);
        }
    }

    /** Hands a frame to the receive listeners as if the gateway had sent it. */
    public void mockPublishMessage(int msgType, byte[] data, byte[] seqIdOut) {
        dispatch(new ByteArrayPushResponse(msgType, seqIdOut, data));
    }

    private void readLoop(Socket s, PushOption opt) {
        try {
            s.connect(new InetSocketAddress(opt.getIp(), opt.getPort()), 5000);
            DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            String login = opt.getAppId() + "\n" + opt.getPhone() + "\n" + opt.getToken() + "\n" + opt.getRole();
            writeFrame(o, MSG_CONN_REQ, null, login.getBytes(StandardCharsets.UTF_8));
            out = o;
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (socket == s) {
                int type = in.readInt();
                byte[] seq = new byte[in.readInt()];
                in.readFully(seq);
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (type == MSG_CONN_RSP) {
                    int code = data.length >= 4 ? ByteBuffer.wrap(data).getInt() : CODE_LINK_BROKEN;
                    connected = code == 0;
                    notifyConnection(code);
                } else {
                    dispatch(new ByteArrayPushResponse(type, seq, data));
                }
            }
        } catch (IOException e) {
            linkBroken(s);
        }
    }

    private void linkBroken(Socket s) {
        synchronized (this) {
            if (s == null || socket != s) {
                return; // stopped on purpose
            }
            socket = null;
            out = null;
            connected = false;
        }
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
        notifyConnection(CODE_LINK_BROKEN);
    }

    private static void writeFrame(DataOutputStream o, int type, byte[] seq, byte[] data) throws IOException {
        synchronized (o) {
            o.writeInt(type);
            byte[] sq = seq == null ? new byte[0] : seq;
            o.writeInt(sq.length);
            o.write(sq);
            o.writeInt(data.length);
            o.write(data);
            o.flush();
        }
    }

    private void notifyConnection(int code) {
        PushConnResult result = new PushConnResult(code);
        for (PushConnectionListener l : connectionListeners) {
            l.onConnection(result);
        }
    }

    private void dispatch(ByteArrayPushResponse response) {
        long key = PushKey.Creator.createPushMsgKey(response.getMsgType()).generateKey();
        for (PushReceiveListener<ByteArrayPushResponse> l : receiveListeners) {
            if (!(l instanceof PushKey) || ((PushKey) l).generateKey() == key) {
                try {
                    l.onReceive(response);
                } catch (RuntimeException e) {
                    // one failing listener does not keep the frame from the others
                    android.util.Log.e("PushClient", "listener failed: " + l, e);
                }
            }
        }
    }

    /**
     * Bit 1: a non-loopback IPv4 address is up; bit 2: a global IPv6 address is up (0 = none).
     */
    public int localIPStackDetect() {
        int stack = 0;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        stack |= 1;
                    } else if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && !address.isSiteLocalAddress()) {
                        stack |= 2;
                    }
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return stack;
    }
}
