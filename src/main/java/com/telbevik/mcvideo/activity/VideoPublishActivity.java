/*
 * Shows a recorded video's cover frame and caption editor, and lets the user either submit the
 * video for audit or keep it as a local draft. onCreate reads the intent extras and builds or
 * loads the VideoInfo record in initVideoInfo. It then starts background generation of the cover
 * image and the gif, whose callbacks write their paths back into that record. A submission runs
 * tryUpload, then requestOssToken, then uploadVideo and uploadGif in parallel, then the shared
 * uploadResultObserver, then submitForAudit; isSubmitting and loadingDialog are shared by all
 * these callbacks and cleared on their failure paths. A video id of "-1" marks a record not yet
 * stored in the database.
 */
package com.telbevik.mcvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telbevik.mcvideo.R;
import com.telbevik.mcvideo.VideoController;
import com.telbevik.mcvideo.bean.GoodInfo;
import com.telbevik.mcvideo.bean.OssBean;
import com.telbevik.mcvideo.bean.VideoGifParam;
import com.telbevik.mcvideo.bean.VideoInfo;
import com.telbevik.mcvideo.network.BaseObserver;
import com.telbevik.mcvideo.network.NetClient;
import com.telbevik.mcvideo.network.request.GetUploadParam;
import com.telbevik.mcvideo.network.request.VideoSubmitParam;
import com.telbevik.mcvideo.network.response.BaseResponse;
import com.telbevik.mcvideo.network.response.UploadResponse;
import com.telbevik.mcvideo.network.response.VideoOssInfoResponse;
import com.telbevik.mcvideo.sqlite.DataBaseController;
import com.telbevik.mcvideo.utils.FileUtils;
import com.telbevik.loginlibrary.utils.GsonUtil;
import com.telbevik.mcvideo.utils.MediaUtils;
import com.telbevik.uikit.loading.LoadData_changeView_Dialog;
import com.telbevik.uikit.alert.ButtonItem;
import com.telbevik.uikit.alert.MCDialog;
import com.telbevik.uikit.alert.MCToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 视频发布界面
 */
public class VideoPublishActivity extends AppCompatActivity {

    /**
     * Shows the cover image once its path is known, and clicking it opens the preview of
     * videoPath.
     */
    public ImageView shark;
    public ImageButton closeButton;
    public TextView draftsButton;
    public TextView recordButton;
    /**
     * Shows the caption length against 40, both when a draft loads and on every edit.
     */
    public TextView editCountText;
    public EditText msgEdit;
    /**
     * The record being edited, created in initVideoInfo. The generation callbacks and the caption
     * watcher write into it, and the uploads, saveDraft and submitForAudit read from it.
     */
    public VideoInfo videoInfo;
    /**
     * One progress dialog shared by the whole submit chain; its text moves from preparing to
     * uploading to submitting.
     */
    public LoadData_changeView_Dialog loadingDialog;

    /**
     * Collects the gif fid and the video vid from the two upload callbacks; it is swapped for a
     * fresh empty instance once both are present.
     */
    public UploadResponse.DataBean uploadData;
    /**
     * Created in initVideoInfo and subscribed by each successful upload, so it receives one item
     * per upload.
     */
    public BaseObserver<String> uploadResultObserver;

