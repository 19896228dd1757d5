/*
 * Keeps the domain services found by loadServices and relays domain changes to them. The map
 * starts empty, so loadServices must run before any notification reaches a service.
 * notifyBeforeDomainChange sends the before-change event. applyDomainChange passes the new suffix
 * to every service, then sends the after-change event. Reading and storing the suffix is delegated
 * to DomainSuffixStore.
 */
package v50;

import android.content.Context;
import android.os.Bundle;

import com.didiglobal.domainservice.IDomainService;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 域名的管理类
 * 域名切换总线
 */
public class DomainManager {

    public static DomainManager INSTANCE = new DomainManager();

    /**
     * Insertion order sets the order of notification; a repeated alias replaces the earlier
     * service but keeps its original position.
     */
    public Map<String, IDomainService> services = new LinkedHashMap<>();

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    /**
     * 域名还没变，通知服务
     *
     * @param bundle Bundle extra data
     */
    public void notifyBeforeDomainChange(Bundle bundle) {
        dispatchSwitchEvent(DomainSwitchEvent.EVENT_BEFORE_DOMAIN_CHANGE, bundle);
    }

    /**
     * 若有新的 domainSuffix
     * 优先拿缓存的 domainSuffix, 若缓存的值为空， 直接使用 suffix = g
     *
     * @param context
     */
    public String getDomainSuffix(Context context) {
        return DomainSuffixStore.getDomainSuffix(context);
    }

    /**
     * 若有新的 domainSuffix
     * 优先拿缓存的 domainSuffix, 若缓存的值为空， 直接使用 suffix = defaultSuffix
     *
     * @param context
     * @param defaultSuffix
     */
    public String getDomainSuffix(Context context, String defaultSuffix) {
        return DomainSuffixStore.getDomainSuffix(context, defaultSuffix);
    }

    /**
     * 分发域名协作事件
     */
    public void dispatchSwitchEvent(final int event, Bundle bundle) {
        for (String alias : services.keySet()) {
            IDomainService service = services.get(alias);
            service.onNotifyDomainSwitchEvent(event, bundle);
        }
    }

    /**
     * 加载接入域名服务的模块
     */
    public void loadServices() {
        int count = 0;

        final Iterator<IDomainService> iterator = spi.ServiceLoader.load(IDomainService.class).iterator();
        while (iterator.hasNext()) {
            IDomainService domainService = iterator.next();

            domainutil.DomainLogger
                    .log("found domainservice: " + domainService);

            final spiannotation.ServiceProvider annotation = domainService
                    .getClass()
                    .getAnnotation(spiannotation.ServiceProvider.class);

            // Without the annotation the key is "unknown" plus count, and count rises for
            // annotated services too, so an unannotated third service becomes "unknown2". Calling
            // this again restarts count at 0, so the same keys replace earlier entries.
            String key = annotation != null ? annotation.alias() : "unknown" + count;
            count++;
            services.put(key, domainService);
        }
    }

    /**
     * 更新 sp 存储，先存到 sp中
     *
     * @param ctx          context
     * @param domainSuffix domainSuffix
     */
    public boolean setDomainSuffix(Context ctx, String domainSuffix) {
        return DomainSuffixStore.setDomainSuffix(ctx, domainSuffix);
    }


    public void notifyServiceDomainChanged(String newDomainSuffix, String serviceName) {
        // A name that is not registered is silently ignored.
        if (services.containsKey(serviceName)) {
            services.get(serviceName).onNotifyDomainChanged(newDomainSuffix);
        }
    }

    /**
     * 通知所有的服务 suffix 改变
     *
     * @param newDomainSuffix string domainSuffix
     */
    public void notifyAllDomainChanged(String newDomainSuffix) {
        for (String service : services.keySet()) {
            IDomainService domainService = services.get(service);
            domainService.onNotifyDomainChanged(newDomainSuffix);
        }
    }

    /**
     * ctx is not read and the suffix is not stored here; setDomainSuffix does the storing.
     */
    public final void applyDomainChange(Context ctx, String newDomainSuffix, Bundle bundle) {
        // Every service gets the new suffix before the after-change event goes out.
        notifyAllDomainChanged(newDomainSuffix);
        dispatchSwitchEvent(DomainSwitchEvent.EVENT_AFTER_DOMAIN_CHANGE, bundle);
    }
}
