/*
 * Serving LTE cell identity, where -1 means unknown.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.Bundle;
import android.telephony.CellLocation;

/** The serving LTE cell as a CellLocation: tracking area and cell identity. */
public class LteCellLocation extends CellLocation {
    public int tac = -1;
    public int ci = -1;

    @Override
    public void fillInNotifierBundle(Bundle bundle) {
        bundle.putInt("tac", tac);
        bundle.putInt("ci", ci);
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both values are unknown; a cell with just one value still counts as
        // present.
        return tac == -1 && ci == -1;
    }

    @Override
    public void setStateInvalid() {
        tac = -1;
        ci = -1;
    }
}
