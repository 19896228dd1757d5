/*
 * Event codes passed as the int of IDomainService.onNotifyDomainSwitchEvent; DomainManager sends 0
 * before and 1 after a domain change.
 */
package v50;

public class DomainSwitchEvent {

    /**
     * 回调事件：域名展示还没变更
     */
    public static final int EVENT_BEFORE_DOMAIN_CHANGE = 0;

    /**
     * 回调事件：域名已经变更
     */
    public static final int EVENT_AFTER_DOMAIN_CHANGE = 1;

    /**
     * 回调事件：清除所有的缓存数据
     */
    public static final int EVENT_CLEAR_CACHE = 2;

    /**
     * 回调时间：请求域名接口
     */
    public static final int EVENT_REFRESH_APIREQUEST = 3;
    /**
     * 回调时间：拉取域名失败
     */
    public static final int EVENT_DOMAIN_REFRESH_FAILED = 4;

}
