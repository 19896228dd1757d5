/*
 * One shared instance whose getStoreId always returns the constant departure_store, so a store id
 * compared with it tells whether the departure store is chosen.
 */
package store;

/** Holds the departure store; its id tells whether the POI-select state has it selected. */
public class DepartureStoreManager {
    private static final DepartureStoreManager INSTANCE = new DepartureStoreManager();

    public static final String STORE_ID = "departure_store";

    public static DepartureStoreManager getInstance() {
        return INSTANCE;
    }

    public String getStoreId() {
        return STORE_ID;
    }
}
