package b;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * 卡号识别结果字段过滤: a number that is not 13 to 19 digits is rejected.
 */
public class RecognitionInfoFilter extends RecognitionFilter {
    @Override
    public boolean accept(@NonNull RecongnitionInfo input) {
        String number = input.getCardNumber();
        // Returns true when the number is null or not 13 to 19 digits; e.g. "6222" gives true and
        // a 16-digit number false. matches needs the whole string to fit, so spaces or dashes also
        // give true.
        return number == null || !number.matches("\\d{13,19}");
    }
}
