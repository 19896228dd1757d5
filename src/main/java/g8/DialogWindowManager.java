/*
 * Decides which navigation pop-ups may appear, so that two are not shown at once. It uses two
 * kinds of state: innerWindow, one slot holding the type code of the window it was last told is
 * showing, and two callbacks that report whether the settings window, the one-key report window or
 * the event-vote views are up. Callers record a window with setInnerWindowShow and release it with
 * dismissInnerWindow using the same code. The canShow methods each check part of this state and
 * return false at the first conflict, logging the reason under TAG.
 */
package g8;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import m8.Logger;

/**
 * 统一管理为了防止同时弹多个窗口而"约定"好的互斥逻辑
 */
public class DialogWindowManager {

    // 当前正在展示的弹窗
    public int innerWindow = NULL; // 当前正在展示的弹窗
    /**
     * Gives the settings window's state and dismissal; it may be null, and every use below checks
     * for that first.
     */
    public DiDiNavigationContract.WindowCallbacks.SettingWindowCallback windowCallback;
    /**
     * Gives the one-key report and event-vote view state; null until set or after clearCallbacks,
     * and every use below checks for null.
     */
    public DiDiNavigationContract.WindowCallbacks.EventWindowCallback eventVoteCallback;

    /**
     * Codes stored in innerWindow; NULL (0) marks a free slot and is also the field's starting
     * value.
     */
    public static final int NULL = 0;
    public static final int ROADYAW = 2;
    public static final int DYNAMIC_ROAD = 1;
    public static final int PASSWAY_DEL = 3;
    /**
     * 多路线切换弹窗展示
     */
    public static final int MULTI_ROUTE = 5;
    /**
     * 事件投票-详情弹窗
     */
    public static final int EVENT_VOTE = 100;
    /**
     * 一键上报弹窗
     */
    public static final int ONE_KEY_REPORT = 102;
    /**
     * 快捷设置弹窗
     */
    public static final int QUICK_SETTING = 103;

    /**
     * Log tag shared by every message in this class.
     */
    public static final String TAG = "NavDialogWindowManager";


    /**
     * Overwrites the slot even when another window is recorded, and the earlier code is not kept.
     * Example: set ROADYAW, then DYNAMIC_ROAD; dismissInnerWindow(ROADYAW) then leaves
     * DYNAMIC_ROAD, and dismissInnerWindow(DYNAMIC_ROAD) frees the slot.
     */
    public void setInnerWindowShow(int type) {
        Logger.info(TAG, "setInnerWindowShow, cur: " + getCurrentWindowName() + ", set:" + windowNameOf(type));
        // Only logs the overlap; the assignment below runs in both cases.
        if (innerWindow != NULL) {
            Logger.debug(TAG, "setInnerWindowShow, cur not null !!!");
        }
        innerWindow = type;
    }

    public void setWindowCallback(DiDiNavigationContract.WindowCallbacks.SettingWindowCallback callback) {
        windowCallback = callback;
    }

    public void setEventVoteCallback(DiDiNavigationContract.WindowCallbacks.EventWindowCallback callback) {
        eventVoteCallback = callback;
    }

    /**
     * Afterwards the callback-based checks report nothing showing, tryDismissWindow returns false
     * and the dismiss methods do nothing.
     */
    public void clearCallbacks() {
        windowCallback = null;
        eventVoteCallback = null;
    }

    /**
     * True only when a settings callback is registered and it reports itself active.
     */
    public boolean isWindowCallbackActive() {
        return windowCallback != null && windowCallback.isActive();
    }

