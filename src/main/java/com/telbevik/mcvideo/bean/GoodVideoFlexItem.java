/*
 * Renders one good as a FlexibleAdapter list item: the good's image, name and SKU id, a tips line
 * from VideoController, and a grid of its videos. Callers fill the fields through setters before
 * the adapter binds. bindViewHolder then loads the image with Glide, fills the views that
 * GoodVideoViewHolder looked up, and either shows the empty layout or installs a VideoGridAdapter
 * over videoGridItems. Tapping a grid cell opens PreviewActivity with that video's path and this
 * item's skuId. The Activity is held weakly, so binding and clicks use whatever it resolves to at
 * that moment.
 */
package com.telbevik.mcvideo.bean;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.activity.PreviewActivity;
import com.telbevik.pop_mobile.VideoGridAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class GoodVideoFlexItem extends AbstractFlexibleItem<GoodVideoFlexItem.GoodVideoViewHolder> {
    private String cityId;
    private String goodImg;
    private String goodName;
    private String skuId;
    private List<VideoInfo> videoGridItems;
    /**
     * Held weakly so the item does not keep the Activity alive; get() returns null once it is
     * collected, and that result goes straight to the grid adapter and the preview call.
     */
    WeakReference<Activity> weak;

    public GoodVideoFlexItem(Activity weak) {
        this.weak = new WeakReference(weak);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GoodVideoViewHolder holder, int position, List<Object> payloads) {
        if (holder != null) {
            // Each image or text is set only when its value is non-empty, so an empty value leaves
            // that view showing whatever it was last bound with.
            if (!TextUtils.isEmpty(this.goodImg)) {
                com.bumptech.glide.Glide.with(holder.goodImg.getContext()).load(this.goodImg).into(holder.goodImg);
            }
            if (!TextUtils.isEmpty(this.goodName)) {
                holder.goodName.setText(this.goodName);
            }
            if (!TextUtils.isEmpty(this.skuId)) {
                // Example: skuId "42" is shown as "SKU ID: 42".
                holder.skuId.setText("SKU ID: " + this.skuId);
            }
            // The tips line is fetched from the VideoController singleton on every bind, not
            // stored on the item.
            holder.videoTitleTips.setText(VideoController.getInstance().getOnlineVideoTips());
            List<VideoInfo> items = this.videoGridItems;
            // A null or empty list shows the empty layout and returns before the grid gets an
            // adapter or a click listener.
            if (items == null || items.size() == 0) {
                holder.layoutEmpty.setVisibility(View.VISIBLE);
                return;
            }
            holder.layoutEmpty.setVisibility(View.GONE);
            // A new VideoGridAdapter is built on every bind from the item's current list.
            holder.videoItems.setAdapter(new VideoGridAdapter(this.weak.get(), this.videoGridItems));
            holder.videoItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is read at click time, so position indexes whatever videoGridItems
                    // holds then. A cell whose video has no path does nothing.
                    VideoInfo videoInfo = (VideoInfo) GoodVideoFlexItem.this.videoGridItems.get(position);
                    if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoPath())) {
                        PreviewActivity.startPreviewWithSku(GoodVideoFlexItem.this.weak.get(), ((VideoInfo) GoodVideoFlexItem.this.videoGridItems.get(position)).getVideoPath(), GoodVideoFlexItem.this.skuId);
                    }
                }
            });
        }
    }

    @Override
    public GoodVideoViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new GoodVideoViewHolder(view, adapter);
    }

    /**
     * Equality is by identity only, so FlexibleAdapter treats two items with the same SKU as
     * different unless the same instance is reused.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    public String getCityId() {
        return this.cityId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.good_detail_item;
    }

    public List<VideoInfo> getVideoGridItems() {
        return this.videoGridItems;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setVideoGridItems(List<VideoInfo> videoGridItems) {
        this.videoGridItems = videoGridItems;
    }

    /**
     * Looks up its six views by id once, from the good_detail_item layout. bindViewHolder reads
     * these private fields directly through the outer class.
     */
    public class GoodVideoViewHolder extends FlexibleViewHolder {
        private final ImageView goodImg;
        private final TextView goodName;
        private final LinearLayout layoutEmpty;
        private final TextView skuId;
        private final TextView videoTitleTips;
        private final GridView videoItems;

        public GoodVideoViewHolder(View view, FlexibleAdapter flexibleAdapter) {
            super(view, flexibleAdapter);
            this.goodImg = (ImageView) view.findViewById(R.id.good_img);
            this.goodName = (TextView) view.findViewById(R.id.good_name);
            this.skuId = (TextView) view.findViewById(R.id.sku_id);
            this.videoTitleTips = (TextView) view.findViewById(R.id.video_title_tips);
            this.videoItems = (GridView) view.findViewById(R.id.video_item);
            this.layoutEmpty = (LinearLayout) view.findViewById(R.id.empty_layout);
        }
    }
}
