/*
 * Splits at positions 3 and 7 with a space between the parts and changes no characters.
 */
package com.didi.unifylogin.utils.phone;

/** Phone number display. */
public class PhoneUtils {

    /** An 11-digit number is shown as 3-4-4 digits ("138 0013 8000"); anything else as it is. */
    public static String formatPhone(String phone) {
        // Only the length is checked, not the characters, so any 11-character string is split;
        // null comes back as null.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
