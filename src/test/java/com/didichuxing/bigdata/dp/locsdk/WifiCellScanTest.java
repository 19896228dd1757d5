/*
 * Checks the Wi-Fi wrapper and the cell manager against Robolectric's shadow WifiManager and
 * TelephonyManager. The Wi-Fi test sets one scan result and expects the wrapper to list it
 * unchanged after init. The cell test sets one registered LTE cell, reads it through refresh while
 * scanning is on, then turns scanning off and expects refresh to leave no cells. Both managers
 * come from getInstance, so init is called in each test before any read.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiCellScanTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theWifiWrapperListsTheScanResultsAndroidGives() {
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:ff";
        ap.level = -55;
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(ap));

        // init binds the wrapper to the application before getScanResults is called.
        WifiManagerWrapper.getInstance().init(app);
        List<ScanResult> results = WifiManagerWrapper.getInstance().getScanResults();

        assertEquals(1, results.size());
        assertEquals("aa:bb:cc:dd:ee:ff", results.get(0).BSSID);
    }

    @Test
    public void theCellManagerReadsTheCellsWhileScanningIsOn() {
        // The LTE identity carries cid 12345, which getCgiList must report; type is expected as 4
        // for this LTE cell.
        CellIdentityLte identity = CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setCi(12345).setTac(7).build();
        CellInfoLte lte = CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(identity).build();
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.<CellInfo>singletonList(lte));
        CellManager cells = CellManager.getInstance();
        cells.init(app);

        // refresh must run before getCgiList, which reads the cells that refresh stored.
        cells.refresh();
        assertEquals(12345L, cells.getCgiList().get(0).cid);
        assertEquals(4, cells.getCgiList().get(0).type);

        // checkCellState(false) turns scanning off, so the refresh after it leaves a cell count of
        // 0 even though the shadow still has the cell.
        cells.checkCellState(false);
        cells.refresh();
        assertEquals(0, cells.getCellCount());
    }
}
