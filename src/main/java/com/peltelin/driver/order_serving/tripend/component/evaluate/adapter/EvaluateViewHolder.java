/*
 * View holder for one rating-tag row in a RecyclerView; it finds the tag's text view once at
 * creation, so each later bind reuses it without another lookup.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;

/** Holds the text view of one rating tag. */
public class EvaluateViewHolder extends RecyclerView.ViewHolder {
    public final TextView mTvTagItem;

    public EvaluateViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvTagItem = itemView.findViewById(R.id.tv_tag_item);
    }
}
