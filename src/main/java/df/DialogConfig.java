package df;

/** How a capture page's dialogs look; null keeps the SDK's own. */
public class DialogConfig {
}
