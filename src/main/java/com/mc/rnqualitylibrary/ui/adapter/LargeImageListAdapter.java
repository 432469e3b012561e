/*
 * Lists network records as image rows, each showing the request URL, a formatted response size and
 * the image loaded by Glide. Each row also has a button that hands the URL to a registered copy
 * listener. setItems keeps its own copy of the records before passing them to the parent adapter.
 * Every created row gets an ImageViewHolder, whose views are looked up once and then refilled on
 * every bind.
 */
package com.mc.rnqualitylibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.bean.NetworkRecord;
import com.bumptech.glide.Glide;
import com.mc.rnqualitylibrary.monitor.network.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 图片列表
 */
public class LargeImageListAdapter extends AbsRecyclerAdapter<AbsViewBinder<NetworkRecord>, NetworkRecord> {

    /**
     * This mirrors the rows last passed to setItems and is replaced wholesale on each call rather
     * than appended to.
     */
    public List<NetworkRecord> items = new ArrayList<>();
    public CopyListener copyListener;

    public interface CopyListener{
        void onCopy(String result);
    }
    public LargeImageListAdapter(Context context) {
        super(context);
    }

    public void setOnClickCopyListener(CopyListener listener) {
        this.copyListener = listener;
    }

    @Override
    public void setItems(Collection<NetworkRecord> datas) {
        this.items.clear();
        this.items.addAll(datas);
        super.setItems(datas);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_large_image_list, parent, false);
    }

    @Override
    public AbsViewBinder<NetworkRecord> createBinder(View view, int viewType) {
        return new ImageViewHolder(view);
    }


    /**
     * The holder is non-static so the copy button can read the adapter's current copyListener at
     * click time.
     */
    public class ImageViewHolder extends AbsViewBinder<NetworkRecord> {
        public ImageView imageView;
        public TextView urlText;
        public TextView sizeText;
        public Button copyButton;

        public ImageViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initViews() {
            imageView=findView(R.id.iv_large_image);
            urlText=findView(R.id.tv_image_url);
            sizeText=findView(R.id.tv_image_size);
            copyButton=findView(R.id.btn_copy_image_url);
            
        }
// 绑定数据到视图
        @Override
        public void bindData(final NetworkRecord networkRecord) {
            final String url = networkRecord.mRequest.url;
            urlText.setText(url);
            String size = "size: " + ByteUtil.getPrintSize(networkRecord.responseLength);
            sizeText.setText(size);

            // Glide.with(imageView) ties the request to this view, so a recycled row's new load
            // supersedes the one it showed before.
            Glide.with(imageView).load(url).into(imageView);

            // The listener is reassigned on each bind so a recycled row copies its current URL.
            // copyListener is checked at click time, so a listener set after binding still
            // applies.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(copyListener != null){
                        copyListener.onCopy(url);
                    }
                }
            });

        }
    }
}