    /**
     * 当前是否有 设置页 或者 一键上报弹窗 展示
     */
    public boolean isOneKeyOrSettingShowing() {
        // Asks the settings callback first, then the one-key report callback, and returns true at
        // the first that reports a window; with neither registered the answer is false.
        if (windowCallback != null) {
            boolean oneKeyWindow = windowCallback.isWindowShowing();
            if (oneKeyWindow) {
                Logger.info(TAG, "isWindowShowing is true");
                return true;
            }
        }
        if (eventVoteCallback != null) {
            boolean eventVoteWindow = eventVoteCallback.isOneKeyReportWindowShowing();
            if (eventVoteWindow) {
                Logger.info(TAG, "isOneKeyReportWindowShowing is true");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the callback's own answer, or false when none is registered, so false can mean no
     * callback as well as a refused dismissal.
     */
    public boolean tryDismissWindow() {
        if (windowCallback != null) {
            return windowCallback.tryDismiss();
        }
        return false;
    }

    public void dismissWindows() {
        // The one-key report window is dismissed only when it reports itself showing, while the
        // settings callback's dismiss runs whenever one is registered.
        if (eventVoteCallback != null && eventVoteCallback.isOneKeyReportWindowShowing()) {
            eventVoteCallback.dismissOneKeyReportWindow();
        }
        if (windowCallback != null) {
            windowCallback.dismiss();
        }
    }

    public void dismissEventVote() {
        if (eventVoteCallback != null) {
            eventVoteCallback.dismissEventVote();
        }
    }

    /**
     * These four compare only the slot, so they reflect what setInnerWindowShow and
     * dismissInnerWindow recorded, not what the callbacks report.
     */
    public boolean isMultiRouteShowing() {
        return innerWindow == MULTI_ROUTE;
    }


    public boolean isRoadYawViewShowing() {
        return innerWindow == ROADYAW;
    }

    public boolean isDynamicViewShowing() {
        return innerWindow == DYNAMIC_ROAD;
    }

    public boolean isPasswayDialogShowing() {
        return innerWindow == PASSWAY_DEL;
    }

    /**
     * Frees the slot only when the code matches the recorded one, so dismissing a window that was
     * already replaced leaves the newer record. Example: with MULTI_ROUTE recorded,
     * dismissInnerWindow(ROADYAW) leaves MULTI_ROUTE in place.
     */
    public void dismissInnerWindow(int window) {
        Logger.info(TAG, "setInnerWindowDismiss, cur: " + getCurrentWindowName() + ", dismiss:" + windowNameOf(window) + ", equal: " + (innerWindow == window));
        if (innerWindow == window) {
            innerWindow = NULL;
        }
    }

    /**
     * Blocks when the slot holds DYNAMIC_ROAD, PASSWAY_DEL, ROADYAW or MULTI_ROUTE, when the
     * settings or one-key window shows, or when either event-vote view shows. A slot holding
     * EVENT_VOTE (100) passes every slot check here.
     */
    public boolean canShowRoadYaw() {
        if (isDynamicViewShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isRoadYawViewShowing()) {
            Logger.debug(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        // 设置页弹窗 or 一键上报弹窗
        if (isOneKeyOrSettingShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (isMultiRouteShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isMultiRouteShow");
            return false;
        }
        // Event-vote views are tracked by the callback rather than the slot, so they get their own
        // checks.
        if (eventVoteCallback != null && eventVoteCallback.isShowingManualEventVoteBottomView()) {
            Logger.debug(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteCallback != null && eventVoteCallback.isEventVoteDetailDialogShow()) {
            Logger.debug(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }

        return true;
    }

    /**
     * Only DYNAMIC_ROAD in the slot makes this false; a free slot or any other code gives true.
     */
    public boolean isNeedEffectButton() {
        if (isDynamicViewShowing()) {
            Logger.debug(TAG, "isNeedEffectButton,false:isDynamicViewShow");
            return false;
        }
        return true;
    }

    /**
     * allowBeAutoConsume appears only in the log; the result depends solely on whether
     * DYNAMIC_ROAD is recorded.
     */
    public boolean canShowEventReport(boolean allowBeAutoConsume) {
        // 是否允许展示事件上报窗口
        if (isDynamicViewShowing()) {
            Logger.debug(TAG, "allowShowEventReportWindow, false, isDynamicViewShow, isAuto:" + allowBeAutoConsume);
            return false;
        }
        return true;
    }

    /**
     * Same checks as canShowRoadYaw minus PASSWAY_DEL and the vote detail dialog, so a recorded
     * PASSWAY_DEL does not block it.
     */
    public boolean canShowMjo() {
        if (isDynamicViewShowing()) {
            Logger.debug(TAG, "allowShowMJO,false:isDynamicViewShow");
            return false;
        }
        if (isRoadYawViewShowing()) {
            Logger.debug(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        if (isOneKeyOrSettingShowing()) {
            Logger.debug(TAG, "allowShowMJO,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (isMultiRouteShowing()) {
            Logger.debug(TAG, "allowShowMJO,false:isMultiRouteShow");
            return false;
        }
        if (eventVoteCallback != null && eventVoteCallback.isShowingManualEventVoteBottomView()) {
            Logger.debug(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        return true;
    }

    /**
     * Unlike the per-type checks, any non-NULL slot blocks here, including codes such as
     * EVENT_VOTE that no slot test above looks for; the settings or one-key window and both
     * event-vote views are checked after that.
     */
    public boolean canShowNavEnd() {
        // 是否允许展示导航结束弹窗
        if (innerWindow != NULL) {
            Logger.debug(TAG, "allowShowNavEnd,false:innerWindow:" + getCurrentWindowName());
            return false;
        }
        if (isOneKeyOrSettingShowing()) {
            // 设置页弹窗 or 一键上报弹窗
            Logger.debug(TAG, "allowShowNavEnd,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }

        if (eventVoteCallback != null && eventVoteCallback.isShowingManualEventVoteBottomView()) {
            Logger.debug(TAG, "allowShowNavEnd,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteCallback != null && eventVoteCallback.isEventVoteDetailDialogShow()) {
            Logger.debug(TAG, "allowShowNavEnd,false:isEventVoteDetailDialogShow");
            return false;
        }

        return true;
    }

    /**
     * Same conditions as canShowNavEnd: any recorded window, the settings or one-key window, or
     * either event-vote view blocks it.
     */
    public boolean canShowBigview() {
        if (innerWindow != NULL) {
            Logger.debug(TAG, "allowShowBigview,false:innerWindow:" + getCurrentWindowName());
            return false;
        }
        if (isOneKeyOrSettingShowing()) {
            // 设置页弹窗 or 一键上报弹窗
            Logger.debug(TAG, "allowShowBigview,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (eventVoteCallback != null && eventVoteCallback.isShowingManualEventVoteBottomView()) {
            Logger.debug(TAG, "allowShowBigview,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteCallback != null && eventVoteCallback.isEventVoteDetailDialogShow()) {
            Logger.debug(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    /**
     * Narrower than canShowRoadYaw: a recorded ROADYAW or MULTI_ROUTE and the event-vote views do
     * not block it.
     */
    public boolean canShowRoadYawWindow() {
        if (isDynamicViewShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isOneKeyOrSettingShowing()) {
            Logger.debug(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    /**
     * Any recorded window or the settings or one-key window blocks it; the event-vote views are
     * not consulted.
     */
    public boolean canShowMissionWindow() {
        if (innerWindow != NULL) {
            Logger.debug(TAG, "allowShowMissionWindow,false:innerWindow:" + getCurrentWindowName());
            return false;
        }
        if (isOneKeyOrSettingShowing()) {
            // 设置页弹窗 or 一键上报弹窗
            Logger.debug(TAG, "allowShowMissionWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    /**
     * Gives a log label for a type code. EVENT_VOTE, ONE_KEY_REPORT, QUICK_SETTING and any unknown
     * code fall to the default and print as "null", the same as a free slot.
     */
    public final String windowNameOf(int type) {
        switch (type) {
            case NULL:
                return "null";
            case ROADYAW:
                return "ROADYAW";
            case DYNAMIC_ROAD:
                return "DYNAMIC_ROAD";
            case PASSWAY_DEL:
                return "PASSWAY_DEL";
            case MULTI_ROUTE:
                return "MULTI_ROUTE";
            default:
                return "null";
        }
    }

    public final String getCurrentWindowName() {
        return windowNameOf(innerWindow);
    }
}
