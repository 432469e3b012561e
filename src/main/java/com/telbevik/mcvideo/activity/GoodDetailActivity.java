/*
 * Product detail page that shows one product card holding the server's recent videos, a grid of
 * local drafts for the same sku, and buttons to record or go back. The product fields arrive as
 * intent extras written by start and are copied into a single GoodVideoFlexItem, the adapter's
 * only item. The recent-list reply updates that item and redraws position 0. Server replies that
 * fail go through reportError to the controller's video callback, while network errors show a
 * toast.
 */
package com.telbevik.mcvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.bean.GoodInfo;
import com.telbevik.mcvideo.bean.GoodVideoFlexItem;
import com.telbevik.mcvideo.bean.VideoInfo;
import com.telbevik.mcvideo.network.BaseObserver;
import com.telbevik.mcvideo.network.NetClient;
import com.telbevik.mcvideo.network.request.DismissVideoParam;
import com.telbevik.mcvideo.network.request.VideoListParam;
import com.telbevik.mcvideo.network.response.BaseResponse;
import com.telbevik.mcvideo.network.response.VideoListResponse;
import com.telbevik.mcvideo.sqlite.DataBaseController;
import com.telbevik.pop_mobile.VideoGridAdapter;
import com.telbevik.uikit.alert.MCToastUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品实拍详情：商品信息与业务服务器上最近的视频，本地草稿箱，以及拍摄入口
 */
public class GoodDetailActivity extends AppCompatActivity {

    /**
     * Extra keys here must match those read in onCreate; a null goodInfo throws before the page
     * opens.
     */
    public static void start(Context context, GoodInfo goodInfo) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("sku_id", goodInfo.getSkuId());
        intent.putExtra("city_id", goodInfo.getCityId());
        intent.putExtra("good_name", goodInfo.getGoodName());
        intent.putExtra("good_img", goodInfo.getGoodImg());
        context.startActivity(intent);
    }

    public String skuId, cityId;
    public GoodVideoFlexItem goodItem;
    public FlexibleAdapter<IFlexible> adapter;
    public GridView draftGrid;
    /**
     * Replaced wholesale by loadDrafts; the grid click reads this field, so positions match the
     * adapter built from the same list.
     */
    public List<VideoInfo> drafts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        skuId = getIntent().getStringExtra("sku_id");
        cityId = getIntent().getStringExtra("city_id");

        goodItem = new GoodVideoFlexItem(this);
        goodItem.setSkuId(skuId);
        goodItem.setCityId(cityId);
        goodItem.setGoodName(getIntent().getStringExtra("good_name"));
        goodItem.setGoodImg(getIntent().getStringExtra("good_img"));
        // The page has one row; video updates are written into goodItem and redrawn with
        // notifyItemChanged(0).
        adapter = new FlexibleAdapter<>(Collections.singletonList(goodItem));
        RecyclerView goodList = findViewById(R.id.good_list);
        goodList.setLayoutManager(new LinearLayoutManager(this));
        goodList.setAdapter(adapter);

        draftGrid = findViewById(R.id.draft_grid);
        // The position indexes drafts, which loadDrafts resets together with the grid adapter, so
        // the two stay in step.
        draftGrid.setOnItemClickListener((parent, view, position, id) ->
                VideoPublishActivity.startWithVideoId(this, drafts.get(position).getVideoId()));
        findViewById(R.id.btn_record).setOnClickListener(v -> CameraActivity.start2(this, skuId, cityId));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    /**
     * Drafts and the server's list are read again each time the page shows, e.g. after a publish.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDrafts();
        loadRecentVideos();
    }

    public final void loadDrafts() {
        // Reads drafts for this sku only; a null skuId from a missing extra is passed on as is.
        drafts = DataBaseController.getInstance(getApplicationContext()).getVideoList(skuId);
        // A new adapter per load rather than a notify, since the list object itself is replaced.
        draftGrid.setAdapter(new VideoGridAdapter(this, drafts));
        findViewById(R.id.draft_title).setVisibility(drafts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void loadRecentVideos() {
        VideoListParam param = new VideoListParam();
        param.setSkuId(skuId);
        param.setCityId(cityId);
        NetClient.getCommonInstance().getRecentVideoList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoListResponse>() {
                    @Override
                    public void onNext(VideoListResponse response) {
                        super.onNext(response);
                        // Only ret 1 with data counts as success; otherwise the error is reported
                        // and the list on screen is kept.
                        if (response.ret != 1 || response.data == null) {
                            reportError(response);
                            return;
                        }
                        // The upload permission is stored globally before the list is built, so it
                        // updates even when the list is empty.
                        VideoController.getInstance().setCanUploadVideo(response.data.isCanUploadVideo());
                        List<VideoInfo> videos = new ArrayList<>();
                        if (response.data.getVideoList() != null) {
                            for (VideoListResponse.VideoItem item : response.data.getVideoList()) {
                                // An item without video info still becomes an entry, a fresh
                                // VideoInfo carrying only the status fields, so the entry count
                                // matches the server's list.
                                VideoInfo videoInfo = item.getVideoInfo() != null ? item.getVideoInfo() : new VideoInfo();
                                videoInfo.setVideoStatus(item.getVideoState());
                                videoInfo.setVideoRejectReason(item.getAuditMsg());
                                videoInfo.setAuditTaskId(item.getAuditTaskId());
                                videoInfo.setCanDismiss(item.isCanDismiss());
                                videos.add(videoInfo);
                            }
                        }
                        // An absent list yields an empty one here, which replaces any earlier
                        // videos.
                        goodItem.setVideoGridItems(videos);
                        adapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network failures only show a toast; unlike ret failures they never reach
                        // the video callback.
                        MCToastUtil.showToast(getApplicationContext(), "网络错误，请稍后再试");
                    }
                });
    }

    /**
     * Withdraws a video that is still in audit, then reads the list again.
     */
    public final void dismissVideo(VideoInfo videoInfo) {
        DismissVideoParam param = new DismissVideoParam();
        param.setAuditTaskId(videoInfo.getAuditTaskId());
        param.setSkuId(skuId);
        param.setCityId(cityId);
        NetClient.getCommonInstance().dismissVideo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.ret == 1) {
                            // On success the whole list is fetched again instead of removing the
                            // entry locally, so the screen shows the server's new states.
                            loadRecentVideos();
                        } else {
                            reportError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MCToastUtil.showToast(getApplicationContext(), "网络错误，请稍后再试");
                    }
                });
    }

    /**
     * Prefers the nested error's code and msg; with no nested error, the top-level code and
     * message are sent instead.
     */
    private static void reportError(BaseResponse response) {
        if (response.error != null) {
            VideoController.getInstance().getVideoCallBack().VideoCallBack(response.error.code, response.error.msg);
        } else {
            VideoController.getInstance().getVideoCallBack().VideoCallBack(response.code, response.message);
        }
    }
}
