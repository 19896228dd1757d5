/*
 * Describes a failed route search by a domain string, a numeric type, a numeric code and a
 * message. The class constants give the known domains, four error types and two reserved codes,
 * 99999 and 99998, used when a PB response fails to parse or comes back empty.
 */
package g0;

public class RouteSearchError {
    /**
     * 错误域
     */
    public String domain = "";
    /**
     * The domain field defaults to an empty string, which matches none of these four domain
     * values.
     */
    public static final String ERROR_DOMAIN_SCTX = "RouteSearchErrorDomainSCTX";
    public static final String ERROR_DOMAIN_WALK = "RouteSearchErrorDomainWalk";
    public static final String ERROR_DOMAIN_CAR = "RouteSearchErrorDomainCar";
    public static final String ERROR_DOMAIN_YZX = "RouteSearchErrorDomainYZX";

    /**
     * 错误类型
     */
    public int type;

    /**
     * 腾讯
     */
    public static final int ERROR_TYPE_TENCENT = 1;

    public static final int ERROR_TYPE_DIDI = 2;

    /**
     * 计算路径所需网络不可用
     * */
    public static final int ERROR_TYPE_NET_UNABLE = 3;

    /**
     * 计算路径网络请求失败
     * */
    public static final int ERROR_TYPE_NET_FAIL = 4;

    /**
     * 错误码
     * */
    public int code;

    /**
     * 保留字段 PB 解析失败
     * */
    public static final int ERROR_CODE_PB_FAIL = 99999;

    /**
     * 保留字段 PB 返回为空
     * */
    public static final int ERROR_CODE_PB_EMPTY = 99998;

    /**
     * 错误描述
     * */
    public String errorMessage = "";

}
