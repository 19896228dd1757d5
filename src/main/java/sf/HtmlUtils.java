/*
 * Uses the legacy mode, which puts blank lines between block elements such as paragraphs.
 */
package sf;

import android.text.Html;
import android.text.Spanned;

/** Text given as HTML, shown as styled text. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
