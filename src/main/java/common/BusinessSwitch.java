/*
 * One shared instance reads a remote Apollo toggle for each business type, named by the prefix
 * plus the type number. For example, type 2 reads departure_confirm_business_2, and that toggle's
 * allow() is the answer.
 */
package common;

import com.didichuxing.apollo.sdk.Apollo;

/** Remote switches per business: whether a business confirms its departure on the departure page. */
public class BusinessSwitch {
    private static final BusinessSwitch INSTANCE = new BusinessSwitch();
    public static final String KEY_PREFIX = "departure_confirm_business_";

    public static BusinessSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(int businessType) {
        return Apollo.getToggle(KEY_PREFIX + businessType).allow();
    }
}
