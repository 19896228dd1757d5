package b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.aoe.ocr.BankcardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bank-card scan over camera frames made here: a number read twice is posted; no number in time: a timeout. */
@RunWith(RobolectricTestRunner.class)
public class GlobalBankcardScannerTest {
    private static final int W = 200;
    private static final int H = 40;

    /** A luma frame: white, with one printed block per digit (grey level 12 * digit + 6) along rows 10 to 30. */
    private static byte[] frame(String digits) {
        byte[] y = new byte[W * H * 3 / 2];
        Arrays.fill(y, (byte) 255);
        for (int i = 0; i < digits.length(); i++) {
            int level = 12 * (digits.charAt(i) - '0') + 6;
            for (int r = 10; r < 30; r++) {
                for (int c = 0; c < 6; c++) {
                    y[r * W + 10 + i * 9 + c] = (byte) level;
                }
            }
        }
        return y;
    }

    @Test
    public void numberReadOnTwoFramesIsPosted() {
        GlobalBankcardScanner scanner = new GlobalBankcardScanner(RuntimeEnvironment.getApplication());
        List<BankcardInfo> results = new ArrayList<>();
        scanner.setResultCallback(results::add);
        scanner.startScan();

        scanner.processFrame(frame("6222021234567890"), W, H, 0);
        assertEquals(0, results.size()); // one reading is not enough
        scanner.processFrame(frame("6222021234567890"), W, H, 0);

        assertEquals(1, results.size());
        assertEquals(GlobalBankcardScanner.STATE_RECOGNIZED, results.get(0).getState());
        assertEquals("6222021234567890", results.get(0).getCardNumber());
        scanner.processFrame(frame("6222021234567890"), W, H, 0); // recognised: later frames are skipped
        assertEquals(1, results.size());
    }

    @Test
    public void shortNumbersNeverPostAndTheScanTimesOut() {
        GlobalBankcardScanner scanner = new GlobalBankcardScanner(RuntimeEnvironment.getApplication());
        List<BankcardInfo> results = new ArrayList<>();
        scanner.setResultCallback(results::add);
        scanner.setConfig(new ScanConfig.Builder().delayMillis(500).build());
        scanner.startScan();

        for (int i = 0; i < 3; i++) {
            scanner.processFrame(frame("12345678"), W, H, 0);
        }
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, results.size());
        assertEquals(GlobalBankcardScanner.STATE_TIMEOUT, results.get(0).getState());
        assertNull(results.get(0).getCardNumber());
    }

    @Test
    public void framesAreNotKeptAfterAResultWithImageUploadOff() {
        GlobalBankcardScanner scanner = new GlobalBankcardScanner(RuntimeEnvironment.getApplication());
        scanner.startScan();
        scanner.processFrame(frame("6222021234567890"), W, H, 0);
        scanner.processFrame(frame("6222021234567890"), W, H, 0);

        assertEquals(GlobalBankcardScanner.STATE_RECOGNIZED, scanner.state.get());
        assertEquals(0, scanner.cards.size());
    }
}
