package e0;

/** Given to b0.NaviWrapper's navigator: told of the day/night mode changes. */
public interface DayNightModeChangeCallback {
}
