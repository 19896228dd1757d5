// Stand-in for the push gateway client SDK (com.didi.sdk.dpush): base of a listener for received push data.
package com.didi.sdk.dpush;

public abstract class AbsPushRcvDataListener {
}
