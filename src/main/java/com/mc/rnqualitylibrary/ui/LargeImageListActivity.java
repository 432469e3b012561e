/*
 * Lists the images that NetworkManager has recorded as large, with the most recently added entry
 * first, and copies an image URL to the clipboard when the adapter reports a copy click. onCreate
 * gets the clipboard service, builds the views, fills the list once, and then registers with
 * EventBus. Each NetworkImgUpdateEvent re-reads the whole list on the main thread, and onDestroy
 * unregisters.
 */
package com.mc.rnqualitylibrary.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.ui.adapter.LargeImageListAdapter;
import com.mc.rnqualitylibrary.ui.widget.HeaderBar;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import org.greenrobot.eventbus.Subscribe;
import com.mc.rnqualitylibrary.eventbus.NetworkImgUpdateEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class LargeImageListActivity extends AppCompatActivity {
    public RecyclerView list;
    public ClipboardManager clipboard;
    public LargeImageListAdapter adapter;
    public HeaderBar header;

    public final void initData() {
        synchronized (this) {
            // A copy is reversed so that the manager's own list keeps its order while the
            // last-added image appears at the top.
            List display = new ArrayList<>(NetworkManager.get().getLargeImages());
            Collections.reverse(display);
            adapter.setData(display);
        }
    }

    /**
     * The clip label is fixed. Null URLs are filtered out by the adapter listener before this is
     * called.
     */
    public final void copyToClipboard(String url) {
        ClipData clip = ClipData.newPlainText("Label", url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public final void initViews() {
        list = findViewById(R.id.rv_large_image_list);
        header = findViewById(R.id.header_bar);
        header.setTitle("大图监测");


        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LargeImageListAdapter(this);
        adapter.setOnClickCopyListener(new LargeImageListAdapter.CopyListener() {
            @Override
            public void onCopy(String url) {
                // A null URL is ignored silently, with no toast.
                if (url == null) {
                    return;
                }

                copyToClipboard(url);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image_list);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initViews();
        initData();

        // Registration follows the direct initData call, so the first fill does not depend on an
        // event arriving.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageResUpdate(NetworkImgUpdateEvent event) {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
