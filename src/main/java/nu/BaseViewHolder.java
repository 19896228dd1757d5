/*
 * Abstract RecyclerView holder that keeps its item view and the listeners passed in by
 * BaseListAdapter, while subclasses fill their views in bindData.
 */
package nu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder {

    public View rootView;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // init runs inside the constructor, before subclass field initializers, so any value it
        // sets on a field that has an initializer is then overwritten.
        init(itemView);
    }

    public void init(View itemView) {
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }

    public abstract void bindData(Data data, int position);

    /**
     * 控制itemview是否隐藏
     */
    public void setContentVisible(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // Zero size as well as GONE makes the hidden row take no space in the list; showing it
            // restores wrap-content height and full width.
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }

}
