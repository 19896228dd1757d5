package g8;

/** What the navigation page may show or switch to in its current state (answered by NavStatusManager). */
public interface NavStatusApi {
    boolean allowShowDynamicWindow();

    boolean allowShowYawWindow();

    boolean allowChangeToVoiceAssist();

    boolean allowChangeToBigView();

    boolean allowChangeToMJO();

    boolean allowChangeToSolmeLio();

    boolean allowChangeToNavEnd();

    boolean allowShowRoadyawWindow();

    boolean allowShowEventReportWindow(boolean isAuto);

    boolean allowShowMissionWindow();

    boolean isNeedEffectButton();
}
