/*
 * Declares seven integer state codes, 0 to 6, and the boolean queries a navigation window answers
 * about whether an inner window shows and which pop-ups may appear.
 */
package g8;

public interface NavWindow {

    int STATE_NORMAL = 0;
    int STATE_BIGVIEW = 1;
    int STATE_MJO = 2;
    int STATE_VOICE_ASSIST = 3;
    int STATE_POI_SELECT = 4;
    int STATE_POI_SELECT_AND_ASSIST = 5;
    int STATE_NAV_END = 6;

    boolean isInnerWindowShowing();

    boolean canShowRoadYaw();

    boolean canShowWindow();

    boolean canShowMjo();

    boolean canShowMissionWindow();

    /**
     * What isAuto changes is left to implementations; AbstractNavWindow ignores it.
     */
    boolean canShow(boolean isAuto);

    boolean canShowRoadYawWindow();

    boolean canShowEventReport();

    boolean canShowEventVote();

    boolean canShowBigview();

    boolean canShowNavEnd();
}
