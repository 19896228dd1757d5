/*
 * Reads the cells the device sees through TelephonyManager into a cache of Cgi records, which
 * callers read through getCgiList and getCellCount. Two flags gate scanning. enabled is set by
 * checkCellState. paused is set by pause and destroy, and cleared by init, start, resume and
 * reset. Each refresh builds a new list and swaps the volatile reference, so readers on other
 * threads see either the old list or the new one whole.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cell side of the location SDK on Android's TelephonyManager: refresh() reads the cells the
 * device sees into a cached list while scanning is on and not paused.
 */
public class CellManager implements ICellManager {
    /**
     * Created once by getInstance; the context from that first call is kept until init replaces
     * it.
     */
    private static volatile CellManager instance;

    private Context context;
    /**
     * Turned off only by checkCellState(false); while it is off, refresh does nothing.
     */
    private volatile boolean enabled = true;
    private volatile boolean paused;
    /**
     * Starts as an empty list rather than null, so getCellCount and getCgiList work before the
     * first refresh.
     */
    private volatile List<Cgi> cgis = Collections.emptyList();

    public static CellManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CellManager.class) {
                if (instance == null) {
                    instance = new CellManager();
                    instance.context = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        paused = false; // a destroyed manager inited again scans again
    }

    @Override
    public void start() {
        paused = false;
        // start is the only call that also refreshes right away; resume and reset only lift the
        // pause for the next refresh.
        refresh();
    }

    @Override
    public void refresh() {
        // An early return keeps the previous cache; a disabled manager has already emptied it in
        // checkCellState.
        if (!enabled || paused || context == null) {
            return;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<Cgi> list = new ArrayList<>();
        try {
            // A missing service or a null result from getAllCellInfo leaves the new list empty.
            List<CellInfo> infos = telephony == null ? null : telephony.getAllCellInfo();
            if (infos != null) {
                for (CellInfo info : infos) {
                    Cgi cgi = toCgi(info);
                    if (cgi != null) {
                        list.add(cgi);
                    }
                }
            }
        } catch (SecurityException e) {
            // When the platform throws SecurityException, for example without location permission,
            // it is logged and the cache is then replaced by the empty list.
            LogHelper.logWarn("cell info: " + e);
        }
        // The swap comes last, so no reader ever sees the list while it is being filled.
        cgis = list;
    }

    /**
     * Turns a GSM, LTE or NR cell into a Cgi with type 1, 4 or 6 and copies its registered state.
     * Any other kind of cell gives null and is left out of the list.
     */
    private static Cgi toCgi(CellInfo info) {
        Cgi cgi = new Cgi();
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cgi.mcc = id.getMcc();
            cgi.mnc = id.getMnc();
            cgi.lac = id.getLac();
            cgi.cid = id.getCid();
            cgi.dbm = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
            cgi.type = 1;
        } else if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            cgi.mcc = id.getMcc();
            cgi.mnc = id.getMnc();
            // LTE has no LAC, so its tracking area code fills the lac field.
            cgi.lac = id.getTac();
            cgi.cid = id.getCi();
            cgi.dbm = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            cgi.type = 4;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info instanceof CellInfoNr) {
            CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
            cgi.mcc = parse(id.getMccString());
            cgi.mnc = parse(id.getMncString());
            cgi.lac = id.getTac();
            cgi.cid = id.getNci();
            cgi.dbm = ((CellInfoNr) info).getCellSignalStrength().getDbm();
            cgi.type = 6;
        } else {
            return null;
        }
        cgi.registered = info.isRegistered();
        return cgi;
    }

    /**
     * Null or non-numeric text becomes Integer.MAX_VALUE, the platform's marker for an unknown
     * cell value. Leading zeros are lost: "01" and "1" both give 1.
     */
    private static int parse(String value) {
        try {
            return value == null ? Integer.MAX_VALUE : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void reset() {
        // Unlike destroy, reset leaves the manager ready to scan again on the next refresh.
        clearCache();
        paused = false;
    }

    @Override
    public void clearCache() {
        cgis = Collections.emptyList();
    }

    @Override
    public void destroy() {
        clearCache();
        // Pausing after clearing stops a later refresh from filling the cache again until init,
        // start, resume or reset.
        paused = true;
    }

    @Override
    public String getDeviceId() {
        // Returns an empty string until a context is known.
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean checkCellState(boolean enabled) {
        // Reports whether the flag really flipped. For example, checkCellState(false) on an
        // enabled manager returns true, and the same call again returns false. Turning it off also
        // empties the cache.
        boolean changed = this.enabled != enabled;
        this.enabled = enabled;
        if (!enabled) {
            clearCache();
        }
        return changed;
    }

    @Override
    public int getCellCount() {
        return cgis.size();
    }

    @Override
    public List<Cgi> getCgiList() {
        // The list itself is handed out. refresh never edits a list; it only swaps the reference,
        // so a list a caller holds does not change.
        return cgis;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }
}
