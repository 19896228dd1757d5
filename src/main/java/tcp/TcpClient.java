/*
 * Measures round-trip latency to a TCP endpoint by sending a fixed probe several times over one
 * socket and averaging the times of accepted replies. startDelayTest checks its arguments on the
 * calling thread. A worker thread then connects through doConnect, calls sendTcpDelay in a loop,
 * computes the average and closes the socket. All state is static and shared (socket, streams,
 * listener, failure counter, average), so a new test replaces those of a running one. Results and
 * negative error codes reach the listener through a main-looper Handler, which also records them
 * in DelayStatus.delay.
 */
package tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import common.DelayStatus;
import common.HexUtil;
import common.LogUtil;

import listener.DelayListener;

public class TcpClient {
    public static long average;
    public static Socket msocket;
    public static DelayListener mListener;
    public static int mPort = 9999;
    public static String mIp = "delay.example";
    public static int failedTime;
    public static OutputStream socketOut = null;
    public static InputStream socketIn = null;
    /**
     * Runs on the main thread, where arg1 is either an average delay in milliseconds or a negative
     * error code. Messages are dropped if no listener is set. Non-positive values are stored as
     * "0" in DelayStatus.delay, but the listener still receives the raw value, for example -20003
     * after a timeout.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getListener() == null) {
                return;
            }


            if (msg.arg1 > 0) {
                DelayStatus.delay = msg.arg1 + "";
            } else {
                DelayStatus.delay = "0";
            }
            getListener().onResult(msg.arg1);
        }
    };

    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns quietly when the bytes or the stream are null. IO failures are rethrown unchecked
     * through sneakyThrow, so callers get the original exception without a throws clause.
     */
    public static void writeBytes(OutputStream outputStream, byte[] bytes) {
        try {
            if (bytes == null) {
                return;
            }
            if (outputStream == null) {
                return;
            }
            outputStream.write(bytes, 0, bytes.length);
            outputStream.flush();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends one probe and waits up to 5000 ms for a two-byte reply. Only a matching two-byte reply
     * yields the elapsed milliseconds. Any other reply increments failedTime and returns 0. A read
     * timeout returns -20003, and any other exception returns -20004, including one rethrown by
     * writeBytes or one caused by a null socket or input stream.
     */
    public static long sendTcpDelay(byte[] bs) {
        long delay = 0;
        byte[] result = new byte[2];

        try {
            long sendTime = System.currentTimeMillis();
            int Length = 0;
            LogUtil.log("  Delay sendTCP in  " + HexUtil.bytesToHex(bs), LogUtil.TAG);
            writeBytes(socketOut, bs);
            msocket.setSoTimeout(5000);
            Length = socketIn.read(result);
            // A one-byte read or end of stream (-1) fails this check whatever the buffer holds.
            if ("4F4B".equals(HexUtil.bytesToHex(result)) && Length == 2) {
                delay = System.currentTimeMillis() - sendTime;
            } else {
                failedTime++;
                delay = 0L;
            }
            LogUtil.log("  Delay sendTCP out  " + HexUtil.bytesToHex(result) + "   length " + Length + "  时间  " + delay, LogUtil.TAG);
        } catch (SocketTimeoutException e) {
            LogUtil.logError(e);
            return -20003;
        } catch (Exception e) {
            LogUtil.logError(e);
            return -20004;
        }

        return delay;
    }



    public static long getAverage() {
        return average;
    }

    public static long setAverage(long averageDelay) {
        TcpClient.average = averageDelay;
        return averageDelay;
    }


    public static int getPort() {
        return mPort;
    }

    public static DelayListener getListener() {
        return mListener;
    }

    public static String getIp() {
        return mIp;
    }

    /**
     * 连接测试
     *
     * @param ip   Ip
     * @param port 端口
     */
    public static void connect(String ip, int port, int count, DelayListener listener) {
        mIp = ip;
        mPort = port;
        startDelayTest(count, listener);
    }

    public static void disconnect() {
        closeSocket();
    }

    /**
     * A null listener returns silently. A count outside 1..5 calls onFailed(-13011) before any
     * network work. The listener is stored before the count check, so the handler can always reach
     * it. The measurement runs on a new thread and reports only through the handler.
     */
    public static void startDelayTest(int delayCount, DelayListener listener) {
        LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", LogUtil.TAG);
        if (listener == null) {
            return;
        }
        mListener = listener;
        if (delayCount <= 0 || delayCount > 5) {
            listener.onFailed(-13011);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] delayCmd;
                // Lowered to the number of completed probes when a probe errors, so the average
                // divides only by probes that were sent.
                int delayCnt = delayCount;
                long totalDelay = 0;
                long pingSum = 0;
                setAverage(0);
                delayCmd = HexUtil.hexToBytes("48454C4C574F5244");
                int tcpFlag = connectTo(getIp(), getPort());
                LogUtil.log("tcpflag:" + tcpFlag, LogUtil.TAG);
                // A failed connect reports -20003 or -20004 and ends the thread before any probe
                // is sent.
                if (tcpFlag < 0) {
                    Message message = new Message();
                    message.arg1 = tcpFlag;
                    getHandler().sendMessage(message);
                    return;
                }
                // Reset for each run, because sendTcpDelay increments this shared counter on every
                // rejected reply.
                setFailedTime(0);
                for (int i = 0; i < delayCnt; i++) {
                    totalDelay = measureDelay(delayCmd);
                    // A negative result means sendTcpDelay hit an exception; it is reported at
                    // once and ends the loop. A rejected reply returns 0, which adds nothing to
                    // pingSum and is counted in failedTime instead.
                    if (totalDelay < 0) {
                        Message message = new Message();
                        message.arg1 = (int) totalDelay;
                        getHandler().sendMessage(message);
                        delayCnt = i;
                        break;
                    }
                    pingSum += totalDelay;
                }
                // Averages over accepted probes only. For example, with 5 probes where one is
                // rejected and the others take 40, 50, 60 and 70 ms, pingSum is 220 and the
                // average is 220/(5-1)=55. If every reply is rejected, no result message is sent.
                // After an error break, earlier successes still send a second message with their
                // average.
                if (pingSum > 0) {
                    if (getFailedTime() == 0) {
                        setAverage(pingSum / delayCnt);
                    } else {
                        if (getFailedTime() <= delayCnt) {
                            setAverage(pingSum / (delayCnt - getFailedTime()));
                        } else {
                            setAverage(pingSum / delayCnt);
                        }

                    }
                    Message message = new Message();
                    message.arg1 = (int) getAverage();
                    getHandler().sendMessage(message);
                    LogUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延结束~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"总:"+pingSum+"  -  平均:"+getAverage(), LogUtil.TAG);
                }
                // Reached on every path after a successful connect, including the error break. Any
                // unchecked exception from closeSocket is caught here.
                try {
                    disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static int getFailedTime() {
        return failedTime;
    }

    public static int setFailedTime(int i) {
        failedTime = i;
        return i;
    }

    /**
     * Tcp连接
     *
     * @param tcpIp     tcp ip地址
     * @param tcpPortTo tcp 端口
     */
    public static int connectTo(String tcpIp, int tcpPortTo) {
        return doConnect(tcpIp, tcpPortTo);
    }

    public static long measureDelay(byte[] bytesDelay) {
        return sendTcpDelay(bytesDelay);
    }

    /**
     * 关闭Socket
     */
    public static void closeSocket() {
        try {
            LogUtil.log("closeTcpsocket", LogUtil.TAG);
            if (socketIn != null) {
                socketIn.close();
            }
            if (socketOut != null) {
                socketOut.close();
            }
            if (msocket != null) {
                msocket.close();
            }

        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }

    }

    /**
     * 实际连接
     *
     * @param tcpIp     tcp ip地址
     * @param tcpPortTo tcp 端口
     * @return 结果
     */
    public static int doConnect(String tcpIp, int tcpPortTo) {
        // Creates a new socket on each call, replacing the static one, with a 3000 ms connect
        // timeout. On success it sets a 5000 ms read timeout, disables Nagle's algorithm so each
        // small probe goes out at once, and caches both streams for sendTcpDelay. Returns 0,
        // -20003 on timeout, or -20004 on any other error.
        try {
            msocket = new Socket();
            msocket.connect(new InetSocketAddress(tcpIp, tcpPortTo), 3000);
            if (!msocket.isConnected()) {
                msocket.connect(new InetSocketAddress(tcpIp, tcpPortTo), 2000);
            }
            msocket.setSoTimeout(5000);
            msocket.setTcpNoDelay(true);

            socketOut = msocket.getOutputStream();
            socketIn = msocket.getInputStream();
            return 0;
        } catch (SocketTimeoutException e) {
            LogUtil.logError(e);
            return -20003;
        } catch (Exception e) {
            LogUtil.logError(e);
            return -20004;
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

}
