package setting;

/** The assistant's settings of a page. */
public class SettingsHelper {
}
