/*
 * Base RecyclerView holder for home messages: subclasses must bind a HomeMsg at a position, and
 * updateExtras is an optional hook that does nothing unless overridden.
 */
package com.didi.sdk.business.core.msg.api.config;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.HashMap;

public abstract class HomeMsgViewHolder extends RecyclerView.ViewHolder {

    public HomeMsgViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(HomeMsg item, int position);

    public void updateExtras(HashMap<String, Object> extras) {
        // do nothing
    }


}
