/*
 * Holds one instance of each of seven navigation states in a fixed array and routes every
 * permission query to whichever one is current. changeState swaps the current state by array
 * index, and setLandscape pushes the orientation to all of them. Each allow or need query asks the
 * current state, logs its description with the answer, then returns that answer unchanged. The
 * array is used by changeState and setLandscape and is emptied by release, after which both of
 * those calls fail.
 */
package g8;

import h8.NavRoadyawState;
import h8.NavState0;
import h8.NavState1;
import h8.NavState2;
import h8.NavState3;
import h8.NavState4;
import h8.NavState6;

import java.util.Arrays;

import m8.NavLogger;

public class NavStatusManager implements NavStatusApi {
    public static final String TAG = "NavStatusManager";
    public NavState currentState;
    /**
     * Order matters because changeState selects by position, so index 0 is NavState0 and index 5
     * is NavRoadyawState; reordering or inserting entries changes what every caller's index means.
     */
    public NavState[] states = {new NavState0(), new NavState1(), new NavState2(), new NavState3(), new NavState4(), new NavRoadyawState(), new NavState6()};

    public NavStatusManager() {
        // Queries made before any changeState answer for NavState0.
        this.currentState = this.states[0];
    }

    /**
     * index must lie within 0 to 6; anything else throws ArrayIndexOutOfBoundsException before the
     * assignment, so the current state stays as it was.
     */
    public void changeState(int index, String source) {
        // The old description is read before the swap so the log can show both ends of the
        // transition.
        String description = this.currentState.getDescription();
        this.currentState = this.states[index];
        NavLogger.log(TAG, "changeState, from " + description + " to " + this.currentState.getDescription() + ", source:" + source);
    }

    public void setLandscape(boolean landscape) {
        boolean isEnabled = this.currentState.isEnabled();
        // Every state gets the flag, not just the current one, so a state picked later by
        // changeState already matches the orientation.
        for (NavState navState : this.states) {
            navState.setLandscape(landscape);
        }
        // isEnabled is read again after the loop to log whether the orientation change flipped the
        // current state's enabled flag.
        NavLogger.log(TAG, "setLandscape, befor:" + isEnabled + ", after:" + this.currentState.isEnabled());
    }

    /**
     * These checks compare the code returned by the current state's getState(), not the array
     * index; isStateThreeOrFive and isStateFourOrFive both answer true for code 5.
     */
    public boolean isStateTwo() {
        return this.currentState.getState() == 2;
    }

    public boolean isStateThreeOrFive() {
        return this.currentState.getState() == 3 || this.currentState.getState() == 5;
    }

    public boolean isStateOne() {
        return this.currentState.getState() == 1;
    }

    public boolean isStateZero() {
        return this.currentState.getState() == 0;
    }

    public boolean isStateFourOrFive() {
        return this.currentState.getState() == 4 || this.currentState.getState() == 5;
    }

    public boolean isStateSix() {
        return this.currentState.getState() == 6;
    }

    @Override // g8.NavStatusApi
    public boolean allowShowDynamicWindow() {
        boolean allowShowDynamicWindow = this.currentState.allowShowDynamicWindow();
        NavLogger.log(TAG, "allowShowDynamicWindow, " + formatAllowResult(allowShowDynamicWindow));
        return allowShowDynamicWindow;
    }

    @Override // g8.NavStatusApi
    public boolean allowShowYawWindow() {
        boolean allowShowYawWindow = this.currentState.allowShowYawWindow();
        NavLogger.log(TAG, "allowShowYawWindow, " + formatAllowResult(allowShowYawWindow));
        return allowShowYawWindow;
    }

    @Override // g8.NavStatusApi
    public boolean allowChangeToVoiceAssist() {
        // Answers with the current state's isInnerWindowShowing result.
        boolean isInnerWindowShowing = this.currentState.isInnerWindowShowing();
        NavLogger.log(TAG, "allowChangeToVoiceAssist, " + formatAllowResult(isInnerWindowShowing));
        return isInnerWindowShowing;
    }

    @Override // g8.NavStatusApi
    public boolean allowChangeToBigView() {
        boolean allowChangeToBigView = this.currentState.allowChangeToBigView();
        NavLogger.log(TAG, "allowChangeToBigView, " + formatAllowResult(allowChangeToBigView));
        return allowChangeToBigView;
    }

    @Override // g8.NavStatusApi
    public boolean allowChangeToMJO() {
        boolean allowChangeToMJO = this.currentState.allowChangeToMJO();
        NavLogger.log(TAG, "allowChangeToMJO, " + formatAllowResult(allowChangeToMJO));
        return allowChangeToMJO;
    }

    @Override // g8.NavStatusApi
    public boolean allowChangeToSolmeLio() {
        boolean allowChangeToSolmeLio = this.currentState.allowChangeToSolmeLio();
        NavLogger.log(TAG, "allowChangeToSolmeLio, " + formatAllowResult(allowChangeToSolmeLio));
        return allowChangeToSolmeLio;
    }

    @Override // g8.NavStatusApi
    public boolean allowChangeToNavEnd() {
        // Answers with the current state's canShowWindow result.
        boolean canShowWindow = this.currentState.canShowWindow();
        NavLogger.log(TAG, "allowChangeToNavEnd, " + formatAllowResult(canShowWindow));
        return canShowWindow;
    }

    @Override // g8.NavStatusApi
    public boolean allowShowRoadyawWindow() {
        // Answers with the current state's canShowNavEnd result.
        boolean canShowNavEnd = this.currentState.canShowNavEnd();
        NavLogger.log(TAG, "allowShowRoadyawWindow, " + formatAllowResult(canShowNavEnd));
        return canShowNavEnd;
    }

    @Override // g8.NavStatusApi
    public boolean allowShowEventReportWindow(boolean isAuto) {
        // isAuto is passed straight through, so a state can answer differently for true and false.
        boolean canShow = this.currentState.canShow(isAuto);
        NavLogger.log(TAG, "allowShowEventReportWindow isAuto(" + isAuto + "), " + formatAllowResult(canShow));
        return canShow;
    }

    @Override // g8.NavStatusApi
    public boolean allowShowMissionWindow() {
        boolean allowShowMissionWindow = this.currentState.allowShowMissionWindow();
        NavLogger.log(TAG, "allowShowMissionWindow, " + formatAllowResult(allowShowMissionWindow));
        return allowShowMissionWindow;
    }

    @Override // g8.NavStatusApi
    public boolean isNeedEffectButton() {
        boolean isNeedEffectButton = this.currentState.isNeedEffectButton();
        NavLogger.log(TAG, "isNeedEffectButton, " + formatAllowResult(isNeedEffectButton));
        return isNeedEffectButton;
    }

    public String getDescription() {
        return this.currentState.getDescription();
    }

    /**
     * Prefixes the answer with the current state's description, giving text of the form
     * "<description>, allow:true".
     */
    public final String formatAllowResult(boolean allowed) {
        return this.currentState.getDescription() + ", allow:" + allowed;
    }

    public void release() {
        // Clears each slot, then drops the array; changeState and setLandscape then throw
        // NullPointerException, while the query methods still work through currentState, which is
        // left in place.
        Arrays.fill(this.states, null);
        this.states = null;
    }
}
