/*
 * Runs TcpClient's latency test against a probe thread on a loopback ServerSocket. The client
 * sends 8-byte probes and times each two-byte reply, then gives the average round trip to the
 * DelayListener and stores it as text in DelayStatus.delay. The waits idle the main looper by hand
 * so that callbacks posted to it can run. A failed round ends the run, a refused connection comes
 * back as a negative result, and a bad count goes to onFailed.
 */
package tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import common.DelayStatus;
import listener.DelayListener;

/** The TCP latency test against a probe server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {

    /**
     * MIN_VALUE marks that no callback has arrived yet. result can also receive negative codes,
     * which is why the sentinel is not zero.
     */
    private final AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
    private final AtomicInteger failed = new AtomicInteger(Integer.MIN_VALUE);
    private final DelayListener listener = new DelayListener() {
        @Override
        public void onResult(int delay) {
            result.set(delay);
        }

        @Override
        public void onFailed(int code) {
            failed.set(code);
        }
    };

    private void awaitResult() throws InterruptedException {
        // Idles the main looper and sleeps until a result lands or 10 s pass; on timeout the
        // caller's assertions see MIN_VALUE and fail.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void measuresTheAverageRoundTrip() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread probe = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                byte[] cmd = new byte[8];
                // Three rounds match the count of 3 passed to connect; read can return fewer than
                // 8 bytes, hence the inner loop.
                for (int i = 0; i < 3; i++) {
                    int n = 0;
                    while (n < 8) {
                        n += in.read(cmd, n, 8 - n);
                    }
                    // The 15 ms pause before each reply sets a floor on every round trip, so the
                    // average must be at least 15; the 5000 ceiling only guards against a stuck
                    // run.
                    Thread.sleep(15);
                    out.write(new byte[]{'O', 'K'});
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        });
        probe.start();

        TcpClient.connect("127.0.0.1", server.getLocalPort(), 3, listener);
        awaitResult();
        server.close();

        assertTrue("average " + result.get(), result.get() >= 15 && result.get() < 5000);
        // DelayStatus.delay must hold the same average as text.
        assertEquals(String.valueOf(result.get()), DelayStatus.delay);
    }

    @Test
    public void theAverageCountsOnlyTheRoundsRunBeforeAFailedRound() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread probe = new Thread(() -> {
            try (Socket s = server.accept()) {
                byte[] cmd = new byte[16];
                int n = 0;
                while (n < 8) {
                    n += s.getInputStream().read(cmd, n, 8 - n);
                }
                // Only the first round is answered, after 60 ms; the probe then reads the second
                // 8-byte command before closing.
                Thread.sleep(60);
                s.getOutputStream().write(new byte[]{'O', 'K'});
                while (n < 16) { // the second probe gets a reset: that round fails
                    n += s.getInputStream().read(cmd, n, 16 - n);
                }
                // SO_LINGER on with timeout 0 makes the close at the end of try-with-resources
                // abort the connection.
                s.setSoLinger(true, 0);
            } catch (Exception ignored) {
            }
        });
        probe.start();

        TcpClient.connect("127.0.0.1", server.getLocalPort(), 3, listener);
        long end = System.currentTimeMillis() + 10000;
        // Waiting for a positive value skips any earlier negative value, so the loop ends on the
        // average.
        while (result.get() <= 0 && System.currentTimeMillis() < end) { // the failure, then the average
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.close();

        // An average of at least 60 shows that only the answered first round counts. Counting the
        // failed round as zero would give 60 / 2 = 30, or 20 if divided by the requested 3.
        assertTrue("average " + result.get(), result.get() >= 60);
    }

    @Test
    public void badCountAndRefusedConnectionAreReported() throws Exception {
        // A count of 6 is rejected with -13011 through onFailed before the call returns, since
        // nothing is awaited before the assertion.
        TcpClient.startDelayTest(6, listener);
        assertEquals(-13011, failed.get());

        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        // Opening and then closing a ServerSocket leaves a port on which nothing listens, so the
        // connection is refused.
        closed.close();
        TcpClient.connect("127.0.0.1", port, 1, listener);
        awaitResult();
        // The refused connection arrives through onResult as -20004, not through onFailed, and the
        // stored delay becomes the text 0.
        assertEquals(-20004, result.get());
        assertEquals("0", DelayStatus.delay);
    }
}
