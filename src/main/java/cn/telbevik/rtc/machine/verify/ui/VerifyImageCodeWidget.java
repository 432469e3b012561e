package cn.telbevik.rtc.machine.verify.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.telbevik.rtc.base.ui.ItemBaseView;
import cn.telbevik.rtc.machine.verify.R;

public final class VerifyImageCodeWidget extends ItemBaseView<Void> {



    /**
     * The listener below is attached only when this field is non-null.
     */
    private ImageCodeInputWidget image_code_input;
    public VerifyImageCodeWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * The model type is Void, so there is nothing to bind.
     */
    @Override
    public void updateView(Void model) {
    }

    @Override
    public void onInit(AttributeSet attrs) {
        super.onInit(attrs);

     // super.onInit runs first; both callbacks are empty, so input does not reach this view.
     if(image_code_input!=null){
         image_code_input.setOnInputListener(new ImageCodeInputWidget.OnInputListener() {
             @Override
             public void onInput() {

             }

             @Override
             public void onSuccess(String phoneCode) {

             }
         });
     }

    }

    /**
     * Layout that the base class inflates for this view.
     */
    @Override
    public int getInflateResId() {
        return R.layout.activity_verify_image_code;
    }
}
