/*
 * Keeps its own copy of the places from setData, with the isRec flag and the track parameter, and
 * draws them in the platform's two-line list row. Each row's click closes over that row's place
 * and position, and the listener field is read at tap time, so a listener set later still gets
 * taps.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/** The search results list: one row per place (its name over its address); a tapped row is handed to the listener. */
public class SearchResultAdapter extends BaseAdapter {
    public interface OnItemSelectedListener {
        void onItemSelected(RpcPoi poi, boolean isRec, int position);
    }

    private final Context context;
    private final ArrayList<RpcPoi> data = new ArrayList<>();
    private boolean isRec;
    private RpcRecSug.TrackParameter trackParameter;
    private OnItemSelectedListener listener;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows, and a null list leaves none. It does not call notifyDataSetChanged, so
     * the caller must do so for a shown list to update.
     */
    public void setData(boolean isRec, ArrayList<RpcPoi> addresses, RpcRecSug.TrackParameter trackParameter) {
        this.isRec = isRec;
        this.trackParameter = trackParameter;
        data.clear();
        if (addresses != null) {
            data.addAll(addresses);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RpcPoi getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't follow a place across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; its click listener is set again on every bind, so a
        // reused row never keeps a former place.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // A place without base_info shows two empty lines instead of failing.
        RpcPoi poi = data.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(poi.base_info == null ? "" : poi.base_info.displayname);
        ((TextView) row.findViewById(android.R.id.text2)).setText(poi.base_info == null ? "" : poi.base_info.address);
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(poi, isRec, position);
            }
        });
        return row;
    }
}
