package naviinfo;

/** The navigation's state as the engine reports it. */
public class NaviStateInfo {
}
