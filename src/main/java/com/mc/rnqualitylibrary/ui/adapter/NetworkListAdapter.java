package com.mc.rnqualitylibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.mc.rnqualitylibrary.monitor.network.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of recorded requests (method, status, url, size, time); the filter keeps the urls that
 * contain its text.
 */
public class NetworkListAdapter extends AbsRecyclerAdapter<AbsViewBinder<NetworkRecord>, NetworkRecord> implements Filterable {

    public interface OnItemClickListener {
        void onItemClick(NetworkRecord record);
    }

    private final List<NetworkRecord> all = new ArrayList<>();
    private OnItemClickListener listener;

    public NetworkListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(Collection<NetworkRecord> items) {
        all.clear();
        all.addAll(items);
        super.setData(items);
    }

    @Override
    public void clear() {
        all.clear();
        super.clear();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_network_list, parent, false);
    }

    @Override
    public AbsViewBinder<NetworkRecord> createBinder(View view, int viewType) {
        return new AbsViewBinder<NetworkRecord>(view) {
            TextView summary, url;

            @Override
            public void initViews() {
                summary = findView(R.id.tv_summary);
                url = findView(R.id.tv_url);
            }

            @Override
            public void bindData(NetworkRecord record) {
                url.setText(record.mRequest.url);
                summary.setText(record.mRequest.method + "  " + (record.mResponse == null ? "-" : record.mResponse.status)
                        + "  " + ByteUtil.getPrintSize(record.responseLength) + "  " + (record.endTime - record.startTime) + "ms");
            }

            @Override
            public void onItemClick(View v, NetworkRecord record) {
                if (listener != null) listener.onItemClick(record);
            }
        };
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<NetworkRecord> kept = new ArrayList<>();
                for (NetworkRecord record : all) {
                    if (text == null || record.mRequest.url.contains(text)) kept.add(record);
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                setItems((List<NetworkRecord>) results.values);
            }
        };
    }
}
