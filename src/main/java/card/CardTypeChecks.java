/*
 * Predicates that classify a guide card by its name, algorithm type or typesetting value; each
 * reads card fields and compares them with fixed values, so callers can pick a flow per card.
 */
package card;

import android.text.TextUtils;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public class CardTypeChecks {

    /**
     * Matches by exact string equality against three names; TextUtils.equals treats a null
     * cardName as unequal instead of throwing, but a null model still throws.
     */
    public static boolean isDzCard(GuideResponseResult.Card model) {
        return TextUtils.equals(model.cardName, "DZ_J1") || TextUtils.equals(model.cardName, "DZ_X1")
                || TextUtils.equals(model.cardName, "DZ_JYB1");
    }

    public static boolean isAlgoType13To15(GuideResponseResult.Card card) {
        return 13 == card.algoType ||
                14 == card.algoType ||
                15 == card.algoType;
    }

    public static boolean isAlgoType20(GuideResponseResult.Card card) {
        return 20 == card.algoType;
    }

    public static boolean isAlgoType16(GuideResponseResult.Card card) {
        return 16 == card.algoType;
    }

    public static boolean isTypesettingOne(GuideResponseResult.Card card) {
        return 1 == card.typesetting;
    }

    public static boolean isAlgoType8Or88(GuideResponseResult.Card card) {
        return (8 == card.algoType) ||
                (88 == card.algoType);
    }

    /**
     * 相册上传使能开关
     *
     * @param card 算法模型Model
     * @return true:打开上相册入口, false:禁用上相册入口
     */
    public static boolean isAlbumUploadEnabled(GuideResponseResult.Card card) {
        // The album entry opens only when its switch is on, typesetting is 2 and the algorithm
        // model switch is off; for example, typesetting 1 returns false even with the switch on.
        return card.albumUploadSwitch && 2 == card.typesetting && !card.algoModelSwitch;
    }
}
