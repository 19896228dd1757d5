/*
 * Adapts the index listener to BottomListMenu's select listener through a method reference; null
 * clears the listener instead of wrapping it. The menu array gives the item order.
 */
package photo;

import android.app.Activity;
import android.view.View;

import dq.BottomListMenu;

/** The camera/album choice sheet of the photo picker: item 0 is the camera, item 1 the album. */
public class AvatarMenu extends BottomListMenu {

    /** Told which item was chosen. */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public AvatarMenu(Activity activity, View anchor, String[] menu, boolean isDriver) {
        super(activity, anchor, menu, isDriver);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setSelectListener(listener == null ? null : listener::onItemClick);
    }
}
