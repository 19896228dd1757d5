/*
 * Finds an implementation of a requested type by trying several service lookups in turn. It
 * returns the first non-null result, or null when every lookup fails. The alias passed in only
 * affects the router lookup and the second alias lookup; the first lookup always uses
 * "nimble_custom".
 */
package xm;

import loader.ServiceLoaderHelper;

import router.ServiceRouter;

public class GeneratorLoader {
    public static Logger logger = Logger.getLogger("NLogger");

    /**
     * 默认类型生成器
     */
    private static final String TYPE_NIMBLE = "nimble";

    /**
     * 定制类型构造器
     */
    private static final String TYPE_NIMBLE_CUSTOM = "nimble_custom";

    /**
     * 构建类型生产器
     * @param alias 类型
     * @return 具体的生产器
     */
    public static <T> T load(final Class<T> clazz, final String alias) {
        logger.debug("loadGenerator clazz = " + clazz + ",name = " + alias);
        if (TYPE_NIMBLE.equals(alias) || TYPE_NIMBLE_CUSTOM.equals(alias)) {
            //do nothing
        } else {
            new StringBuilder().append("other alias: ").append(alias);
            Throwable throwable = new Throwable();
        }

        Object t = null;
        // Order of lookups: the loader with alias "nimble_custom", then ServiceRouter with the
        // given alias, then the loader with that alias, then the loader with no alias. Each step
        // runs only when the earlier ones gave null. For example, load(X.class) with no custom
        // provider falls through to the router with alias "nimble".
        t = ServiceLoaderHelper.loadByAlias(clazz, "nimble_custom").get();
        if (t == null) {
            t = ServiceRouter.build(clazz).setAlias(alias).getService();
            if (t == null) {
                t = ServiceLoaderHelper.loadByAlias(clazz, alias).get();
                if (t == null) {
                    Object loadProtocolGenerator = ServiceLoaderHelper.load(clazz).get();
                    logger.debug("load by ServiceLoader result = " + loadProtocolGenerator);
                    if (loadProtocolGenerator == null) {
                        t = t;
                    } else {
                        t = loadProtocolGenerator;
                    }
                } else {
                    logger.debug("load by ServiceLoader and alias " + alias + " result = " + t);
                }
            } else {
                logger.debug("load by DRouter result = " + t);
            }
        } else {
            logger.debug("load by nimble_custom result = " + t);
        }
        return (T) t;
    }

    /**
     * Same lookup chain, using the default alias "nimble".
     */
    public static <T> T load(final Class<T> clazz) {
        return load(clazz, TYPE_NIMBLE);
    }
}
