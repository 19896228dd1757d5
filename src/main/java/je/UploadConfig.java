/*
 * Plain mutable holder of three public strings, with no behaviour or validation.
 */
package je;

/**
 * 上传配置
 */
public class UploadConfig {
    public String uploadUrl;
    public String getUrl;
    public String key;
}
