// Stand-in for the map router SDK's map view (an outside map renderer): a vertical layout that
// holds the page's placeholder, content and bottom views where the SDK would draw the map behind
// them; no map is drawn. Its presenter only records whether the map is covered.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MapRouterView extends LinearLayout implements IMapRouter.IContainer {
    private final LinearLayout content;
    private final LinearLayout bottom;
    private View placeholder;
    private boolean covered;

    private final MapRouterContract.Presenter presenter = new MapRouterContract.Presenter() {
        @Override
        public void onCovered() {
            covered = true;
        }

        @Override
        public void onUncovered() {
            covered = false;
        }
    };

    public MapRouterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        bottom = new LinearLayout(context);
        bottom.setOrientation(VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public MapRouterContract.Presenter getPresenter() {
        return presenter;
    }

    public boolean isCovered() {
        return covered;
    }

    @Override
    public void setPlaceholderView(View view) {
        if (placeholder != null) {
            content.removeView(placeholder);
        }
        placeholder = view;
        content.addView(view, 0);
    }

    @Override
    public void addContentView(View view) {
        content.addView(view);
    }

    @Override
    public View addBottomView(View view) {
        FrameLayout wrapper = new FrameLayout(getContext());
        wrapper.addView(view);
        bottom.addView(wrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wrapper;
    }
}
