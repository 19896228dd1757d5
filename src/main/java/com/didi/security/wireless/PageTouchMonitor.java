/*
 * Turns raw touch events into per-gesture stroke records, keeps the most recent finished ones, and
 * later hands them out as a JSON report with risk tags or as lists grouped by page. onTouchEvent
 * routes DOWN, MOVE and UP/CANCEL of pointer id 0 to startStroke, appendMove and finishStroke.
 * finishStroke classifies the stroke, sets its flags and archives it into completedStrokes. Every
 * change to currentStroke and completedStrokes happens under the single ReentrantLock.
 * takeReportJson, drainGroupedStrokes and clearStrokes take that same lock to empty the buffer, so
 * each archived stroke is handed out at most once.
 */
package com.didi.security.wireless;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.didi.security.wireless.env.touch.MotionEventCacheCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTouchMonitor {
    public static final String TAG = "PageTouchMonitor";

    public final ReentrantLock lock = new ReentrantLock();
    public String configName = "WSGTouchCollectorOpenApollo";
    public static final int MAX_STROKES = 200;
    /**
     * Oldest first; archiveStroke trims it to MAX_STROKES by dropping the head.
     */
    public LinkedList<TouchStroke> completedStrokes = new LinkedList<>();
    /**
     * The stroke between DOWN and UP/CANCEL, or null when no gesture is open.
     */
    public TouchStroke currentStroke;
    public static final int LONG_PRESS_MS = 500;
    public static final int MAX_CLICK_DISTANCE = 20;
    public static final int MAX_POINTS_PER_STROKE = 200;
    /**
     * Captured once in the constructor; they stay 0 if reading the display metrics throws.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    public static class StrokeResult {
        public Map<String, List<TouchStroke>> groupedData;
        public int width;
        public int height;
        public StrokeResult(Map<String, List<TouchStroke>> data, int w, int h) {
            this.groupedData = data;
            this.width = w;
            this.height = h;
        }
    }

    /**
     * startTime and endTime come from System.currentTimeMillis() when the handler runs, not from
     * the event's own timestamps.
     */
    public static class TouchStroke {
        public String pageName;
        public long startTime, endTime, intervalFromLast;
        public String actionType;
        public String deviceInfo;
        public float startX, startY, endX, endY;
        public StringBuilder traceData = new StringBuilder();
        /**
         * Counts appended points; the stroke-level flags derive from this count and the time span.
         */
        public int pointCount = 0;

        public boolean isConstPressureOrSize = false;
        public boolean isMachineSpeed = false;

        public boolean isNonFinger = false;
        public boolean isInjectFlag = false;
        public boolean isBadSource = false;
        public boolean isBadDeviceId = false;

        /**
         * -1 marks that no point has been recorded yet; the first addPoint replaces it with that
         * point's pressure.
         */
        public float firstPressure = -1f;
        public boolean pressureChanged = false;

        public List<Float> rawPointsX = new LinkedList<>();
        public List<Float> rawPointsY = new LinkedList<>();

        public TouchStroke() {
            this.actionType = "unknown";
            this.intervalFromLast = 0;
        }

        /**
         * Called only for the DOWN event, so each flag reflects the first pointer's tool, flags,
         * source and device of the initial touch; flags are only ever set here, never cleared.
         */
        public void checkSourceFlags(MotionEvent event) {
            // 1. 非手指 (笔、鼠标等都算)
            if (event.getToolType(0) != MotionEvent.TOOL_TYPE_FINGER) {
                isNonFinger = true;
            }

            // 2. 注入标志 (0x8: 系统生成的手势)
            if ((event.getFlags() & 8) != 0) {
                isInjectFlag = true;
            }

            // 3. 输入源异常 (必须包含触摸屏)
            if ((event.getSource() & InputDevice.SOURCE_TOUCHSCREEN) != InputDevice.SOURCE_TOUCHSCREEN) {
                isBadSource = true;
            }

            // 4. 设备ID异常
            if (event.getDeviceId() <= 0) {
                isBadDeviceId = true;
            }
        }

        /**
         * Locale.US keeps the decimal separator a dot, so the comma-separated trace fields stay
         * parseable whatever the device locale.
         */
        public final String formatFloat(float val) {
            return String.format(java.util.Locale.US, "%.2f", val);
        }

        /**
         * Appends one record of six comma fields to traceData: masked action, raw X and Y
         * truncated to int, pressure and size to two decimals, and milliseconds since the down
         * time. Records are joined by "|", for example
         * "0,540,960,0.50,0.10,0|2,541,970,0.52,0.10,16".
         */
        public void addPoint(MotionEvent event) {
            if (pointCount > 0) {
                traceData.append("|");
            }

            float pressure = event.getPressure();
            float size = event.getSize();

            if (firstPressure == -1f) {
                firstPressure = pressure;
            }
            // Pressure is compared with the first point's, not the previous one, so a drift of
            // more than 0.001 anywhere in the stroke marks it as changed.
            if (Math.abs(pressure - firstPressure) > 0.001) {
                pressureChanged = true;
            }

            rawPointsX.add(event.getRawX());
            rawPointsY.add(event.getRawY());

            traceData.append(event.getActionMasked())         // 0: DOWN, 1: UP, 2: MOVE
                    .append(",")
                    .append((int) event.getRawX())
                    .append(",")
                    .append((int) event.getRawY())
                    .append(",")
                    .append(formatFloat(pressure))
                    .append(",")
                    .append(formatFloat(size))
                    .append(",")
                    .append(event.getEventTime() - event.getDownTime());

            pointCount++;
        }

        /**
         * Must run after endTime is set. A stroke shorter than 10 ms counts as machine speed. More
         * than two points whose pressure never moved from the first value counts as constant
         * pressure; size is recorded but not compared.
         */
        public void finalizeFlags() {
            long duration = endTime - startTime;
            if (duration < 10) {
                isMachineSpeed = true;
            }
            if (pointCount > 2 && !pressureChanged) {
                isConstPressureOrSize = true;
            }
        }

        /**
         * Uses straight-line distance between start and end, ignoring the path. From (100,100) to
         * (110,110) the distance is about 14.1, below 20, so 600 ms gives long_press and 300 ms
         * gives click. Ending at (130,140) gives 50 and so swipe, whatever the duration.
         */
        public void classify() {
            long duration = endTime - startTime;
            double distance = Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));

            if (distance < MAX_CLICK_DISTANCE) {
                if (duration > LONG_PRESS_MS) {
                    actionType = "long_press";
                } else {
                    actionType = "click";
                }
            } else {
                actionType = "swipe";
            }
        }

        /**
         * Keys: page and dev appear only when non-empty; du is endTime minus startTime; t is the
         * raw trace string; intv is the gap to the previously archived stroke.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(pageName)) {
                json.put("page", pageName);
            }
            json.put("type", actionType);
            json.put("st", this.startTime);
            json.put("du", this.endTime - this.startTime);
            json.put("pts", this.pointCount);
            if (!TextUtils.isEmpty(deviceInfo)) {
                json.put("dev", deviceInfo);
            }
            json.put("t", traceData.toString());
            json.put("intv", this.intervalFromLast);
            return json;
        }
    }

    /**
     * The instance is created when this holder class first loads, on the first getInstance call,
     * and the class-loading guarantee makes that creation happen exactly once.
     */
    public static class SingletonHolder {
        public static final PageTouchMonitor INSTANCE = new PageTouchMonitor();

        private SingletonHolder() {}

        public static PageTouchMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static PageTouchMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    private PageTouchMonitor() {
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) { }
    }

    /**
     * When the toggle named by configName is on and its mode parameter equals "new", the event
     * goes to MotionEventCacheCollector, and no stroke from this class is started or updated.
     */
    public void onTouchEvent(MotionEvent motionEvent, String pageName) {
        if (motionEvent == null) {
            return;
        }

        if (com.didi.security.utils.ConfigUtils.isToggleEnabled(configName, false)) {
            // 如果开关开了，再检查模式
            // 获取当前模式 (默认 "old")
            String mode = com.didi.security.utils.ConfigUtils.getToggleParam(configName, "mode", "old");
            if (TextUtils.equals("new", mode)) {
                debuglog.DebugLog.log("执行新的touch采集方案");
                MotionEventCacheCollector.collect(motionEvent, pageName);
                return; // 走新方案，直接退出，不走下面的逻辑
            }
        }

        int action = motionEvent.getActionMasked();
        // Only events whose acting pointer has id 0 proceed, so secondary fingers in a multi-touch
        // gesture never open, extend or close a stroke.
        if (motionEvent.getPointerId(motionEvent.getActionIndex()) != 0) {
            return;
        }

        lock.lock();
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(motionEvent, pageName);
                    break;
                case MotionEvent.ACTION_MOVE:
                    appendMove(motionEvent);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finishStroke(motionEvent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static String describeDevice(InputDevice device) {
        if (device == null) return "null";
        return device.getName() + "_" + device.getSources();
    }

    /**
     * A previous stroke that never received UP or CANCEL is archived as it stands: actionType
     * stays "unknown" and endTime stays 0.
     */
    public final void startStroke(MotionEvent motionEvent, String pageName) {
        if (currentStroke != null) {
            archiveStroke(currentStroke);
        }
        currentStroke = new TouchStroke();
        currentStroke.pageName = pageName;
        currentStroke.startTime = System.currentTimeMillis();
        currentStroke.deviceInfo = describeDevice(motionEvent.getDevice());
        currentStroke.startX = motionEvent.getRawX();
        currentStroke.startY = motionEvent.getRawY();

        // 在采样开头就检查源属性
        currentStroke.checkSourceFlags(motionEvent);

        currentStroke.addPoint(motionEvent);
    }
    
    public final void appendMove(MotionEvent motionEvent) {
        if (currentStroke == null) return;
        // The cap applies only to moves; finishStroke still appends the final point, so a stroke
        // can hold MAX_POINTS_PER_STROKE + 1 points.
        if (currentStroke.pointCount < MAX_POINTS_PER_STROKE) {
            currentStroke.addPoint(motionEvent);
        }
    }

    /**
     * intervalFromLast is the gap between this stroke's start and the previous archived stroke's
     * end, clamped at 0. An end at 1000 and a start at 1250 give 250. The first stroke in an empty
     * buffer keeps 0.
     */
    public final void archiveStroke(TouchStroke stroke) {
        if (!completedStrokes.isEmpty()) {
            TouchStroke last = completedStrokes.getLast();
            stroke.intervalFromLast = stroke.startTime - last.endTime;
            if (stroke.intervalFromLast < 0) stroke.intervalFromLast = 0;
        }
        completedStrokes.add(stroke);
        if (completedStrokes.size() > MAX_STROKES) {
            completedStrokes.removeFirst();
        }
    }
    
    public final void finishStroke(MotionEvent motionEvent) {
        if (currentStroke == null) return;
        // The UP/CANCEL point is added before endTime and the end coordinates are set, and
        // classify must precede archiving so the stored actionType is final.
        currentStroke.addPoint(motionEvent);
        currentStroke.endTime = System.currentTimeMillis();
        currentStroke.endX = motionEvent.getRawX();
        currentStroke.endY = motionEvent.getRawY();
        
        currentStroke.classify();
        currentStroke.finalizeFlags();
        
        archiveStroke(currentStroke);
        currentStroke = null;
    }
    
    /**
     * The buffer is copied and cleared under the lock, while JSON building runs after release so
     * touch handling is not blocked. If building throws, null is returned and the drained strokes
     * are not put back.
     */
    public String takeReportJson() {
        lock.lock();
        List<TouchStroke> toProcess;
        try {
            if (completedStrokes.isEmpty()) return null;
            
            toProcess = new ArrayList<>(completedStrokes);
            completedStrokes.clear();
        } finally {
            lock.unlock();
        }

        JSONObject report = new JSONObject();
        try {
            // 1. 生成 risk
            JSONArray riskArray = buildRiskArray(toProcess);
            if (riskArray.length() > 0) {
                report.put("risk", riskArray);
            }

            // 2. 生成 strokes
            JSONArray strokeArray = new JSONArray();
            for (TouchStroke stroke : toProcess) {
                strokeArray.put(stroke.toJson());
            }
            report.put("strokes", strokeArray);
            report.put("ts", System.currentTimeMillis());
        } catch (Throwable e) {
            return null;
        }
        return report.toString();
    }

    /**
     * 核心风控算法：检测8类异常
     */
    public final JSONArray buildRiskArray(List<TouchStroke> strokes) {
        JSONArray risks = new JSONArray();
        if (strokes == null || strokes.isEmpty()) return risks;

        Set<String> tags = new HashSet<>();
        Set<String> seen = new HashSet<>();

        boolean hasTraceReplay = false;
        boolean hasConstPressure = false;
        boolean hasMachineSpeed = false;
        boolean hasNonFinger = false;
        boolean hasInjectFlag = false;
        boolean hasBadSource = false;
        boolean hasBadDeviceId = false;

        float lastX = -1f;
        float lastY = -1f;
        int sameXYCount = 0;

        for (TouchStroke s : strokes) {
            // 1. 累加风险标志
            if (s.isConstPressureOrSize) hasConstPressure = true;
            if (s.isMachineSpeed) hasMachineSpeed = true;
            if (s.isNonFinger) hasNonFinger = true;
            if (s.isInjectFlag) hasInjectFlag = true;
            if (s.isBadSource) hasBadSource = true;
            if (s.isBadDeviceId) hasBadDeviceId = true;

            // 2. 上下笔位置相同检测 (判定连续相同，忽略小位移误差)
            if (Math.abs(s.startX - lastX) < 0.1 && Math.abs(s.startY - lastY) < 0.1) {
                sameXYCount++;
            } else {
                sameXYCount = 0;
            }
            if (sameXYCount >= 3) {
                tags.add("exact_pos_repeat");
            }
            lastX = s.startX;
            lastY = s.startY;

            // 3. 轨迹重放检测
            String tr = s.traceData.toString();
            if (seen.contains(tr)) {
                hasTraceReplay = true;
            } else {
                seen.add(tr);
            }
        }

        // 组装结果
        if (hasTraceReplay) tags.add("trace_replay");
        if (hasConstPressure) tags.add("const_pressure");
        if (hasMachineSpeed) tags.add("machine_speed");
        if (hasNonFinger) tags.add("non_finger");
        if (hasInjectFlag) tags.add("inject_flag");
        if (hasBadSource) tags.add("bad_source");
        if (hasBadDeviceId) tags.add("bad_device_id");

        for (String t : tags) {
            risks.put(t);
        }
        return risks;
    }
    
    /**
     * Strokes with a null page are grouped under "Unknown_Page"; within each page the archive
     * order is preserved. The buffer is emptied, and the screen size comes from construction time.
     */
    public StrokeResult drainGroupedStrokes() {
        lock.lock();
        try {
            Map<String, List<TouchStroke>> grouped = new HashMap<>();
            for (TouchStroke stroke : completedStrokes) {
                String page = stroke.pageName != null ? stroke.pageName : "Unknown_Page";
                if (!grouped.containsKey(page)) {
                    grouped.put(page, new ArrayList<>());
                }
                grouped.get(page).add(stroke);
            }
            completedStrokes.clear();
            return new StrokeResult(grouped, screenWidth, screenHeight);
        } finally {
            lock.unlock();
        }
    }
    
    public void clearStrokes() {
        lock.lock();
        try {
            completedStrokes.clear();
        } catch (Throwable ignored) {
        } finally {
            lock.unlock();
        }
    }
}
