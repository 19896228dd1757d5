/*
 * A mutable CellLocation that holds a 5G tracking area code and cell identity; -1 in both fields
 * is the empty state setStateInvalid returns to. fillInNotifierBundle writes them under "tac" and
 * "nci".
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Bundle;
import android.telephony.CellLocation;

/** The serving 5G (NR) cell as a CellLocation: tracking area and NR cell identity. */
public class NRCellLocation extends CellLocation {
    public int tac = -1;
    public long nci = -1;

    @Override
    public void fillInNotifierBundle(Bundle bundle) {
        bundle.putInt("tac", tac);
        bundle.putLong("nci", nci);
    }

    @Override
    public boolean isEmpty() {
        // Both must be -1; one known value makes it non-empty.
        return tac == -1 && nci == -1;
    }

    @Override
    public void setStateInvalid() {
        tac = -1;
        nci = -1;
    }
}
