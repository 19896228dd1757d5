package b;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * 检测结果过滤器
 */
public abstract class DetectFilter implements filter.Filter<DetectInfo> {
}
