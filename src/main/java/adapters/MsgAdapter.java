/*
 * Shows one message tab's list followed by an optional footer row: items 0..n-1 are messages and,
 * while footerVisible, item n is the footer. showLoadMore and showNoMore pick the footer text and
 * show it; setLoadMoreVisible(false) hides it. Binding the footer in the load-more state calls the
 * LoadMoreListener, so scrolling the footer into view is what asks for the next page. setData
 * replaces the whole list, so the caller passes earlier and new pages together.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.ArrayList;
import java.util.List;

import listener.LoadMoreListener;
import msglist.MsgViewModel;

/**
 * The rows of one message tab (title and text) and a footer that either asks for the next page
 * when shown, tells that there is no more, or is hidden.
 */
public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MSG = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int FOOTER_LOAD_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final List<HomeMsg> data = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    private boolean footerVisible;
    /**
     * Starts as load-more, so a footer shown by setLoadMoreVisible(true) alone asks for more.
     */
    private int footerState = FOOTER_LOAD_MORE;

    /**
     * viewModel is not kept, and the given list is copied, so later changes to it don't show.
     */
    public MsgAdapter(List<HomeMsg> data, MsgViewModel viewModel) {
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setData(List<HomeMsg> msgs) {
        data.clear();
        if (msgs != null) {
            data.addAll(msgs);
        }
        notifyDataSetChanged();
    }

    public void showLoadMore() {
        footerState = FOOTER_LOAD_MORE;
        setLoadMoreVisible(true);
    }

    public void showNoMore() {
        footerState = FOOTER_NO_MORE;
        setLoadMoreVisible(true);
    }

    public void setLoadMoreVisible(boolean visible) {
        footerVisible = visible;
        // Every change redraws the whole list, which also rebinds the footer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 5 messages and the footer shown, the count is 6 and position 5 is the footer.
        return data.size() + (footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_MSG : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout's root must be a TextView, since onBindViewHolder casts itemView to
        // it.
        int layout = viewType == TYPE_MSG ? R.layout.hh_msg_item_msg_list : R.layout.hh_msg_item_msg_footer;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An anonymous holder is enough because binding looks views up by id every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MSG) {
            HomeMsg msg = data.get(position);
            ((TextView) holder.itemView.findViewById(R.id.msg_item_title)).setText(msg.mTitle);
            ((TextView) holder.itemView.findViewById(R.id.msg_item_text)).setText(msg.mText);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (footerState == FOOTER_NO_MORE) {
            footer.setText(R.string.hh_msg_no_more);
        } else {
            footer.setText(R.string.hh_msg_loading_more);
            // Runs on every bind of the footer in this state, including after each
            // notifyDataSetChanged, so one page can bring more than one call.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }
}