    /**
     * Opens the screen for a stored draft. onCreate then loads the record by this id and sets
     * fromCamera to false.
     */
    public static void startWithVideoId(Activity context, String videoId) {
        Intent intent = new Intent(context, VideoPublishActivity.class);
        intent.putExtra("key_video_id", videoId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a freshly recorded file. No video id is passed, so onCreate treats the
     * video as new ("-1") with fromCamera true, and a create date of 0 or less is not sent to the
     * server.
     */
    public static void startWithPreview(Activity context, String videoPreviewUrl, String skuId, String cityId, long videoCreateDate) {
        Intent intent = new Intent(context, VideoPublishActivity.class);
        intent.putExtra("key_preview_url", videoPreviewUrl);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("city_id", cityId);
        intent.putExtra("video_create_date", videoCreateDate);
        context.startActivity(intent);
    }

    private void onCloseClick(View view) {
        showExitDialog();
    }

    private void onRecordClick(View view) {
        showReplaceDialog();
    }

    private void onDraftsClick(View view) {
        saveDraft();
    }

    /**
     * Previews the videoPath field, which initVideoInfo replaces with the stored path when a draft
     * is loaded.
     */
    private void onPreviewClick(View view) {
        PreviewActivity.startPreview(VideoPublishActivity.this, videoPath);
    }


    /**
     * Blocks a second submission while one is running. Only tryUpload sets it; the failure
     * handlers and submitForAudit's finally block clear it.
     */
    public boolean isSubmitting = false;

    /**
     * Refuses to start while the cover or gif path is still empty, since those paths are set only
     * by the async generation callbacks, or while a submission is already running. Otherwise it
     * marks the submission as started and requests upload credentials.
     */
    public final void tryUpload() {
        if(TextUtils.isEmpty(videoInfo.getVideoFirstImagePath())) {
            MCToastUtil.showToast(VideoPublishActivity.this, "视频首帧图正在生成请稍后...");
            return;
        }

        if(TextUtils.isEmpty(videoInfo.getVideoGifPath())) {
            MCToastUtil.showToast(VideoPublishActivity.this, "视频gif图正在生成请稍后...");
            return;
        }

        if(isSubmitting) {
            MCToastUtil.showToast(VideoPublishActivity.this, "视频正在提交中，请稍后");
            return;
        }

        // Set before the token request goes out, so a second tap during that request reaches the
        // guard above.
        isSubmitting = true;
        requestOssToken();
    }

    /**
     * 未保存过的视频需要删除
     */
    public final void deleteUnsavedFiles() {
        // Acts only on records never stored ("-1"); drafts that have a database id keep their
        // files. The cover and gif may not have been generated yet, so their paths are checked
        // before deleting.
        if(videoInfo != null && "-1".equalsIgnoreCase(videoInfo.getVideoId())) {
            File videoFile = new File(videoInfo.getVideoPath());
            FileUtils.delete(videoFile);
            if(!TextUtils.isEmpty(videoInfo.getVideoFirstImagePath())) {
                File imgFile = new File(videoInfo.getVideoFirstImagePath());
                FileUtils.delete(imgFile);
            }
            if(!TextUtils.isEmpty(videoInfo.getVideoGifPath())) {
                File gifFile = new File(videoInfo.getVideoGifPath());
                FileUtils.delete(gifFile);
            }
        }
    }

    /**
     * 删除已经上传的视频
     */
    public final void deleteVideo() {
        // Called after a successful audit submission. An unsaved record has its three local files
        // deleted. A stored draft has only its database row removed by id; its files are not
        // touched here.
        if(videoInfo != null && "-1".equalsIgnoreCase(videoInfo.getVideoId())) {
            File videoFile = new File(videoInfo.getVideoPath());
            FileUtils.delete(videoFile);
            File imgFile = new File(videoInfo.getVideoFirstImagePath());
            FileUtils.delete(imgFile);
            File gifFile = new File(videoInfo.getVideoGifPath());
            FileUtils.delete(gifFile);
        } else {
            DataBaseController.getInstance(getApplicationContext()).deleteVideoInfo(videoInfo.getVideoId());
        }
    }

    /**
     * Skips the work when a gif path already exists, for example one loaded from a draft. The gif
     * is cut from the first 3000 ms of the video with a 200 ms period, scaled by the controller's
     * compression setting.
     */
    public final void generateGif() {
        if(videoInfo != null && TextUtils.isEmpty(videoInfo.getVideoGifPath())) {
            // The name comes from the current time down to milliseconds, so generated files get
            // distinct names.
            String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".gif";
            // Writes into the app-specific external "Video" directory, the same place the cover
            // image goes.
            String path = getExternalFilesDir("Video").getAbsolutePath() + "/" + fileName;

            VideoGifParam param = new VideoGifParam();
            param.setVideoPath(videoInfo.getVideoPath());
            param.setOutputPath(path);
            param.setStartMillSeconds(0);
            param.setEndMillSeconds(3000);
            param.setPeriodMillSeconds(200);
            param.setScale(VideoController.getInstance().getGifCompressionScale());
            MediaUtils.getGifForVideo(param, aBoolean -> onGifGenerated(path, aBoolean));
        }
    }

    /**
     * Records the path only on success. After a failure the gif path stays empty, and tryUpload
     * and saveDraft keep refusing with the "still generating" toast.
     */
    private void onGifGenerated(String path, Boolean aBoolean) {
        if(aBoolean) {
            videoInfo.setVideoGifPath(path);
        }
    }

    /**
     * Reads the videoPath field rather than the record's path; for drafts, initVideoInfo has
     * already copied the stored path into videoPath. A cover already loaded from a draft is not
     * regenerated.
     */
    public final void generateFirstImage() {
        if(videoInfo != null && TextUtils.isEmpty(videoInfo.getVideoFirstImagePath())) {
            String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".jpg";
            String path = getExternalFilesDir("Video").getAbsolutePath() + "/" + fileName;
            MediaUtils.getImageForVideo(videoPath, path, this::onFirstImageGenerated);
        }
    }

    /**
     * Stores the generated path on the record and loads it into the cover view with Glide.
     */
    private void onFirstImageGenerated(File file) {
        videoInfo.setVideoFirstImagePath(file.getPath());
        Glide.with(shark.getContext()).load(videoInfo.getVideoFirstImagePath()).into(shark);
    }

    /**
     * Shows the loading dialog unless it is already up, then asks the server for upload
     * credentials. The file name defaults to a timestamp plus ".mp4". When videoPath contains "/"
     * and ends with ".mp4", its last segment is used instead: "/a/b/clip.mp4" gives "/clip.mp4",
     * keeping the leading slash because substring starts at lastIndexOf("/").
     */
    public final void requestOssToken() {
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setLoadingText("准备上传");
        }

        GetUploadParam param = new GetUploadParam();
        String videoFileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".mp4";
        if(!TextUtils.isEmpty(videoPath) && videoPath.contains("/") && videoPath.endsWith(".mp4")){
            videoFileName = videoPath.substring(videoPath.lastIndexOf("/"));
        }
        param.setVideoFileName(videoFileName);
        // A create date of 0, the default when the extra is absent, is left out of the request.
        if(videoInfo.getVideoCreateDate() > 0){
            param.setVideoCreateTime(videoInfo.getVideoCreateDate());
        }
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the dialog and views can be touched in the callbacks.
        NetClient.getCommonInstance().getOssToken(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoOssInfoResponse>() {
                    @Override
                    public void onNext(VideoOssInfoResponse response) {
                        super.onNext(response);
                        try {
                            // A ret of 1 means success. The video and gif uploads then start at
                            // once, each with its own credentials from response.data, and may
                            // finish in either order.
                            if(response.ret == 1) {
                                loadingDialog.setLoadingText("正在上传");
                                //上传文件
                                uploadVideo(response.data.getVideo(), videoInfo.getVideoPath());
                                uploadGif(response.data.getGif(), videoInfo.getVideoGifPath());
                            } else {
                                // On a rejected token request the nested error code and message
                                // are preferred over the top-level code and message when they are
                                // reported to the controller's callback.
                                isSubmitting = false;
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                                if(response.error != null) {
                                    VideoController.getInstance().getVideoCallBack().VideoCallBack(response.error.code, response.error.msg);
                                } else {
                                    VideoController.getInstance().getVideoCallBack().VideoCallBack(response.code, response.message);
                                }
                            }
                        }catch (Exception e) {
                            // Any exception while handling the response only clears the flag and
                            // the dialog; no toast or callback is sent.
                            isSubmitting = false;
                            if(loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isSubmitting = false;
                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        MCToastUtil.showToast(getApplicationContext(), "网络错误，请稍后再试");
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    public final void initVideoInfo(String videoId){
        uploadData = new UploadResponse.DataBean();
        // Both upload callbacks push into this shared observer. Submission starts only once both
        // the gif fid and the video vid are present; the ids are then cleared, so the other
        // callback's item does not submit a second time.
        uploadResultObserver = new BaseObserver<String>(){
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Both upload callbacks deliver on the main thread, so this check and the reset
                // below cannot interleave; whichever item arrives first finds one id still empty
                // and does nothing.
                if (!TextUtils.isEmpty(uploadData.fid) && !TextUtils.isEmpty(uploadData.vid)){
                    uploadData = new UploadResponse.DataBean();
                    loadingDialog.setLoadingText("正在提交");
                    submitForAudit();
                }
            }
        };

        // INVISIBLE hides the editor but keeps its space in the layout, unlike GONE.
        if (VideoController.getInstance().isCanEditVideoDesc()){
            editLayout.setVisibility(View.VISIBLE);
            titleText.setText("视频的宣传文案，视频页内露出");
        }else {
            editLayout.setVisibility(View.INVISIBLE);
            titleText.setText("新鲜食材，到货实拍（会在视频页露出，用以宣传视频）");
        }

        if("-1".equalsIgnoreCase(videoId)) {
            videoInfo = new VideoInfo();
            videoInfo.setSkuId(skuId);
            videoInfo.setCityId(cityId);
            videoInfo.setVideoPath(videoPath);
            videoInfo.setVideoId("-1");
            videoInfo.setVideoCreateDate(videoCreateDate);
        } else {
            videoInfo = DataBaseController.getInstance(getApplicationContext()).getVideoInfo(videoId);
            if(videoInfo != null) {
                if(!TextUtils.isEmpty(videoInfo.getVideoPath())){
                    videoPath = videoInfo.getVideoPath();
                }
                if(!TextUtils.isEmpty(videoInfo.getVideoMsg())) {
                    String s = videoInfo.getVideoMsg();
                    msgEdit.setText(s);
                    // Uses the same "length/40" format as the text watcher. msgEdit.setText runs
                    // before bindClickListeners attaches the watcher, so this line sets the
                    // counter itself.
                    editCountText.setText(s.length() + "/" + 40);
                }
                if(!TextUtils.isEmpty(videoInfo.getVideoFirstImagePath())) {
                    Glide.with(shark.getContext()).load(videoInfo.getVideoFirstImagePath()).into(shark);
                }
                // A positive stored create date overrides the one from the intent.
                if (videoInfo.getVideoCreateDate() > 0){
                    videoCreateDate = videoInfo.getVideoCreateDate();
                }
            } else {
                videoInfo = new VideoInfo();
                videoInfo.setVideoId("-1");
            }
        }
    }

    /**
     * Reads the fid and vid from videoInfo, because uploadData has already been cleared by the
     * time this runs. The caption comes from the record, which the text watcher keeps current.
     */
    public final void submitForAudit(){
        VideoSubmitParam param = new VideoSubmitParam();
        param.setVideoGif(videoInfo.getUploadGifFid());
        param.setVideoVid(videoInfo.getUploadVid());
        param.setVideoDesc(videoInfo.getVideoMsg());
        param.setSkuId(videoInfo.getSkuId());
        param.setCityId(videoInfo.getCityId());
        if (videoInfo.getVideoCreateDate() > 0){
            param.setVideoCreateTime(videoInfo.getVideoCreateDate());
        }
        NetClient.getCommonInstance().submitAudit(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        try {
                            // On success the local material is deleted and a toast is shown. The
                            // goods detail screen for the same SKU opens 1500 ms later; this
                            // activity is not finished here.
                            if (response.ret == 1){
                                deleteVideo();
                                MCToastUtil.showToast(VideoPublishActivity.this,"提交成功");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GoodInfo goodInfo = new GoodInfo();
                                        goodInfo.setSkuId(videoInfo.getSkuId());
                                        GoodDetailActivity.start(VideoPublishActivity.this, goodInfo);
                                    }
                                },1500);
                            }else {
                                isSubmitting = false;
                                BaseResponse.ErrorBean errorBean = response.error;
                                // Code 400100001, whether top-level or nested in error, also opens
                                // the draft-saving dialog, in addition to the error report below.
                                if (response.code == 400100001 || (errorBean != null && errorBean.code == 400100001)){
                                    showDraftDialog();
                                }
                                if(errorBean != null){
                                    VideoController.getInstance().getVideoCallBack().VideoCallBack(errorBean.code, errorBean.msg);
                                }else {
                                    VideoController.getInstance().getVideoCallBack().VideoCallBack(response.code, response.message);
                                }
                            }
                        } catch (Exception e) {
                            isSubmitting = false;
                            if(loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }finally {
                            // This block runs after success as well, so the flag and the dialog
                            // are cleared on every path through onNext.
                            isSubmitting = false;
                            if(loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isSubmitting = false;
                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        MCToastUtil.showToast(getApplicationContext(), "网络错误，请稍后再试");
                    }
                });
    }

    /**
     * Needs a video path, a cover and a gif before saving; the caption is copied from the edit
     * box. A "-1" record is inserted and any other is updated. A result of -1 leaves the id
     * unchanged. Any other result becomes the record's id, so an insert returning 7 turns the id
     * into "7", and later saves and deleteVideo then use the database branch.
     */
    public final void saveDraft() {
        if(TextUtils.isEmpty(videoInfo.getVideoPath())) {
            MCToastUtil.showToast(this, "视频文件已丢失无法保存.");
            return;
        }

        if(TextUtils.isEmpty(videoInfo.getVideoFirstImagePath())) {
            MCToastUtil.showToast(VideoPublishActivity.this, "视频首帧图正在生成请稍后...");
            return;
        }

        if(TextUtils.isEmpty(videoInfo.getVideoGifPath())) {
            MCToastUtil.showToast(VideoPublishActivity.this, "视频gif图正在生成请稍后...");
            return;
        }

        String msg = msgEdit.getText().toString();
        if(TextUtils.isEmpty(msg)) {
            videoInfo.setVideoMsg("");
        } else {
            videoInfo.setVideoMsg(msg);
        }
        int id = -1;
        if("-1".equalsIgnoreCase(videoInfo.getVideoId())) {
            //新建草稿
            id = DataBaseController.getInstance(getApplicationContext()).insertVideoInfo(videoInfo);
        } else {
            //已有草稿，直接更新
            id = DataBaseController.getInstance(getApplicationContext()).updateVideoInfo(videoInfo);
        }

        if(id != -1) {
            videoInfo.setVideoId(id+"");//草稿箱成功
            MCToastUtil.showToast(this, "已保存到草稿，可在实拍详情页中查看");
        }
    }

    /**
     * Runs last in onCreate, after initVideoInfo, so videoInfo is set before the watcher can use
     * it and the draft caption loaded earlier does not fire it.
     */
    public final void bindClickListeners() {
        shark.setOnClickListener(this::onPreviewClick);

        closeButton.setOnClickListener(this::onCloseClick);

        draftsButton.setOnClickListener(this::onDraftsClick);

        recordButton.setOnClickListener(this::onRecordClick);

        msgEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length against 40, e.g. "12/40", as initVideoInfo does on load.
                editCountText.setText(s.length() + "/" + 40);
                // Keeps the record's caption current so that submitForAudit sends the latest text
                // without a prior saveDraft.
                videoInfo.setVideoMsg(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * True when no video id extra was passed. It decides whether closing asks about retaking and
     * discarding, or just finishes.
     */
    public boolean fromCamera = false;
    public String videoPath;
    public String skuId, cityId;
    /**
     * Set from the intent with a default of 0; initVideoInfo replaces it with a stored positive
     * date.
     */
    public long videoCreateDate;

    public TextView titleText;
    public RelativeLayout editLayout;
    /**
     * Views and the loading dialog are created before initVideoInfo writes to them. The two
     * generators run after it because they read the record it builds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publish);

        shark=findViewById(R.id.video_img);
        closeButton = findViewById(R.id.close_button);
        draftsButton = findViewById(R.id.btn_drafts);
        recordButton = findViewById(R.id.btn_record);
        editCountText = findViewById(R.id.edit_count);
        msgEdit = findViewById(R.id.edit_msg);

        titleText = findViewById(R.id.text_edit_title);
        editLayout = findViewById(R.id.layout_edit);

        loadingDialog = new LoadData_changeView_Dialog(this);

        String videoId = getIntent().getStringExtra("key_video_id");
        // A missing or empty id means a fresh recording, represented by "-1".
        if(TextUtils.isEmpty(videoId)) {
            fromCamera = true;
            videoId = "-1";
        } else {
            fromCamera = false;
        }

        videoPath = getIntent().getStringExtra("key_preview_url");

        skuId = getIntent().getStringExtra("sku_id");
        cityId = getIntent().getStringExtra("city_id");
        videoCreateDate = getIntent().getLongExtra("video_create_date", 0);

        initVideoInfo(videoId);
        generateFirstImage();
        generateGif();
        bindClickListeners();
    }

    /**
     * For fresh recordings it offers retake, discard or cancel. For stored drafts it finishes at
     * once and leaves the files in place.
     */
    public final void showExitDialog() {
        if(fromCamera) {
            ButtonItem buttonItemTakePhotoAgain = new ButtonItem();
            buttonItemTakePhotoAgain.text("重新拍摄").onClickListener(this::onRetakeConfirmed);
            ButtonItem buttonItemExit = new ButtonItem();
            buttonItemExit.text("直接退出").onClickListener(this::onDiscardConfirmed);
            ButtonItem buttonItemCancel = new ButtonItem();
            buttonItemCancel.text("取消").onClickListener(VideoPublishActivity::onDismissExit);

            MCDialog.newBuilder(this)
                    .button(buttonItemTakePhotoAgain)
                    .button(buttonItemExit)
                    .button(buttonItemCancel)
                    .dialogGravity(Gravity.BOTTOM)
                    .dialogWidthPercent(1F)
                    .buttonsOrientation(LinearLayout.VERTICAL)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Deletes the unsaved files, then opens the camera again with the same SKU and city before
     * closing this screen.
     */
    private void onRetakeConfirmed(DialogInterface dialogInterface, int i) {
        deleteUnsavedFiles();
        CameraActivity.start2(VideoPublishActivity.this, skuId, cityId);
        finish();
    }

    /**
     * Deletes the unsaved files and closes without saving a draft.
     */
    private void onDiscardConfirmed(DialogInterface dialogInterface, int i) {
        deleteUnsavedFiles();
        finish();
    }

    /**
     * Does nothing itself; the cancel button is given a listener with no effect.
     */
    public static void onDismissExit(DialogInterface dialogInterface, int i) {

    }

    /**
     * Asks whether to store the video as a draft; confirming runs saveDraft with its usual checks.
     */
    public final void showDraftDialog() {
        ButtonItem buttonSure = new ButtonItem();
        buttonSure.text("确定").onClickListener(this::onDraftConfirmed);
        ButtonItem buttonCancel = new ButtonItem();
        buttonCancel.text("取消").onClickListener(VideoPublishActivity::onDismissDraft);

        MCDialog.newBuilder(this)
                .button(buttonSure)
                .button(buttonCancel)
                .message("6小时内已经提交一次审核，是否将该视频存到草稿箱中")
                .dialogGravity(Gravity.CENTER_VERTICAL)
                .buttonsOrientation(LinearLayout.HORIZONTAL)
                .create()
                .show();
    }

    private void onDraftConfirmed(DialogInterface dialogInterface, int i) {
        saveDraft();
    }

    public static void onDismissDraft(DialogInterface dialogInterface, int i) {

    }

    /**
     * Warns before submitting, using the dialog text about replacing the current video if it
     * passes audit; confirming goes through onReplaceConfirmed.
     */
    public final void showReplaceDialog() {
        ButtonItem buttonSure = new ButtonItem();
        buttonSure.text("确定").onClickListener(this::onReplaceConfirmed);
        ButtonItem buttonCancel = new ButtonItem();
        buttonCancel.text("取消").onClickListener(VideoPublishActivity::onDismissReplace);

        MCDialog.newBuilder(this)
                .button(buttonSure)
                .button(buttonCancel)
                .message("若审核通过，当前生效的视频将会被替换")
                .dialogGravity(Gravity.CENTER_VERTICAL)
                .buttonsOrientation(LinearLayout.HORIZONTAL)
                .create()
                .show();
    }

    /**
     * When the controller forbids uploading, the user is offered the draft dialog instead of a
     * submission.
     */
    private void onReplaceConfirmed(DialogInterface dialogInterface, int i) {
        if(VideoController.getInstance().isCanUploadVideo()){
            tryUpload();
        }else {
            showDraftDialog();
        }
    }

    public static void onDismissReplace(DialogInterface dialogInterface, int i) {

    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Reads the whole gif into memory and posts it as octet-stream with the three OSS headers from
     * the token response. A reply without a fid counts as failure. A present fid is stored both in
     * uploadData for the completion check and in videoInfo for submitForAudit, then pushed into
     * the shared observer.
     */
    public final void uploadGif(OssBean ossBean, String filePath){
        File file = new File(filePath);
        if(!TextUtils.isEmpty(filePath) && file.exists()) {
            final byte[] requestContent = FileUtils.getBytes(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), requestContent);

            Map<String, String> headersT = new HashMap<>();
            headersT.put("Oss-Auth", ossBean.getOssAuth());
            headersT.put("Oss-Param", ossBean.getOssParam());
            headersT.put("App-Code", ossBean.getAppCode());

            long start = System.nanoTime();
            NetClient.getUploadInstance().uploadFile(headersT, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UploadResponse>() {
                        @Override
                        public void onNext(UploadResponse uploadResponse) {
                            if(uploadResponse.data != null && !TextUtils.isEmpty(uploadResponse.data.fid)) {
                                uploadData.fid = uploadResponse.data.fid;
                                videoInfo.setUploadGifFid(uploadResponse.data.fid);
                                Observable.just(uploadResponse.data.fid)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(uploadResultObserver);
                            } else {
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                MCToastUtil.showToast(VideoPublishActivity.this, "上传文件失败");
                                isSubmitting = false;
                            }

                            super.onNext(uploadResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            isSubmitting = false;
                            super.onError(e);
                            if(loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Elapsed time is the nanosecond difference divided by 1,000,000; for
                            // example, 2,500,000,000 ns is logged as 2500.0 ms.
                            long end = System.nanoTime();

                            //隐藏鉴权信息
                            Map<String, String> loggedHeaders = new HashMap<>(headersT);
                            loggedHeaders.put("Oss-Auth", "***");
                            String log =
                                    "{requestSize: " + FileUtils.getFileSize(file) + ", " +
                                            "headers: " + GsonUtil.toJson(loggedHeaders) + ", " +
                                            "url: " + VideoController.getInstance().getUploadUrl() + "/api/binoss/uploadBinary, " +
                                            "totalTime: " + ((end - start)/(double)(1000 * 1000)) + "ms }";
                            // Reports the failure with code -1000 and a log string giving the file
                            // size, the masked headers, the endpoint and the duration.
                            VideoController.getInstance().getVideoCallBack().VideoCallBack(-1000, log);
                            MCToastUtil.showToast(getApplicationContext(), "网络错误，请稍后再试");
                        }
                    });
        } else {
            // A missing or empty file path ends the submission with a toast asking the user to
            // record again.
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            isSubmitting = false;
            MCToastUtil.showToast(VideoPublishActivity.this, "该视频已删除, 请重新拍摄");
        }
    }

    /**
     * Same flow as uploadGif, but the body is typed video/mp4 and the reply must carry a vid. The
     * vid goes to uploadData and videoInfo before it is pushed into the shared observer.
     */
    public final void uploadVideo(OssBean ossBean, String filePath) {
        File file = new File(filePath);
        if(!TextUtils.isEmpty(filePath) && file.exists()) {
            final byte[] requestContent = FileUtils.getBytes(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), requestContent);

            Map<String, String> headersT = new HashMap<>();
            headersT.put("Oss-Auth", ossBean.getOssAuth());
            headersT.put("Oss-Param", ossBean.getOssParam());
            headersT.put("App-Code", ossBean.getAppCode());
            // An explicit Content-Type header is sent in addition to the body's video/mp4 media
            // type.
            headersT.put("Content-Type", "application/octet-stream");

            long start = System.nanoTime();
            NetClient.getUploadInstance().uploadVideo(headersT, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UploadResponse>() {
                        @Override
                        public void onNext(UploadResponse uploadResponse) {
                            super.onNext(uploadResponse);
                            if(uploadResponse.data != null && !TextUtils.isEmpty(uploadResponse.data.vid)) {
                                uploadData.vid = uploadResponse.data.vid;
                                videoInfo.setUploadVid(uploadResponse.data.vid);
                                Observable.just(uploadResponse.data.vid)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(uploadResultObserver);
                            } else {
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                MCToastUtil.showToast(VideoPublishActivity.this, "上传文件失败");
                                isSubmitting = false;
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            isSubmitting = false;
                            super.onError(e);
                            if(loadingDialog.isShowing()) {
                                // As in the gif path, this error path also closes the loading
                                // dialog.
                                loadingDialog.dismiss();
                            }
                            long end = System.nanoTime();

                            //隐藏鉴权信息
                            Map<String, String> loggedHeaders = new HashMap<>(headersT);
                            loggedHeaders.put("Oss-Auth", "***");
                            String log =
                                    "{requestSize: " + FileUtils.getFileSize(file) + ", " +
                                            "headers: " + GsonUtil.toJson(loggedHeaders) + ", " +
                                            "url: " + VideoController.getInstance().getUploadUrl() + "/api/vod/uploadBinary, " +
                                            "totalTime: " + ((end - start)/(double)(1000 * 1000)) + "ms }";
                            VideoController.getInstance().getVideoCallBack().VideoCallBack(-1000, log);
                            // Unlike the gif failure, this toast suggests saving the video as a
                            // draft and trying again later.
                            MCToastUtil.showToast(getApplicationContext(), "网络错误，建议将视频保存草稿箱稍后再试");
                        }
                    });
        } else {
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            isSubmitting = false;
            MCToastUtil.showToast(VideoPublishActivity.this, "视频已删除, 请重新拍摄");
        }
    }

}
