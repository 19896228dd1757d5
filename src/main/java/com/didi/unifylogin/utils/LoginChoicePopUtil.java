/*
 * A plain, mutable id-and-text pair per entry, with no behaviour of its own.
 */
package com.didi.unifylogin.utils;

/** Items of the choice pop-up of the verify-code page. */
public class LoginChoicePopUtil {

    public static class ChoiceItem {
        public String text;
        public int id;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
