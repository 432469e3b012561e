/*
 * Shows a dialog with an image code downloaded for a phone number. It collects the code the user
 * types and gives it to a submit listener. loadImage downloads the image on OkHttp's thread and
 * decodes it into a Bitmap. It then posts the Bitmap through handler so handlerCallback sets it on
 * the ImageView. onCreateView must create handler before calling loadImage, because the response
 * uses it. The listener is kept only in a field, not in the arguments Bundle, so submit checks it
 * for null.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.widgets.PhoneCode;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//图形验证码
public class ImgVerifyCodeDialogFragment extends DialogFragment{
    public PhoneCode phoneCode;
    public ImageView imageView;
    public Handler handler = null;
    public String phone;
    public OnClickSubmitListener submitListener;

    /**
     * Runs on the thread that created handler in onCreateView. It returns false, so the Handler's
     * own handleMessage also runs after it.
     */
    private Handler.Callback handlerCallback = msg -> {
        Bitmap bitmap = (Bitmap) msg.obj;
        imageView.setImageBitmap(bitmap);
        return false;
    };

    public static ImgVerifyCodeDialogFragment newInstance(String phone, OnClickSubmitListener listener) {
        ImgVerifyCodeDialogFragment fragment = new ImgVerifyCodeDialogFragment();

        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        // Stored in a field, not in the Bundle, so it is not part of the saved arguments.
        fragment.setOnClickSubmitListener(listener);

        return fragment;
    }

    /**
     * Builds a new OkHttpClient on each call. The URL is the verify-code URL plus the phone plus
     * "&time=" and the current milliseconds, so each refresh asks for a distinct URL.
     */
    public final void loadImage() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Global.getVerifyCodeUrl() + phone + "&time=" + System.currentTimeMillis())
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                // decodeStream returns null if the bytes cannot be decoded. A null Bitmap then
                // clears the ImageView.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Message message = new Message();
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the library's dialog theme. It must be set in onCreate, before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogActivityTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mc_login_fragment_vertify_code, container, false);

        if (getArguments() != null) {
            // Defaults to "" when the key is missing. The phone is used to build the image URL and
            // is not shown.
            phone = getArguments().getString("phone", "");
        }

        phoneCode = view.findViewById(R.id.phone_code);
        phoneCode.resetInputType();
        phoneCode.showKeyboard();

        imageView = view.findViewById(R.id.img_vertify_code);
        // Must be set before loadImage below, because onResponse posts through it.
        handler = new Handler(handlerCallback);

        TextView refreshView = view.findViewById(R.id.tv_other_img);
        TextView submitView = view.findViewById(R.id.tvSubmit);

        loadImage();
        refreshView.setOnClickListener(this::onRefreshClick);
        refreshView.setTextColor(Global.THEME_COLOR);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code gives a toast. A non-empty code goes to the listener, and the
                // dialog stays open until dismissed from outside.
                if (TextUtils.isEmpty(phoneCode.getPhoneCode())) {
                    MCToastUtils.showToast("请输入验证码");
                } else if (submitListener != null) {
                    submitListener.onClickSubmit(phoneCode.getPhoneCode());
                }
            }
        });
        submitView.setTextColor(Global.THEME_COLOR);

        // The empty listener makes the container clickable, so its taps are consumed instead of
        // reaching views behind it.
        view.findViewById(R.id.vertify_code_container).setOnClickListener(ImgVerifyCodeDialogFragment::onCodeContainerClick);
        view.findViewById(R.id.vertify_code_background).setOnClickListener(this::onBackgroundClick);

        return view;
    }

    private void onRefreshClick(View view) {
        loadImage();
    }

    public static void onCodeContainerClick(View view) {

    }

    /**
     * Tapping the dimmed background closes the dialog without submitting.
     */
    private void onBackgroundClick(View view) {
        this.dismiss();
    }

    /**
     * Gets the image code the user typed and submitted.
     */
    public interface OnClickSubmitListener {
        void onClickSubmit(String imgCode);
    }

    public void setOnClickSubmitListener(OnClickSubmitListener listener) {
        submitListener = listener;
    }
}
