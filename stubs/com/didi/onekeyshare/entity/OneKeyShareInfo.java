// Stand-in for the one-key share SDK's share to one platform (com.didi.onekeyshare, outside share SDK).
package com.didi.onekeyshare.entity;

public class OneKeyShareInfo {
    public SharePlatform platform;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
