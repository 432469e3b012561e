/*
 * Shows an error panel with an icon, a message and an optional reload button, built by inflating a
 * layout into this LinearLayout. Every constructor goes through setupView, which fills empty texts
 * from string resources, hides the button unless asked, and after layout positions the inner block
 * by a top ratio. A button click is forwarded to whichever ReloadListener is stored at that
 * moment, so the listener can be set or replaced after construction. The setters below change
 * text, icon and button visibility directly.
 */
package com.telbevik.uikit.defaultview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.telbevik.uikit.R;

/**
 * 展示错误信息页面
 */
public class ShowErrorView extends LinearLayout {

    public ImageView iconImage;

    public TextView infoText;

    public Button reloadButton;

    /**
     * Read only when the button is clicked; while it is null, clicks do nothing.
     */
    public ReloadListener reloadListener;

    public interface ReloadListener {

        void reloadListener();

    }

    public ShowErrorView(Context context) {
        super(context);
        setupView(context,0,"","",0,false,0);
    }

    /**
     * A resId or defaultColor of zero keeps the layout's icon or background. A null or empty
     * errorMsg or btnMsg falls back to the common_error_msg or common_btn string.
     */
    public final void setupView(final Context context, @DrawableRes int resId, String errorMsg, String btnMsg,  final float ratioTop,boolean btnVisible, int defaultColor){
        LayoutInflater.from(context).inflate(R.layout.message, this);
        iconImage = findViewById(R.id.message_icon);
        infoText = findViewById(R.id.message_info);
        reloadButton = findViewById(R.id.btnReload);
        final LinearLayout container = findViewById(R.id.lly);
        final LinearLayout errorLayout = findViewById(R.id.layoutError);
        if(resId != 0){
            iconImage.setImageResource(resId);
        }
        if(!TextUtils.isEmpty(errorMsg)){
            infoText.setText(errorMsg);
        }else{
            String msg = context.getResources().getString(R.string.common_error_msg);
            infoText.setText(msg);
        }
        if(!TextUtils.isEmpty(btnMsg)){
            reloadButton.setText(btnMsg);
        }else{
            String btnMsgDefault = context.getResources().getString(R.string.common_btn);
            reloadButton.setText(btnMsgDefault);
        }
        if(btnVisible){
            reloadButton.setVisibility(VISIBLE);
        }else{
            reloadButton.setVisibility(GONE);
        }

        // A ratio of zero or less, including the attribute's default of 0, becomes 4.
        final float ratio = ratioTop <= 0 ? 4.0f : ratioTop;
        // Posted so it runs after layout, when both heights are known; if either height is still 0
        // the margin is left unchanged and is not retried.
        container.post(new Runnable() {
            @Override
            public void run() {
                if(errorLayout.getHeight() > 0 && container.getHeight() > 0){
                    // The top margin puts the block's centre at ratio tenths of the panel height,
                    // with integer division first: a 1000 px panel, ratio 4 and a 200 px block
                    // give 1000/10*4 - 200/2 = 300.
                    int margins = (int) (errorLayout.getHeight() / 10 * ratio - container.getHeight() / 2);
                    // These new params replace the block's own, so its width becomes match-parent
                    // and its height wrap-content whatever the layout declared.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, margins, 0, 0);
                    container.setLayoutParams(lp);
                }
            }
        });

        if(defaultColor != 0){
            errorLayout.setBackgroundColor(defaultColor);
        }

        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reloadListener != null){
                    reloadListener.reloadListener();
                }
            }
        });
    }

    /**
     * 是否展示按钮
     */
    public void btnVisible(boolean visible){
        if(visible){
            reloadButton.setVisibility(VISIBLE);
        }else{
            reloadButton.setVisibility(GONE);
        }
    }

    public ShowErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShowErrorView);
        int resId = typedArray.getResourceId(R.styleable.ShowErrorView_resId, 0);
        String errorMsg = typedArray.getString(R.styleable.ShowErrorView_errorMsg);
        String btnMsg = typedArray.getString(R.styleable.ShowErrorView_btnMsg);
        float ratioTop = typedArray.getFloat(R.styleable.ShowErrorView_ratioTop, 0);
        // Without this attribute the reload button starts hidden.
        boolean btnVisible = typedArray.getBoolean(R.styleable.ShowErrorView_btnVisible, false);
        int defaultColor = typedArray.getColor(R.styleable.ShowErrorView_defaultColor,0);
        setupView(context,resId,errorMsg,btnMsg,ratioTop,btnVisible,defaultColor);
    }

    public ShowErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShowErrorView);
        int resId = typedArray.getResourceId(R.styleable.ShowErrorView_resId, 0);
        String errorMsg = typedArray.getString(R.styleable.ShowErrorView_errorMsg);
        String btnMsg = typedArray.getString(R.styleable.ShowErrorView_btnMsg);
        float ratioTop = typedArray.getFloat(R.styleable.ShowErrorView_ratioTop, 0);
        boolean btnVisible = typedArray.getBoolean(R.styleable.ShowErrorView_btnVisible, false);
        int defaultColor = typedArray.getColor(R.styleable.ShowErrorView_defaultColor,0);
        setupView(context,resId,errorMsg,btnMsg,ratioTop,btnVisible,defaultColor);
    }

    public ReloadListener getReloadListener() {
        return reloadListener;
    }

    public void setBtnMsg(String msg){
        reloadButton.setText(msg);
    }

    public void setErrorMsg(String msg){
        infoText.setText(msg);
    }

    public void setImageResource(@DrawableRes int resId){
        iconImage.setImageResource(resId);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
