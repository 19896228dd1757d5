/*
 * Supplies a channel id, read through the given Android Context.
 */
package xm;

import android.content.Context;

public interface ChannelProvider {
    String getChannelId(Context context);
}
