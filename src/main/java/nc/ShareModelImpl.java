/*
 * Keeps the share list in memory, and the getter never returns null.
 */
package nc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareModelImpl implements ShareModel {
    private List<OneKeyShareInfo> shareList = new ArrayList<>();

    @Override
    public List<OneKeyShareInfo> getShareList() {
        return shareList;
    }

    @Override
    public void setShareList(List<OneKeyShareInfo> infos) {
        // Null becomes a new empty list; a non-null list is stored as it is given.
        shareList = infos == null ? new ArrayList<>() : infos;
    }
}
