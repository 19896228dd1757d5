package b;

/**
 * 卡号识别结果转换过滤器
 */
public abstract class StringFilter implements transform.Transformer<String, String> {
}
