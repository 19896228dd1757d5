/*
 * Collects nearby Bluetooth devices from BLE scanning and classic discovery, and hands batched
 * snapshots to registered listeners. Adding a listener starts scanning, and removing the last one
 * stops it. Start creates a handler thread whose handler receives BLE ScanResults as message 1 and
 * classic devices as message 2, so result processing runs on that one thread. BLE results are kept
 * per address, pruned by age and summarized per device before delivery. Classic results are kept
 * per numeric MAC. The running flag and scanHandler are read by the scan callback, the broadcast
 * receiver and the restart task, and each of them drops events once either is cleared.
 */
package com.telvevan.common.tracesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okio.ByteString;

/**
 * Normally used as one process-wide instance through getInstance; permissions are checked at run
 * time by isAvailable and start.
 */
@SuppressLint("MissingPermission")
public class BluetoothMonitor {
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BluetoothMonitor instance = null;

    /**
     * The same callback object goes to both startScan and stopScan, which is how the restarter
     * stops the scan it started before.
     */
    public final BleScanCallback scanCallback = new BleScanCallback();
    /**
     * Forwards each found classic device to the scan thread. Classic results therefore reach
     * handleClassicDevice only while the handler made by startBleScanThread exists and its thread
     * is alive.
     */
    public final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (running) {
                if (Objects.equals(intent.getAction(), BluetoothDevice.ACTION_FOUND)) {
                    if (scanHandler != null && scanHandler.getLooper().getThread().isAlive()) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 127);
                            // Classic results, like BLE results, must be above rssiThreshold; the
                            // missing-RSSI default of 127 passes unless the threshold is 127 or
                            // higher.
                            if (rssi > params.rssiThreshold) {
                                // arg1 carries the RSSI and arg2 is unused; the device travels as
                                // obj.
                                scanHandler.obtainMessage(2, rssi, -1, device).sendToTarget();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Runs on the scan thread and reposts itself every bleScanLooperTimeThreshold ms, so BLE
     * scanning first starts one interval after start().
     */
    public final Runnable bleScanRestarter = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // Restarts at most once per 5000 ms; the first run always passes because
                // lastScanStartTime starts at 0.
                if (now - lastScanStartTime > 5000) {
                    if (bleScanner != null && BluetoothMonitor.this.isAvailable() && BluetoothMonitor.this.hasBleFeature()) {
                        // Stopping first keeps the same callback from being registered twice when
                        // the scan is started again.
                        bleScanner.stopScan(scanCallback);
                        int scanMode;
                        // bleScanModel 1 selects balanced and 2 selects low latency; any other
                        // value, including 0 or negative values, falls back to low power.
                        switch (params.bleScanModel) {
                            case 1:
                                scanMode = ScanSettings.SCAN_MODE_BALANCED;
                                break;
                            case 2:
                                scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
                                break;
                            default:
                                scanMode = ScanSettings.SCAN_MODE_LOW_POWER;
                                break;
                        }
                        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(scanMode).build();
                        // 每次调用都重启超时视为重新扫描
                        bleScanner.startScan(null, scanSettings, scanCallback);
                        // Updated only when a scan was actually started, so a failed precondition
                        // lets the next run try again immediately.
                        lastScanStartTime = now;
                    }
                }
                // The loop ends when running is false. It also ends when stopBleScanThread removes
                // this pending runnable and nulls scanHandler.
                if (scanHandler != null) {
                    scanHandler.postDelayed(this, params.bleScanLooperTimeThreshold);
                }
            }
        }
    };
    public static final long NANOS_PER_SECOND = 1_000_000_000L;
    public static final long NANOS_PER_MILLI = 1_000_000L;

    /**
     * BLE results keyed by address string, each list in arrival order, so its last element is the
     * newest. It is pruned in processBleResult and read in collectBleDevices.
     */
    public Map<String, List<ScanResult>> bleScanResults;
    /**
     * Classic results keyed by macToLong of the address; rediscovering a device replaces its
     * earlier entry.
     */
    public Map<Long, BluetoothInfo.Bluetooth.Builder> classicResults;
    /**
     * Read once in the constructor, so later changes to BluetoothConfig are not seen by this
     * instance.
     */
    public BluetoothConfig.Params params;

    /**
     * Fills the fields shared by classic and BLE entries. The time is the current wall clock and
     * timeDiff is -1; buildBleDevice later overwrites both with values taken from the scan
     * timestamp.
     */
    public final BluetoothInfo.Bluetooth.Builder buildClassicDevice(@NonNull BluetoothDevice device, int rssi) {
        String address = device.getAddress();
        // Long.parseLong throws NumberFormatException if any colon-separated part is not hex.
        long longAddress = macToLong(address);
        BluetoothInfo.Bluetooth.Builder builder = new BluetoothInfo.Bluetooth.Builder();
        builder.time = System.currentTimeMillis();
        builder.timeDiff(-1L);
        builder.address(address);
        builder.name(device.getName());
        builder.type(device.getType());
        builder.mac(longAddress);
        // getAlias exists only from API 30, so older devices leave alias unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.alias(device.getAlias());
        }
        builder.bonded(device.getBondState()== BluetoothDevice.BOND_BONDED?1:0);
        builder.rssi(rssi);
        BluetoothClass btClass = device.getBluetoothClass();
        if (btClass != null) {
            // Without a BluetoothClass, majorType stays unset rather than being set to
            // UNCATEGORIZED.
            setMajorDeviceType(builder, btClass.getMajorDeviceClass());
        }
        return builder;
    }

    /**
     * Wall-clock ms of the last startScan; 0 until the first scan.
     */
    public long lastScanStartTime;
    // 普通监听
    public CopyOnWriteArraySet<BluetoothListener> listeners;
    /**
     * Starts at 0, so the first accepted BLE result always runs a cleanup pass.
     */
    public long lastCleanupTime;
    /**
     * -1 means no cleanup pass has run yet. The first pass only records the time, and notification
     * starts from the second one.
     */
    public long lastBleCallbackTime = -1;
    public long lastClassicCallbackTime = -1;

    /**
     * Volatile because it is read from Bluetooth callback threads, the receiver's main thread and
     * the scan thread.
     */
    public volatile boolean running;
    public Context context;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner bleScanner;
    /**
     * Assigned on the scan thread once its looper is ready. It is null before that moment and
     * after stopBleScanThread, and callers check for null before posting.
     */
    public Handler scanHandler;
    public IntentFilter foundFilter;

    /**
     * Hands every BLE result to the scan thread as message 1, so no map work happens on the
     * Bluetooth callback thread.
     */
    public class BleScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (running) {
                if (scanHandler != null && scanHandler.getLooper().getThread().isAlive()) {
                    scanHandler.obtainMessage(1, result).sendToTarget();
                }
            }
        }
    }

    /**
     * The context is used only by the call that creates the instance; later callers get the same
     * object whatever context they pass. The lock is on EnvMonitor.class.
     */
    public static BluetoothMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (EnvMonitor.class) {
                if (instance == null) {
                    instance = new BluetoothMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * With a null context it returns at once and leaves every field null, and the methods that use
     * those fields then throw NullPointerException.
     */
    public BluetoothMonitor(Context context) {
        if (context == null) {
            return;
        }
        bleScanResults = new ConcurrentHashMap<>();
        classicResults = new ConcurrentHashMap<>();
        listeners = new CopyOnWriteArraySet<>();
        this.context = context.getApplicationContext();
        // A device without Bluetooth has no adapter, so bleScanner stays null and start() later
        // throws.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        foundFilter = new IntentFilter();
        foundFilter.addAction(BluetoothDevice.ACTION_FOUND);
        if (bluetoothAdapter != null) {
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        params = BluetoothConfig.getConfig().getParams();
        TraceLog.getInstance().log("[BluetoothMonitor] mBluetoothParams=" + params.toString());
    }

    /**
     * Maps the major class constant to its name; any value not listed, including the uncategorized
     * constant itself, becomes UNCATEGORIZED.
     */
    public static void setMajorDeviceType(BluetoothInfo.Bluetooth.Builder builder, int major) {
        switch (major) {
            case BluetoothClass.Device.Major.COMPUTER:
                builder.majorType("COMPUTER");
                break;
            case BluetoothClass.Device.Major.PHONE:
                builder.majorType("PHONE");
                break;
            case BluetoothClass.Device.Major.NETWORKING:
                builder.majorType("NETWORKING");
                break;
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                builder.majorType("AUDIO_VIDEO");
                break;
            case BluetoothClass.Device.Major.PERIPHERAL:
                builder.majorType("PERIPHERAL");
                break;
            case BluetoothClass.Device.Major.IMAGING:
                builder.majorType("IMAGING");
                break;
            case BluetoothClass.Device.Major.WEARABLE:
                builder.majorType("WEARABLE");
                break;
            case BluetoothClass.Device.Major.TOY:
                builder.majorType("TOY");
                break;
            case BluetoothClass.Device.Major.HEALTH:
                builder.majorType("HEALTH");
                break;
            case BluetoothClass.Device.Major.MISC:
                builder.majorType("MISC");
                break;
            default:
                builder.majorType("UNCATEGORIZED");
                break;
        }
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Any exception from the package manager is treated as no BLE support.
     */
    public boolean hasBleFeature() {
        try {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs the scan permission(s), fine location and an enabled adapter, all three; it is false
     * when any one is missing.
     */
    public boolean isAvailable() {
        if (!hasBluetoothPermission()) {
            return false;
        }
        if (!hasLocationPermission()) {
            return false;
        }
        return isBluetoothEnabled();
    }

    /**
     * From API 31 only BLUETOOTH_SCAN is checked; before that, BLUETOOTH and BLUETOOTH_ADMIN must
     * both be granted.
     */
    public boolean hasBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        } else {
            return (PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) &&
                    (PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from API 31, so older versions report true.
     */
    public boolean hasBluetoothConnectPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public boolean hasLocationPermission() {
        return PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The listener is added before start(), so if start throws the listener stays registered while
     * nothing is scanning.
     */
    public synchronized void addListener(BluetoothListener listener) throws Exception {
        listeners.add(listener);
        start();
    }

    /**
     * Scanning stops only when the last listener leaves. Stored results are kept for a later
     * start.
     */
    public synchronized void removeListener(BluetoothListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopScanning();
        }
    }

    /**
     * Returns quietly if already running; otherwise it throws on the first unmet precondition.
     * Because isBluetoothEnabled is false without an adapter, a missing adapter is reported as
     * bluetooth off.
     */
    public final synchronized void start() throws Exception {
        if (running) {
            return;
        }
        if (!hasBluetoothPermission()) {
            throw new Exception("no hasBluetoothPermission");
        }
        if (!isBluetoothEnabled()) {
            throw new Exception("bluetooth off");
        }
        if (bluetoothAdapter == null) {
            throw new NullPointerException("mBluetoothAdapter == null");
        }
        // The scanner is fetched again because getBluetoothLeScanner can return null while the
        // adapter is off, so the one taken in the constructor may be null.
        if (bleScanner == null) {
            if (isAvailable()) {
                bleScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (bleScanner == null) {
                throw new NullPointerException("mBluetoothLeScanner == null");
            }
        }

        // Set before startClassicScan, because registerFoundReceiver registers only while running
        // is true.
        running = true;
        // Debug builds run both scan kinds whatever the config says.
        if (params.bleEnable>0 || BuildConfig.DEBUG) {
            startBleScanThread();
        }
        if (params.classicEnable>0 || BuildConfig.DEBUG) {
            startClassicScan();
        }
    }

    /**
     * Clearing running first makes the callbacks, the receiver and the restarter drop anything
     * that arrives during teardown.
     */
    public final synchronized void stopScanning() {
        if (running) {
            running = false;
            if (params.bleEnable>0) {
                stopBleScanThread();
            }
            if (params.classicEnable>0) {
                stopClassicScan();
            }
        }
    }

    /**
     * Creates a new thread on each call. The handler exists only after onLooperPrepared runs, so
     * events arriving just after start() are dropped by the null checks.
     */
    public final void startBleScanThread() {
        Thread bleScanHandlerThread = new HandlerThread("BluetoothScanThread") {
            @Override
            protected void onLooperPrepared() {
                scanHandler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message message) {
                        // Message 1 carries a ScanResult. Message 2 carries a BluetoothDevice with
                        // its RSSI in arg1. Other codes are ignored.
                        switch (message.what) {
                            case 1:
                                if (message.obj != null) {
                                    BluetoothMonitor.this.processBleResult((ScanResult) message.obj);
                                }
                                break;
                            case 2:
                                if (message.obj != null) {
                                    BluetoothDevice device = (BluetoothDevice) message.obj;
                                    handleClassicDevice(device, message.arg1);
                                }
                                break;
                        }
                    }
                };
                // The first restarter run, and so the first BLE scan, comes one
                // bleScanLooperTimeThreshold after the looper is ready.
                scanHandler.postDelayed(bleScanRestarter, params.bleScanLooperTimeThreshold);
            }
        };
        // An uncaught exception is logged and the thread ends; after that the isAlive checks make
        // the callback and receiver drop results.
        bleScanHandlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                TraceLog.getInstance().log("[BluetoothMonitor] BluetoothScanThread Exception => " + Log.getStackTraceString(e));
            }
        });
        bleScanHandlerThread.start();
    }

    /**
     * Drops pending results and the restarter, then quits the looper so the thread can end.
     */
    public final void stopBleScanThread() {
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
            scanHandler.getLooper().quit();
            scanHandler = null;
        }
    }

    /**
     * Runs on the scan thread. It stores results with RSSI above rssiThreshold, and at most once
     * per bleDelLooperTimeThreshold ms it prunes old results and may notify listeners.
     */
    public final void processBleResult(ScanResult result) {
        if (result != null && result.getDevice() != null && result.getDevice().getAddress() != null && !result.getDevice().getAddress().isEmpty()) {
            if (result.getRssi() > params.rssiThreshold) {
                long now = System.currentTimeMillis();
                // A new address gets a synchronized list, because collectBleDevices copies these
                // lists from other threads.
                List<ScanResult> storedScanResults = bleScanResults.get(result.getDevice().getAddress());
                if (storedScanResults == null) {
                    storedScanResults = Collections.synchronizedList(new ArrayList<>());
                }
                storedScanResults.add(result);
                bleScanResults.put(result.getDevice().getAddress(), storedScanResults);
                // Notification lives inside this branch, so BLE listeners are called only as often
                // as cleanup runs and only when a result arrives.
                if (now - lastCleanupTime > params.bleDelLooperTimeThreshold) {
                    Set<String> macList = new HashSet<>(bleScanResults.keySet());
                    long nowMillis = SystemClock.elapsedRealtime();
                    for (String mac : macList) {
                        List<ScanResult> tempScanResults = bleScanResults.get(mac);
                        if (tempScanResults != null && !tempScanResults.isEmpty()) {
                            List<ScanResult> copyTempList = new ArrayList<>(tempScanResults);
                            for (ScanResult temp : copyTempList) {
                                if (temp != null) {
                                    // ScanResult timestamps count from boot like elapsedRealtime,
                                    // so both sides are in boot-time milliseconds.
                                    long deltaMillis = nowMillis - temp.getTimestampNanos() / NANOS_PER_MILLI;
                                    if (deltaMillis > params.bleRemoveTimeThreshold) {
                                        tempScanResults.remove(temp);
                                    }
                                }
                            }
                            copyTempList.clear();
                            // Addresses whose results have all expired are removed from the map.
                            if (tempScanResults.isEmpty()) {
                                bleScanResults.remove(mac);
                            }
                        }
                    }
                    macList.clear();
                    lastCleanupTime = now;
                    if (lastBleCallbackTime == -1) {
                        lastBleCallbackTime = now;
                    } else if (lastBleCallbackTime > -1) {
                        // Example: with a 10000 ms threshold, a pass 12000 ms after the last
                        // notification calls listeners. A pass after 8000 ms does not, and the
                        // time waited is kept.
                        if (now - lastBleCallbackTime > params.bleCallBackTimeThreshold) {
                            notifyBleListeners();
                            lastBleCallbackTime = now;
                        }
                    }
                }
            }
        }
    }

    /**
     * Packs the parts high byte first from bit 56 down. For example "01:02:03:04:05:06" gives
     * 0x0102030405060000, so a six-part address fills the top 48 bits and leaves the low 16 at
     * zero.
     */
    public final long macToLong(String macAddress) {
        String[] parts = macAddress.split(":");
        long bytesValue = 0;
        for (int i = 0; i < parts.length; i++) {
            bytesValue |= Long.parseLong(parts[i], 16) << (8 * (7 - i));
        }
        return bytesValue;
    }

    /**
     * Builds the shared fields from the device, then overwrites time and timeDiff and adds
     * BLE-only details from the scan record.
     */
    public final BluetoothInfo.Bluetooth buildBleDevice(@NonNull ScanResult scanResult, int rssi) {
        BluetoothInfo.Bluetooth.Builder builder = buildClassicDevice(scanResult.getDevice(), rssi);
        fillBleDetails(scanResult, builder);
        return builder.build();
    }

    /**
     * Returns before collecting when nobody listens, and an empty snapshot is not delivered.
     */
    public final void notifyBleListeners() {
        if (listeners.isEmpty()) {
            return;
        }
        List<BluetoothInfo.Bluetooth> output = collectBleDevices(params.bleTimeWindowInSeconds, params.bleGetCountThreshold);
        if (output.isEmpty()) {
            return;
        }
        for (BluetoothListener listener : listeners) {
            listener.onBleChanged(output);
        }
    }

    /**
     * Writes "address,rssi,timeDiff;" for each device; classic entries show timeDiff -1, and an
     * empty list gives an empty builder.
     */
    @NonNull
    public static StringBuilder describeDevices(List<BluetoothInfo.Bluetooth> devices) {
        StringBuilder summary = new StringBuilder();
        for (BluetoothInfo.Bluetooth temp : devices) {
            summary.append(temp.address);
            summary.append(",");
            summary.append(temp.rssi);
            summary.append(",");
            summary.append(temp.timeDiff);
            summary.append(";");
        }
        return summary;
    }

    /**
     * Stores the raw advertisement bytes when a scan record exists, and estimates distance with
     * the reported or assumed Tx power.
     */
    public final void fillBleDetails(ScanResult scanResult, BluetoothInfo.Bluetooth.Builder builder) {
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord != null) {
            builder.bytesData(ByteString.of(scanRecord.getBytes()));
        }
        // Before API 26, or when the advertisement has no Tx power, it is unknown and -59 is used
        // only for distance; txPower is left unset.
        int txPowerLevel = -59;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int reportedTxPower = scanResult.getTxPower();
            if (reportedTxPower != ScanResult.TX_POWER_NOT_PRESENT) {
                txPowerLevel = reportedTxPower;
                builder.txPower(txPowerLevel);
            }
        }
        int distance = computeDistance(scanResult.getRssi(), txPowerLevel);
        builder.distance(distance);

        // The age comes from boot-time nanos. The time is moved back by that age on the wall
        // clock; for example, a result 1500 ms old gets timeDiff 1500 and time equal to now minus
        // 1500.
        long nowNanos = SystemClock.elapsedRealtimeNanos();
        long deltaTimeMillis = (nowNanos - scanResult.getTimestampNanos()) / NANOS_PER_MILLI;
        builder.timeDiff(deltaTimeMillis);
        builder.time(System.currentTimeMillis() - deltaTimeMillis);
    }
    /**
     * Wraps a copy of the list with the current time. Any Throwable during building or encoding
     * yields null, so callers must check for null.
     */
    public static byte[] buildPayload(List<BluetoothInfo.Bluetooth> vendors) {
        BluetoothInfo.Builder builder = new BluetoothInfo.Builder();
        builder.time(System.currentTimeMillis());
        builder.bluetooth = new ArrayList<>(vendors);
        try {
            return builder.build().toByteArray();
        } catch (@NonNull Throwable throwable) {
            return null;
        }
    }
    /**
     * Does nothing unless isAvailable. Otherwise it clears old classic results and cancels any
     * discovery already in progress before starting a new one.
     */
    public final synchronized void startClassicScan() {
        if (isAvailable()) {
            classicResults.clear();
            registerFoundReceiver();
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    /**
     * Runs on the scan thread. The first device only stamps lastClassicCallbackTime. Later ones
     * notify once more than classicCallBackTimeThreshold ms has passed, so a notification needs a
     * new discovery to trigger it.
     */
    public final void handleClassicDevice(BluetoothDevice remoteDevice, int rssi) {
        BluetoothInfo.Bluetooth.Builder builder = buildClassicDevice(remoteDevice, rssi);
        classicResults.put(builder.mac, builder);
        long now = System.currentTimeMillis();
        if (lastClassicCallbackTime == -1) {
            lastClassicCallbackTime = now;
        } else if (lastClassicCallbackTime > -1) {
            if (now - lastClassicCallbackTime > params.classicCallBackTimeThreshold) {
                notifyClassicListeners();
                lastClassicCallbackTime = now;
            }
        }
    }

    public final void unregisterFoundReceiver() {
        // Unregisters whether or not running is still set, since stopScanning clears it before
        // calling this; a receiver that was never registered is ignored.
        try {
            context.unregisterReceiver(foundReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
    }

    /**
     * Registers only while running and available, so it does nothing when called before running is
     * set.
     */
    public final void registerFoundReceiver() {
        if (running && isAvailable()) {
            // From API 34 an exported flag must be given, and ACTION_FOUND comes from the system,
            // which is outside this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(foundReceiver, foundFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(foundReceiver, foundFilter);
            }
        }
    }

    /**
     * Delivers the classic entries found within the last classicTimeWindowInSeconds. Both the log
     * and the listener calls are skipped when there are no listeners or no entries.
     */
    public final void notifyClassicListeners() {
        long now = System.currentTimeMillis();
        List<BluetoothInfo.Bluetooth> vendors = new ArrayList<>();
        for (BluetoothInfo.Bluetooth.Builder builder : classicResults.values()) {
            // builder.time is the wall-clock time of discovery. With a 30 s window, entries found
            // 30000 ms ago or earlier are left out.
            if (now - builder.time < (params.classicTimeWindowInSeconds * 1000L)) {
                vendors.add(builder.build());
            }
        }
        if (!listeners.isEmpty() && !vendors.isEmpty()) {
            for (BluetoothListener listener : listeners) {
                listener.onClassicChanged(vendors);
            }
            StringBuilder stringBuilder = describeDevices(vendors);
            TraceLog.getInstance().log("[BluetoothMonitor] onClassicBluetoothChanged => " + stringBuilder);
        }
    }

    /**
     * When Bluetooth is no longer available, for example it was switched off or a permission was
     * revoked, this leaves the receiver registered and discovery alone.
     */
    public final synchronized void stopClassicScan() {
        if (isAvailable()) {
            unregisterFoundReceiver();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
    }

    /**
     * Builds at most one entry per address, using its newest result, and only if that result is
     * within timeWindowSeconds. When the count reaches maxCount, the list is sorted newest first
     * and cut to maxCount.
     */
    public synchronized List<BluetoothInfo.Bluetooth> collectBleDevices(int timeWindowSeconds, int maxCount) {
        List<BluetoothInfo.Bluetooth> bleOutput = new ArrayList<>();
        long now = SystemClock.elapsedRealtimeNanos();
        Iterator<String> iterator = bleScanResults.keySet().iterator();
        while (iterator.hasNext()) {
            String mac = iterator.next();
            List<ScanResult> tempScanResults = bleScanResults.get(mac);
            if (tempScanResults == null || tempScanResults.isEmpty()) {
                continue;
            }
            List<ScanResult> copyTempScanResults = new ArrayList<>(tempScanResults);
            // Lists are appended in arrival order, so the last element is the newest result.
            ScanResult lastScanResult = copyTempScanResults.get(copyTempScanResults.size() - 1);
            if (lastScanResult == null) {
                continue;
            }
            long lastDeltaNanos = now - lastScanResult.getTimestampNanos();
            if (lastDeltaNanos <= timeWindowSeconds * NANOS_PER_SECOND) {
                // A newest result older than one second is reported with its own RSSI. A fresher
                // one gets the average RSSI of all its results from the last second.
                if (lastDeltaNanos > NANOS_PER_SECOND) {
                    BluetoothInfo.Bluetooth bluetooth = buildBleDevice(lastScanResult, lastScanResult.getRssi());
                    bleOutput.add(bluetooth);
                } else {
                    // average the RSSI of all results seen within the last second
                    ScanResult firstScanResult = null;
                    int count = 0;
                    int totalRssi = 0;
                    for (int i = copyTempScanResults.size() - 1; i >= 0; --i) {
                        ScanResult result = copyTempScanResults.get(i);
                        long deltaNanos = now - result.getTimestampNanos();
                        if (deltaNanos <= NANOS_PER_SECOND) {
                            if (firstScanResult == null) {
                                firstScanResult = result;
                            }
                            totalRssi += result.getRssi();
                            ++count;
                        }
                    }
                    if (count > 0) {
                        // Example: results within the last second at -60 and -70 give round(-130 /
                        // 2) = -65.
                        BluetoothInfo.Bluetooth bluetooth = buildBleDevice(lastScanResult, Math.round((float) totalRssi * 1.0f / count));
                        bleOutput.add(bluetooth);
                    }
                }
            }

        }
        StringBuilder stringBuilder= describeDevices(bleOutput);
        TraceLog.getInstance().log("[BluetoothMonitor] onBleBluetoothChanged => " + stringBuilder);

        // With fewer than maxCount entries the list is returned in map order. A maxCount of 0
        // yields an empty list, and a negative one makes subList throw.
        if (bleOutput.size() < maxCount) {
            return bleOutput;
        }
        Collections.sort(bleOutput, new Comparator<BluetoothInfo.Bluetooth>() {
            @Override
            public int compare(BluetoothInfo.Bluetooth o1, BluetoothInfo.Bluetooth o2) {
                // time is the wall-clock time derived from the scan, so the most recently seen
                // devices sort first.
                return Long.compare(o2.time, o1.time);
            }
        });
        int safeMax = Math.min(maxCount, bleOutput.size());
        return new ArrayList<>(bleOutput.subList(0, safeMax));
    }

    /**
     * Log-distance estimate. 0 Tx power returns -1. A ratio below 1 (the signal is stronger than
     * Tx power) gives ratio^10, so it rounds to 0 or 1; otherwise the result is scaled by 100. For
     * example txPower -59 and rssi -70 give ratio 1.186 and about 347.
     */
    public final int computeDistance(int rssi, int txPower) {
        if (txPower == 0) {
            return -1;
        }
        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return (int) Math.round(Math.pow(ratio, 10));
        } else {
            double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            return (int) Math.round(accuracy * 100);
        }
    }
}
