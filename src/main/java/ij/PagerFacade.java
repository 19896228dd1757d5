/*
 * Shared wrapper around the PagerService implementation that ServiceLoader returns when an
 * instance is built. Each setter forwards only when that lookup found a delegate and otherwise
 * does nothing; each getter forwards or returns null. Callers reach the shared instance through
 * getInstance, which the nested Holder class creates on first use.
 */
package ij;

import com.didi.sdk.business.core.msg.api.config.FactoryConfig;
import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.config.PageConfig;
import com.didi.sdk.business.core.msg.api.config.StateConfig;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.List;

import listener.Listener;
import loader.ServiceLoader;

/**
 * Forwards every call to the loaded {@link PagerService}; does nothing when none is available.
 */
public final class PagerFacade implements PagerService {

    /**
     * Looked up once per instance at construction and may be null, which every method checks
     * before forwarding.
     */
    public final PagerService delegate = ServiceLoader
            .load(PagerService.class).get();

    /**
     * Public, so instances besides the shared one can be built, each doing its own lookup.
     */
    public PagerFacade() {
    }

    /**
     * The JVM initialises Holder only on first access, so the shared instance is created lazily
     * and only once.
     */
    public static PagerFacade getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void setConfig(MsgConfig config) {
        if (delegate != null) {
            delegate.setConfig(config);
        }
    }

    @Override
    public void setEntry(Listener<?> entry) {
        if (delegate != null) {
            delegate.setEntry(entry);
        }
    }

    @Override
    public List<PagerInfo.Item> getPagers() {
        if (delegate != null) {
            return delegate.getPagers();
        } else {
            // Null rather than an empty list when no delegate was found, so callers need to check.
            return null;
        }
    }

    @Override
    public StateConfig getState() {
        if (delegate != null) {
            return delegate.getState();
        } else {
            return null;
        }
    }

    @Override
    public void setFilter(Listener<?> filter) {
        if (delegate != null) {
            delegate.setFilter(filter);
        }
    }

    @Override
    public PageConfig getConfig() {
        if (delegate != null) {
            return delegate.getConfig();
        } else {
            return null;
        }
    }

    @Override
    public void setPagers(List<PagerInfo.Item> pagers) {
        if (delegate != null) {
            delegate.setPagers(pagers);
        }
    }

    @Override
    public FactoryConfig getFactory() {
        if (delegate != null) {
            return delegate.getFactory();
        } else {
            return null;
        }
    }

    // Holds the lazily created shared instance.
    public static final class Holder {

        /**
         * Built when Holder is first initialised, which happens on the first getInstance call.
         */
        public static final PagerFacade INSTANCE = new PagerFacade();
    }
}
