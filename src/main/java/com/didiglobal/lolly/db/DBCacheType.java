/*
 * Maps the stored int toggle to a cache mode, falling back to no cache for any value it does not
 * know.
 */
package com.didiglobal.lolly.db;

/** How HTTP-DNS answers are kept across starts: 0 not at all, 1 in the DNS record database. */
public enum DBCacheType {
    NO_CACHE(0),
    DB_CACHE(1);

    private final int value;

    DBCacheType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a toggle value; an unknown value keeps nothing. */
    public static DBCacheType valueOf(int value) {
        for (DBCacheType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NO_CACHE;
    }
}
