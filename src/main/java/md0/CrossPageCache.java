/*
 * Holds objects that must pass between pages in one process-wide instance, shared by every caller
 * of obtain. An owner reserves the slot with claim, sets the title, views and listeners, reads
 * them back through getters that return null unless the given identifier matches the claimed one,
 * and releases them with recycle. The weak view sits outside this identifier check.
 */
package md0;

import android.view.View;

import java.lang.ref.WeakReference;

import callback.SearchPanelListener;

/**
 * 意义：涉及跨页面对象的缓存。<br/>
 * 注意：
 * 1、用claim(int)设置identifier； <br/>
 * 2、obtain()之后不要忘记给identifier赋值！ <br/>
 * 3、Object引用释放的时候一定要执行recycle！
 */
public class CrossPageCache {

    /**
     * -1 marks the slot as free; claim takes it only while free, so a second owner cannot replace
     * the first until recycle runs.
     */
    public int identifier = -1;
    public String title = null;
    public View searchBarView = null;
    public View inputView = null;
    public SearchPanelListener listener = null;
    public CityListener cityListener = null;
    public WeakReference<View> weakView = null;

    /**
     * Holder idiom: INSTANCE is created when Holder is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static final class Holder {
        public static final CrossPageCache INSTANCE = new CrossPageCache();
        public static CrossPageCache getInstance() {
            return INSTANCE;
        }
    }

    public static CrossPageCache obtain() {
        return Holder.getInstance();
    }

    public void claim(final int identifier) {
        // Example: after claim(5), claim(7) leaves identifier at 5, so a getter called with 7
        // returns null.
        if (this.identifier == -1) {
            this.identifier = identifier;
        }
    }

    public void recycle(final int identifier) {
        // A non-matching identifier does nothing here; weakView is not among the fields reset, so
        // it stays set across owners.
        if (this.identifier == identifier) {
            this.title = null;
            this.searchBarView = null;
            this.listener = null;
            this.cityListener = null;
            this.inputView = null;
            this.identifier = -1;
        }
    }

    /**
     * Returns null both when no reference was set and when the referenced View has been
     * garbage-collected.
     */
    public View getWeakView() {
        if (weakView != null)
            return weakView.get();
        return null;
    }

    public void setWeakView(WeakReference<View> view) {
        weakView = view;
    }

    /**
     * Setters do not check the identifier, so any caller can overwrite the fields of the current
     * owner.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle(final int identifier) {
        if (this.identifier == identifier) {
            return this.title;
        }
        return null;
    }

    public void setSearchBarView(final View searchBarView) {
        this.searchBarView = searchBarView;
    }

    public View getSearchBarView(final int identifier) {
        if (this.identifier == identifier) {
            return this.searchBarView;
        }
        return null;
    }

    public void setInputView(final View inputView) {
        this.inputView = inputView;
    }

    public View getInputView(final int identifier) {
        if (this.identifier == identifier) {
            return this.inputView;
        }
        return null;
    }

    public void setListener(final SearchPanelListener listener) {
        this.listener = listener;
    }

    public SearchPanelListener getListener(final int identifier) {
        if (this.identifier == identifier) {
            return this.listener;
        }
        return null;
    }

    public void setCityListener(final CityListener cityListener) {
        this.cityListener = cityListener;
    }

    public CityListener getCityListener(final int identifier) {
        if (this.identifier == identifier) {
            return cityListener;
        }
        return null;
    }
}
