// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): the transfer
// settings: how often a failed transfer is retried.
package com.anbase.downup.trans;

public class TransInfo {

    public final int maxRetries;

    public TransInfo(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
