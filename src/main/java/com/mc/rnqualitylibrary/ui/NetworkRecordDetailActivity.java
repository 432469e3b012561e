/*
 * Shows one network record's URL, request headers, request body and response body in four titled
 * copyable blocks. startDetail places the record in the Intent under the key "NetworkRecord".
 * onCreate binds and titles the blocks in initViews, and then initData reads that same key and
 * fills them.
 */
package com.mc.rnqualitylibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.mc.rnqualitylibrary.bean.Request;
import com.mc.rnqualitylibrary.ui.widget.CopyableBlock;
import com.mc.rnqualitylibrary.ui.widget.HeaderBar;

/**
 * 网络请求细节界面，以 Header 和 Body 同级分开呈现
 */
public class NetworkRecordDetailActivity extends AppCompatActivity {
    public CopyableBlock urlBlock;
    public CopyableBlock headerBlock;
    public CopyableBlock requestBodyBlock;
    public CopyableBlock responseBlock;
    
    public final void initData() {
        // The key must match the one used in startDetail. If the screen was started without the
        // extra, the blocks keep only their titles.
        NetworkRecord record = (NetworkRecord) getIntent().getSerializableExtra("NetworkRecord");
        if (record == null) {
            return;
        }

        Request request = record.mRequest;
        String url = request.url;
        String header = request.headers;
        String body = request.postData;
        String response = record.mResponseBody;

        // Each block is filled straight from the record fields, with no substitution for null
        // values.
        urlBlock.setContent(url);
        headerBlock.setContent(header);
        requestBodyBlock.setContent(body);
        responseBlock.setContent(response);
    }

    public final void initViews() {
        HeaderBar header = findViewById(R.id.header_bar);
        header.setTitle("网络请求详情");

        urlBlock = findViewById(R.id.block_url);
        headerBlock = findViewById(R.id.block_req_header);
        requestBodyBlock = findViewById(R.id.block_req_body);
        responseBlock = findViewById(R.id.block_resp_body);

        urlBlock.setTitle("URL");
        headerBlock.setTitle("Request Header");
        requestBodyBlock.setTitle("Request Body");
        responseBlock.setTitle("Response Body");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_record_detail);
        // The views must be bound before initData writes into the blocks.
        initViews();
        initData();
    }

    /**
     * Serializes the record into the Intent extras, so the detail screen receives a copy rather
     * than the list's instance.
     */
    public static void startDetail(Activity context, NetworkRecord record) {
        Intent intent = new Intent(context, NetworkRecordDetailActivity.class);
        intent.putExtra("NetworkRecord", record);
        context.startActivity(intent);
    }
}
