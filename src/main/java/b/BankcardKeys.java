/*
 * Constant names for the bank card OCR tracking event and the keys of its reported fields:
 * coordinates, confidences, recognized values and an image upload URL.
 */
package b;

/**
 * 信用卡识别结果及图片上报字段
 */
public interface BankcardKeys {
    /**
     * Event name that GlobalBankcardScanner.processFrame passes to EventTracker.track for every
     * frame the engine recognizes.
     */
    String EVENT_PROCESS = "aoe_event_process_bankcard_ocr";

    // 卡号x坐标位置
    String KEY_CARD_NUM_X_MIN = "card_num_x_min";
    // 卡号y坐标位置
    String KEY_CARD_NUM_Y_MIN = "card_num_y_min";
    // 卡号x坐标位置
    String KEY_CARD_NUM_X_MAX = "card_num_x_max";
    // 卡号y坐标位置
    String KEY_CARD_NUM_Y_MAX = "card_num_y_max";

    // 信用卡x坐标位置
    String KEY_CARD_X_MIN = "card_x_min";
    // 信用卡y坐标位置
    String KEY_CARD_Y_MIN = "card_y_min";
    // 信用卡x坐标位置
    String KEY_CARD_X_MAX = "card_x_max";
    // 信用卡y坐标位置
    String KEY_CARD_Y_MAX = "card_y_max";

    // 置信度
    String KEY_CARD_CONFIDENCE = "card_conf";
    /**
     * Confidence keys for the card number field and the expiry date field.
     */
    String KEY_CARD_NUM_CONFIDENCE = "card_num_conf";
    String KEY_CARD_VALID_DATE_CONFIDENCE = "card_valid_date_conf";

    // 卡号
    String KEY_CARD_NUM = "card_num";
    /**
     * Keys for the recognized expiry date and card code values.
     */
    String KEY_CARD_VALID_DATE = "card_valid_date";
    String KEY_CARD_CODE = "card_code";

    // 有效期x坐标位置
    String KEY_CARD_VALID_DATE_X_MIN = "card_valid_date_x_min";
    // 有效期y坐标位置
    String KEY_CARD_VALID_DATE_Y_MIN = "card_valid_date_y_min";
    // 有效期x坐标位置
    String KEY_CARD_VALID_DATE_X_MAX = "card_valid_date_x_max";
    // 有效期y坐标位置
    String KEY_CARD_VALID_DATE_Y_MAX = "card_valid_date_y_max";

    String KEY_IMAGE_UPLOAD_URL = "image_upload_url";

}
