package ij;

import loader.ServiceLoader;

/**
 * Forwards to the loaded {@link Predicate}; returns null when none is available.
 */
public final class PredicateFacade implements Predicate {

    /**
     * Looked up once when the instance is built; null when no implementation is loaded.
     */
    public final Predicate delegate = ServiceLoader
            .load(Predicate.class).get();

    public PredicateFacade() {
    }

    public static PredicateFacade getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Condition getCondition() {
        // Null result also covers a loaded delegate that returns null.
        if (delegate != null) {
            return delegate.getCondition();
        } else {
            return null;
        }
    }

    // Holds the lazily created shared instance.
    public static final class Holder {

        public static final PredicateFacade INSTANCE = new PredicateFacade();
    }
}
