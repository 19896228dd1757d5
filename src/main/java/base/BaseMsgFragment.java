/*
 * onCreateView is final: it reads the tab ids from the arguments, reports them through
 * onTabChanged, then asks the subclass for its view through createView.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A message list page. Its arguments name the tab it lists ({@link #KEY_TAB_ID}) and the tab the
 * pager has selected ({@link #KEY_SELECTED_TAB_ID}, by default the same); the page is told of both
 * before its view is created.
 */
public abstract class BaseMsgFragment extends Fragment implements MsgListContract.Callbacks {
    public static final String KEY_TAB_ID = "tab_id";
    public static final String KEY_SELECTED_TAB_ID = "selected_tab_id";

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView(View rootView);

    /** Loads again after a failure. */
    public abstract void onRetry();

    public abstract void onReload();

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, or no tab_id key, the tab id is 0, since Bundle.getInt gives 0 for a
        // missing key.
        int tabId = args != null ? args.getInt(KEY_TAB_ID) : 0;
        // For example arguments {tab_id: 3} give onTabChanged(3, 3); adding selected_tab_id 5
        // gives onTabChanged(5, 3), selected tab first.
        onTabChanged(args != null ? args.getInt(KEY_SELECTED_TAB_ID, tabId) : tabId, tabId);
        return createView(inflater, container);
    }
}
