/*
 * Vertical layout rebuilt from scratch on each bind. It clears its children, then adds one text
 * row for each non-empty string, in this order: title, status, reward name, reward status and each
 * condition name. A tap anywhere on it opens the detail's empty-drive URL from the given activity.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AppNavigator;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/** The empty-drive fee of a cancelled trip: its title and status, the reward and its conditions; a tap opens its page. */
public class TripEndEmptyFeeView extends LinearLayout {

    public TripEndEmptyFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindData(Activity activity, TripEndDetail.EmptyFeeOrderDetail detail) {
        // Clearing first lets the same view be bound again without stacking old rows.
        removeAllViews();
        add(detail.title);
        add(detail.status);
        TripEndDetail.EmptyFeeOrderDetail.EmptyDriveReward reward = detail.emptyDriveReward;
        // Without a reward, only the title and status rows appear.
        if (reward != null) {
            add(reward.rightsName);
            add(reward.statusDesc);
            if (reward.conditionResultList != null) {
                for (TripEndDetail.EmptyFeeOrderDetail.EmptyDriveReward.ConditionResult c : reward.conditionResultList) {
                    add(c.conditionName);
                }
            }
        }
        // The listener captures this bind's activity and detail; a later bind replaces it.
        setOnClickListener(v -> AppNavigator.getInstance().openUrl(activity, detail.emptyDriveUrl));
    }

    private void add(String text) {
        // Null or empty strings add no row, so absent fields leave no blank lines.
        if (text != null && !text.isEmpty()) {
            TextView view = new TextView(getContext());
            view.setText(text);
            addView(view);
        }
    }
}
