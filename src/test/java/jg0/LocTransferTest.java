/*
 * Tests the location relay that passes data between a Bluetooth service and a location service.
 * Each side is a stub that writes a readable line to one blocking queue, so checks read events in
 * arrival order even if they come from another thread. Location data goes to the Bluetooth side
 * and Bluetooth data to the location side, with start, stop and state changes reported as well.
 * Anything sent while the relay is stopped is dropped.
 */
package jg0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ig0.BtService;
import ig0.ILocTransfer;
import ig0.LocService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocTransferTest {

    /**
     * A blocking queue lets next() wait for events that the relay may deliver on another thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final BtService bt = new BtService() {
        @Override
        public void onStart() {
            events.add("bt start");
        }

        @Override
        public void onStop() {
            events.add("bt stop");
        }

        @Override
        public void onStateChanged(int state) {
            events.add("bt state " + state);
        }

        @Override
        public void onData(int businessType, Map<String, String> msg) {
            events.add("bt data " + businessType + " " + msg);
        }
    };

    /**
     * The location side has only one callback, so a lambda is enough; its line starts with "loc"
     * to tell it apart from the Bluetooth lines.
     */
    private final LocService loc = (businessType, msg) -> events.add("loc data " + businessType + " " + msg);

    private String next() throws InterruptedException {
        // Waits up to 5 seconds and returns null on timeout, so a missing event fails the equality
        // check instead of hanging.
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void theRegisteredRelayPassesLocationDataToBluetoothAndBack() throws InterruptedException {
        // The relay is found through the service lookup, so this also checks that it is registered
        // there.
        ILocTransfer transfer = spi.ServiceLoader.load(ILocTransfer.class).get();
        transfer.registerBtService(bt);
        transfer.registerLocService(loc);
        transfer.start();
        // Location data set here must come out at the Bluetooth side, and the Bluetooth data on
        // the next line at the location side.
        transfer.setLocData(1, Collections.singletonMap("lat", "30.25"));
        transfer.setBtData(2, Collections.singletonMap("gps", "ok"));
        transfer.stop();

        assertEquals("bt start", next());
        assertEquals("bt data 1 {lat=30.25}", next());
        assertEquals("loc data 2 {gps=ok}", next());
        assertEquals("bt stop", next());
    }

    @Test
    public void dataIsDroppedWhileTheRelayIsStopped() throws InterruptedException {
        // Built directly rather than looked up, so this relay starts fresh and in the stopped
        // state.
        LocTransfer transfer = new LocTransfer();
        transfer.registerBtService(bt);
        // Sent before start, so neither this data nor the state 3 below should produce an event.
        transfer.setLocData(1, Collections.singletonMap("lat", "30.25"));
        transfer.onStateChanged(3);
        transfer.start();
        transfer.onStateChanged(4);

        assertEquals("bt start", next());
        assertEquals("bt state 4", next());
        // The 200 ms poll shows nothing else arrived, in particular not the data or state sent
        // before start.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }
}
