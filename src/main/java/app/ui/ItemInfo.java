/*
 * Mutable holder for one list entry: a position index, a display name, a string map of parameters,
 * an EventDetail, a FixInfo and an enabled flag, each reachable both as a public field and through
 * a getter/setter pair.
 */
package app.ui;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.unity.EventDetail;

import java.util.HashMap;

public class ItemInfo {

    public int index;
    public String name;
    public HashMap<String, String> params;
    public EventDetail eventDetail;
    public FixInfo fixInfo;
    /**
     * Stays false until setEnabled is called, since a boolean field starts as false.
     */
    public boolean enabled;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getIndex() {
        return index;
    }

    public FixInfo getFixInfo() {
        return fixInfo;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public void setFixInfo(FixInfo fixInfo) {
        this.fixInfo = fixInfo;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show up through
     * getParams.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }
}
