/*
 * Holds shared constants: string keys and source tags passed between components, a fallback
 * broadcast text, and integer product type codes grouped in a nested class.
 */
package o5;

public class AssistConstants {
    /**
     * Shared user-facing fallback text; any code that references this constant gets the same
     * wording.
     */
    public static final String DEFAULT_FAILED_BROADCAST = "这可真是难为我了，小滴还是更擅长帮你查询地点";
    public static final String FROM_CRUISE = "cruise";
    public static final String FROM_PSNGER_OLD_MAN_REC = "psnger_old_man_rec";
    public static final String FROM_PSNGER_REC = "psnger_rec";
    public static final String ONLINE_CAR_HAILING_PASSENGER = "ONLINE_CAR_HAILING_PASSENGER";
    public static final String PAGE_OLDMAN_REC_END = "end_rec_page";
    public static final String PAGE_OLDMAN_REC_START = "start_rec_page";
    public static final String PARAMS_CALLER = "param_caller";
    public static final String PARAMS_FLOAT_VIEW_TEXT = "float_view_text";
    public static final String PARAMS_FLOAT_VIEW_TYPE = "float_view_type";
    public static final String PSNGER_OLD_MAN_PRODUCT_ACCKEY = "psnger_old_man_product_acckey";
    public static final String PSNGER_OLD_MAN_PRODUCT_ID = "psnger_old_man_product_id";

    /**
     * The product codes are distinct integers from 1 to 5, so code that switches on them can tell
     * every product apart.
     */
    public static class ProductType {
        public static final int PRODUCT_CRUISE = 2;
        public static final int PRODUCT_DRIVER_OLDMAN_REC = 5;
        public static final int PRODUCT_HAITUN = 1;
        public static final int PRODUCT_PSNGER_OLDMAN_REC = 4;
        public static final int PRODUCT_PSNGER_REC = 3;
    }
}
