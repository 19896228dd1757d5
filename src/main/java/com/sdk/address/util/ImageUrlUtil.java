package com.sdk.address.util;

import com.didi.sdk.util.TextUtil;

/**
 * Description: 图片地址处理类
 *
 */
public class ImageUrlUtil {

    /**
     * 组装缩略图url
     *
     * @param url    原图地址
     * @param width  缩略图宽
     * @param height 缩略图高
     * @return 缩略图url
     *
     */

    public static String buildResizedUrl(String url, int width, int height) {
        // Empty or null input gives "" rather than a query on nothing.
        if (TextUtil.isEmpty(url)) {
            return "";
        }

        // Appends a query outright, so a url that already has "?" gets a second one; for example
        // 100 by 50 adds w_100,h_50.
        return new StringBuilder(url).append("?x-s3-process=image/resize,m_fixed,w_").append(width).append(",h_").append(height)
                .toString();
    }
}
