/*
 * A plain pair of public strings with no checks; either may be null.
 */
package com.megvii.liveness;

/** One agreement the user is shown: its title and page. */
public class AgreementItemData {
    public String title;
    public String url;
}
