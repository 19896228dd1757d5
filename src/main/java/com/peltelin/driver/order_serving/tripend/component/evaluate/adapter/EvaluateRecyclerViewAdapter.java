/*
 * A RecyclerView adapter for evaluation tags. setTagList keeps only tags whose id and text are
 * both present, and onBindViewHolder styles each tag by the isEvaluated mode. In the interactive
 * mode a click flips the tag's flag, restyles that holder, updates selectedTags and then tells the
 * listener. selectedTags is shared live through getSelectedTags.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.TagSelectChangeListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 评价标签适配器
 *
 */

public class EvaluateRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateViewHolder> {
    public final Context context;
    /**
     * A value of 1 shows every tag as checked with no click handling; any other value makes the
     * tags toggleable.
     */
    public final int isEvaluated;

    public List<TagEvaluate> tagList;

    /**
     * Holds the selected tags in click order and is the same list that getSelectedTags returns,
     * not a copy.
     */
    public final List<TagEvaluate> selectedTags = new ArrayList<>();

    public TagSelectChangeListener tagSelectListener;

    /**
     * @param isEvaluated 是否已评价
     */
    public EvaluateRecyclerViewAdapter(Context context, int isEvaluated) {
        this.context = context;
        this.isEvaluated = isEvaluated;
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public List<TagEvaluate> getSelectedTags() {
        return selectedTags;
    }

    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_tag_item, parent, false);
        return new EvaluateViewHolder(view);
    }

    /**
     * background is a drawable resource and textColor a color resource id, which is resolved
     * through the context's resources.
     */
    public final void setTagStyle(EvaluateViewHolder holder, int background, int textColor) {
        if (holder != null) {
            holder.mTvTagItem.setBackgroundResource(background);
            holder.mTvTagItem.setTextColor(context.getResources().getColor(textColor));
        }
    }

    /**
     * Restyles the given holder directly rather than asking the adapter to rebind. Example:
     * clicking an unselected tag sets its flag, checks its style, appends it to selectedTags and
     * calls the listener with true; a second click reverses all of this.
     */
    public final void onTagClick(int position, EvaluateViewHolder holder, View v) {
        TagEvaluate tagEvaluate = tagList.get(position);
        tagEvaluate.setSelected(!tagEvaluate.isSelected());
        if (tagEvaluate.isSelected()) {
            setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            selectedTags.add(tagList.get(position));
        } else {
            setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            selectedTags.remove(tagList.get(position));
        }
        if (tagSelectListener != null) {
            tagSelectListener.onTagSelectChanged(tagEvaluate, tagEvaluate.isSelected());
        }
    }

    public void setTagSelectListener(TagSelectChangeListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    /**
     * 过滤tag数据，忽略id、title为空的tag
     */
    public void setTagList(List<TagEvaluate> tagList) {
        // Stores a new filtered list, so a null or empty input leaves an empty list rather than
        // null; no notify call is made here.
        this.tagList = filterValidTags(tagList);
    }

    public final List<TagEvaluate> filterValidTags(List<TagEvaluate> tagList) {
        List<TagEvaluate> filtered = new ArrayList<>();
        if (tagList != null && !tagList.isEmpty()) {
            for (TagEvaluate tag : tagList) {
                // A tag is kept only when TextUtil.isEmpty is false for both tagId and tagInfo.
                if (!TextUtil.isEmpty(tag.tagId) && !TextUtil.isEmpty(tag.tagInfo)) {
                    filtered.add(tag);
                }
            }
        }
        return filtered;
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {
        // On the non-evaluated path the style follows the tag's selected flag, so a recycled
        // holder does not keep the style it last had.
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        holder.mTvTagItem.setText(tagList.get(position).tagInfo);
        // In evaluated mode no click listener is set, so the tags cannot be changed.
        if (isEvaluated == 1) {
            setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
        } else {
            boolean selected = tagList.get(position).isSelected();
            setTagStyle(holder, selected ? R.drawable.hh_main_bg_checked_tag : R.drawable.hh_main_bg_unchecked_tag,
                    selected ? R.color.primary_color : R.color.color_333333);
            // The lambda captures the position and holder of this bind.
            holder.mTvTagItem.setOnClickListener(v -> EvaluateRecyclerViewAdapter.this.onTagClick(position, holder, v));
        }

    }
}
