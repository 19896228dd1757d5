// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served; its members keep
// their made-up names): the transfer settings: how often a failed transfer is retried.
package com.anbase.downup.trans;

public class hundredfortythreehccduy_2 {

    public final int maxRetries;

    public hundredfortythreehccduy_2(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
