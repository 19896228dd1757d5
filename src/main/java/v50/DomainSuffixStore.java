/*
 * Reads and writes the domain suffix in preferences under one key. A volatile static cache holds
 * the last value read or saved, and getDomainSuffix returns it before touching storage. The cache
 * is updated only after a successful write, and empty suffixes are refused.
 */
package v50;

import android.content.Context;
import android.text.TextUtils;

/**
 * Domain Suffix 域名的操作类
 */
public class DomainSuffixStore {

    public static final String SP_KEY_DOMAIN_SUFFIX = "global_sp_key_domain_suffix";

    public static final String DEFAULT_SUFFIX = "g";

    public static volatile String cachedSuffix;

    public static String getDomainSuffix(Context context) {
        return getDomainSuffix(context, DEFAULT_SUFFIX);
    }

    public static String getDomainSuffix(Context context, String defaultSuffix) {
        // Once the cache holds a value, defaultSuffix is ignored, so a later call with another
        // default still gets the cached suffix.
        if (!TextUtils.isEmpty(cachedSuffix)) {
            return cachedSuffix;
        }

        final Object objectValue = domainutil.SpUtils.get(context,
                SP_KEY_DOMAIN_SUFFIX, defaultSuffix);
        if (objectValue instanceof String) {
            cachedSuffix = (String) objectValue;
            return cachedSuffix;
        }

        // A non-String stored value yields "" and leaves the cache empty, so the next call reads
        // storage again.
        return "";
    }

    public static boolean setDomainSuffix(Context context, String newSuffix) {
        if (TextUtils.isEmpty(newSuffix)) {
            domainutil.DomainLogger.log("Invalid cache domain suffix value " + newSuffix);
            return false;
        }

        return saveDomainSuffix(context, newSuffix);
    }

    public static boolean saveDomainSuffix(Context context, String suffix) {

        final boolean save = domainutil.SpUtils.put(context, SP_KEY_DOMAIN_SUFFIX,
                suffix);
        // A failed write leaves the old cached value, keeping the cache equal to what was last
        // stored.
        if (save) {
            cachedSuffix = suffix;
        }

        return save;
    }

    public static boolean hasDomainSuffix(Context context) {
        return !TextUtils.isEmpty(getDomainSuffix(context));
    }
}
