/*
 * Generic RecyclerView adapter that holds a list of items and shared click and long-click
 * listeners, leaving holder creation to subclasses. setItems replaces the list and redraws every
 * row. Each full bind hands the stored listeners to the holder, then gives it the item at its
 * position, or null when the position is past the list end.
 */
package nu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<Data, ViewHolder extends BaseViewHolder<Data>> extends RecyclerView.Adapter<ViewHolder> {

    public View.OnClickListener onItemClickListener;
    public View.OnLongClickListener onItemLongClickListener;

    /**
     * Null until setItems runs; getItemCount then reports 0, so no rows are bound.
     */
    public List<Data> items;


    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * @param parent   被添加到的ViewGroup
     * @param viewType 用来做多类型支持，list中每一项数据的类型号
     */
    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Listeners are forwarded only when set, so a holder keeps any listener it got from an
        // earlier bind.
        if (onItemClickListener != null) {
            holder.setOnClickListener(onItemClickListener);
        }
        if (onItemLongClickListener != null) {
            holder.setOnLongClickListener(onItemLongClickListener);
        }
        //绑定数据
        holder.bindData(position < items.size() ? items.get(position) : null, position);
    }


    /**
     * @param data 替换数据项
     */
    public void setItems(List<Data> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (holder == null) {
            return;
        }
        // An empty payload list means a full bind; otherwise only bindData runs, and the listener
        // step is skipped.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindData(position < items.size() ? items.get(position) : null, position);
        }
    }

}
