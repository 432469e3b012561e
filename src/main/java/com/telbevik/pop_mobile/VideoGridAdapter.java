/*
 * Backs a grid with a list of VideoInfo, one cell per video. getView fills each cell with the
 * cover through Glide and with a status line built from the video's status or message plus any
 * reject reason. It also shows a dismiss button that calls GoodDetailActivity.dismissVideo when
 * the host activity is one.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.activity.GoodDetailActivity;
import com.telbevik.mcvideo.bean.VideoInfo;

import java.util.List;

/**
 * Cells of a goods page's video grid: cover, audit state (with the reject reason when there is
 * one), and a withdraw button on videos still in audit.
 */
public class VideoGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<VideoInfo> videos;

    public VideoGridAdapter(Activity activity, List<VideoInfo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the video, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell recycled by the grid is reused. Otherwise the layout is inflated with parent for
        // its layout params but not attached to it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.video_grid_item, parent, false);
        VideoInfo videoInfo = getItem(position);
        ImageView cover = view.findViewById(R.id.video_cover);
        if (!TextUtils.isEmpty(videoInfo.getVideoFirstImagePath())) {
            Glide.with(cover.getContext()).load(videoInfo.getVideoFirstImagePath()).into(cover);
        }
        TextView status = view.findViewById(R.id.video_status);
        // A non-empty status wins over the message. With an empty status, message "m" and reason
        // "r", the line reads "m：r".
        String text = TextUtils.isEmpty(videoInfo.getVideoStatus()) ? videoInfo.getVideoMsg() : videoInfo.getVideoStatus();
        if (!TextUtils.isEmpty(videoInfo.getVideoRejectReason())) {
            text += "：" + videoInfo.getVideoRejectReason();
        }
        status.setText(text);
        // The line is hidden only when the combined text is empty.
        status.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        View dismiss = view.findViewById(R.id.video_dismiss);
        dismiss.setVisibility(videoInfo.isCanDismiss() ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled cell acts on the video it now
        // shows.
        dismiss.setOnClickListener(v -> {
            if (activity instanceof GoodDetailActivity) {
                ((GoodDetailActivity) activity).dismissVideo(videoInfo);
            }
        });
        return view;
    }
}
