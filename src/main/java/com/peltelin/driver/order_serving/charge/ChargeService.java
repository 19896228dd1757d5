/*
 * Exposes the charge listener registry to callers outside the package through one lazily created
 * instance.
 */
package com.peltelin.driver.order_serving.charge;

public final class ChargeService {

    public static final class Singleton {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates INSTANCE once even under concurrent access.
         */
        public static final ChargeService INSTANCE = new ChargeService();

        private Singleton() {
        }
    }

    public static ChargeService getInstance() {
        return Singleton.INSTANCE;
    }

    private ChargeService() {
    }

    public void addChargeListener(final IChargeUpdateListener listener) {
        // Every call writes to the static list, so registrations never depend on which instance is
        // used.
        ChargeReceiverManager.addListener(listener);
    }

    public void removeChargeListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.removeListener(listener);
    }

}
