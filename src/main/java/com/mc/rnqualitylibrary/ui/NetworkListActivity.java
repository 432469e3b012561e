/*
 * Shows the recorded network requests with the most recent first. Typing in a text field filters
 * the list, tapping a row opens NetworkRecordDetailActivity, a header button opens
 * LargeImageListActivity, and a clear button wipes the records. initViews must run before initData
 * because initData hands data to the adapter that initViews creates. After onCreate registers with
 * EventBus, every NetworkInfoUpdateEvent rebuilds the list on the main thread until onDestroy
 * unregisters.
 */
package com.mc.rnqualitylibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.mc.rnqualitylibrary.ui.adapter.NetworkListAdapter;
import com.mc.rnqualitylibrary.ui.widget.HeaderBar;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import org.greenrobot.eventbus.Subscribe;
import com.mc.rnqualitylibrary.eventbus.NetworkInfoUpdateEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络请求列表界面
 */
public class NetworkListActivity extends AppCompatActivity {
    public NetworkListAdapter adapter;
    /**
     * The watcher reads the adapter field only when text changes, and the adapter is assigned in
     * initViews before the watcher is attached.
     */
    public TextWatcher filterWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit passes the whole current text to the adapter's filter, so clearing the
            // field restores the unfiltered list.
            adapter.getFilter().filter(s);
        }
    };

    public final void initData() {
        synchronized (this) {
            // A copy of the manager's records is reversed so the newest request is listed first
            // without reordering the stored list.
            List<NetworkRecord> display = new ArrayList<>(NetworkManager.get().getRecords());
            Collections.reverse(display);
            adapter.setData(display);
        }
    }

    public final void initViews() {
        HeaderBar header = findViewById(R.id.header_bar);
        header.setTitle("网络请求列表");
        header.setRightButton("大图检测", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NetworkListActivity.this,
                        LargeImageListActivity.class));
            }
        });

        RecyclerView list = findViewById(R.id.network_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NetworkListAdapter(this);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new NetworkListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NetworkRecord record) {
                // The record travels to the detail screen inside the Intent, which reads it back
                // with getSerializableExtra.
                NetworkRecordDetailActivity.startDetail(NetworkListActivity.this, record);
            }
        });

        EditText filterView = findViewById(R.id.network_list_filter);
        filterView.addTextChangedListener(filterWatcher);

        findViewById(R.id.tv_clear_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only happens when rows exist, and it empties both the manager and the
                // adapter, so the list stays blank until new records trigger an update event.
                if (adapter.getItemCount() > 0) {
                    NetworkManager.get().clearRecords();
                    adapter.clear();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_list);
        initViews();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkInfoUpdate(NetworkInfoUpdateEvent event) {
        initData();
    }
}
