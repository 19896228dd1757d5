/*
 * Holds string constants naming pages, plus a marker annotation for them.
 */
package bf0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageName {
    public static final String MAIN_PAGE = "main_page";
    public static final String PICKUP_CONFIRM_PAGE = "pickup_confirm_page";
    public static final String PRICE_CONFIRM_PAGE = "price_confirm_page";
    public static final String REC_SUG_PAGE = "sug_rec_page";

    /**
     * Kept only in source, so compiled code carries no trace of it.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface PageNameDef {
    }
}
