// Stand-in for the one-key share SDK's share to a choice of platforms (com.didi.onekeyshare, outside share SDK).
package com.didi.onekeyshare.entity;

import java.util.List;
import java.util.Map;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String type;
    public List<SharePlatform> platforms;
    public Map<String, String> extra;
}
