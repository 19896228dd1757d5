package b;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * 卡号识别结果字段过滤
 */
public abstract class RecognitionFilter implements filter.Filter<RecongnitionInfo> {

}
