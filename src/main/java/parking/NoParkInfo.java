package parking;

/** A no-parking stretch the engine reports (NaviCallback.onNoParkEvent). */
public class NoParkInfo {
}
