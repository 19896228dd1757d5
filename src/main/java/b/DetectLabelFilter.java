/*
 * Returns true, which makes the scanner drop the frame, for label 2 detections below 0.8
 * confidence.
 */
package b;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * 检测结果置信度过滤
 */
public class DetectLabelFilter extends DetectFilter {
    @Override
    public boolean accept(@NonNull DetectInfo input) {
        return (input.getLabel() == 2) && input.getConf() < 0.8f;
    }
}
