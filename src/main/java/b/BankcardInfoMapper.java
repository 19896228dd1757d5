package b;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.HashMap;
import java.util.Map;

/** One frame's card fields under the report keys of {@link BankcardKeys}. */
public final class BankcardInfoMapper {
    private BankcardInfoMapper() {
    }

    public static Map<String, Object> map(CardInfo card, String imageUploadUrl) {
        Map<String, Object> map = new HashMap<>();
        DetectInfo number = card.getNumberDetectInfo();
        // Without a number detection none of its five keys are added, so readers of the map must
        // allow for missing keys.
        if (number != null) {
            map.put(BankcardKeys.KEY_CARD_NUM_X_MIN, number.getXMin());
            map.put(BankcardKeys.KEY_CARD_NUM_Y_MIN, number.getYMin());
            map.put(BankcardKeys.KEY_CARD_NUM_X_MAX, number.getXMax());
            map.put(BankcardKeys.KEY_CARD_NUM_Y_MAX, number.getYMax());
            map.put(BankcardKeys.KEY_CARD_NUM_CONFIDENCE, number.getConf());
        }
        DetectInfo date = card.getExpiryDateDetectInfo();
        // Same for the expiry box: a card with no date detection gives no date keys.
        if (date != null) {
            map.put(BankcardKeys.KEY_CARD_VALID_DATE_X_MIN, date.getXMin());
            map.put(BankcardKeys.KEY_CARD_VALID_DATE_Y_MIN, date.getYMin());
            map.put(BankcardKeys.KEY_CARD_VALID_DATE_X_MAX, date.getXMax());
            map.put(BankcardKeys.KEY_CARD_VALID_DATE_Y_MAX, date.getYMax());
            map.put(BankcardKeys.KEY_CARD_VALID_DATE_CONFIDENCE, date.getConf());
        }
        // Number and expiry text are added together or not at all.
        if (card.getRecognitionInfo() != null) {
            map.put(BankcardKeys.KEY_CARD_NUM, card.getRecognitionInfo().getCardNumber());
            map.put(BankcardKeys.KEY_CARD_VALID_DATE, card.getRecognitionInfo().getExpiryDate());
        }
        // A null URL leaves the key out rather than storing null.
        if (imageUploadUrl != null) {
            map.put(BankcardKeys.KEY_IMAGE_UPLOAD_URL, imageUploadUrl);
        }
        return map;
    }
}
