/*
 * Reads and replaces the list of share entries a page shows.
 */
package nc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

/** Holds the shares a share page offers. */
public interface ShareModel {
    List<OneKeyShareInfo> getShareList();

    void setShareList(List<OneKeyShareInfo> infos);
}
