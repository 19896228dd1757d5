/*
 * Gives a context and replaces the list of shares shown with the given ones.
 */
package rc;

import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

/** The view of a share page: shows the shares offered. */
public interface ShareView {
    Context getContext();

    void updateShareList(List<OneKeyShareInfo> infos);
}
