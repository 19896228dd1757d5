/*
 * Holds a single constant log tag for the address module.
 */
package md0;

public class AddressLogTags {

    public static final String TAG = "TAG_ADDRESS";
}
