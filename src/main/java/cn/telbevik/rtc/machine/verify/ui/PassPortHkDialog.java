/*
 * Runs the verify flow in a dialog. show asks the server for a method; onMethod either passes at
 * once or keeps the verify id and loads its image; the code input submits to checkCode; pass or
 * fail close the dialog. Network replies arrive off the main thread and are posted to the main
 * handler before they touch views or toasts. verifyId is the only shared state: it stays null
 * until a text-image method arrives, and only onMethod sets it.
 */
package cn.telbevik.rtc.machine.verify.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.telbevik.rtc.machine.verify.CheckSubType;
import cn.telbevik.rtc.machine.verify.CheckType;
import cn.telbevik.rtc.machine.verify.ErrorCode;
import cn.telbevik.rtc.machine.verify.MachineVerifySdk;
import cn.telbevik.rtc.machine.verify.R;
import cn.telbevik.rtc.machine.verify.net.NetUtils;
import cn.telbevik.rtc.machine.verify.net.model.BaseParam;
import cn.telbevik.rtc.machine.verify.net.model.BaseResult;
import cn.telbevik.rtc.machine.verify.net.model.CheckTokenParam;
import cn.telbevik.rtc.machine.verify.net.model.VerifyMethodParam;
import cn.telbevik.rtc.machine.verify.net.model.VerifyMethodResult;

import java.io.IOException;
import java.util.Arrays;

import kotlin.Unit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The human check (人机验证) asked for by a passport answer 10130/10140. The verify server picks the
 * method from those this client supports: the text image (the user types the characters of an
 * image it serves; the server checks them) or PASS (no check needed). On a passed check the
 * callback gets the verify id, which the passport request carries as its captcha token.
 */
public class PassPortHkDialog extends Dialog {
    /** The methods this client can run: the text image, and PASS when the server lets it through. */
    private static final String[] SUPPORTED = {"human_txt_image", "PASS"};

    /**
     * Receives the verify id on a pass; it is never called when the dialog fails or is cancelled.
     */
    private final InterfaceImpl.ComeBackHkSource callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private ImageCodeInputWidget codeInput;
    private String verifyId;

    public PassPortHkDialog(Context context, InterfaceImpl.ComeBackHkSource callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up next live inside this widget, so they exist only after
        // setContentView.
        setContentView(new VerifyImageCodeWidget(getContext(), null));
        imageView = findViewById(R.id.iv_verify_image);
        codeInput = findViewById(R.id.image_code_input);
        // Only a finished code matters: onSuccess hands it to checkCode, and onInput is ignored.
        codeInput.setOnInputListener(new ImageCodeInputWidget.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onSuccess(String code) {
                checkCode(code);
            }
        });
        findViewById(R.id.tv_refresh_image).setOnClickListener(v -> loadImage());
        findViewById(R.id.tv_verify_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // The supported list lets the server pick only a method this dialog can run; the request
        // starts after super.show, so the dialog is visible while it waits.
        VerifyMethodParam param = new VerifyMethodParam(Arrays.asList(SUPPORTED), CheckType.Human.getTitle(),
                "passport", CheckSubType.TxtImage.getTitle(), null);
        NetUtils.INSTANCE.execute(() -> NetUtils.INSTANCE.getVerifyService()
                .getVerifyMethod(new BaseParam<>(param).create("/api/verifysdk/getVerifyMethod")), result -> {
            main.post(() -> onMethod(result));
            // The callback is a Kotlin function returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    private void onMethod(BaseResult<VerifyMethodResult> result) {
        VerifyMethodResult method = result.getData();
        // A non-zero code, or a zero code with no data, fails: only the network error code is
        // kept, and anything else, such as 0 with null data, becomes ServerError.
        if (result.getError_code() != 0 || method == null) {
            fail(result.getError_code() == ErrorCode.NetworkError.getCode() ? ErrorCode.NetworkError : ErrorCode.ServerError);
        } else if ("PASS".equals(method.getVerify_method())) {
            pass(method.getVerify_id());
        } else {
            verifyId = method.getVerify_id();
            loadImage();
        }
    }

    private void loadImage() {
        if (verifyId == null) {
            return;
        }
        // The old entry is cleared so a code typed for the previous image is not resent.
        codeInput.clearCode();
        // Trailing slashes are stripped so the path joins with one slash, as a base ending in //
        // loses both; the time parameter gives every load a different URL.
        Request request = new Request.Builder()
                .url(MachineVerifySdk.INSTANCE.getBaseMainUrl().replaceAll("/+$", "")
                        + "/api/verifysdk/getImage?verify_id=" + verifyId + "&time=" + System.currentTimeMillis())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> fail(ErrorCode.NetworkError));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // decodeStream runs on OkHttp's thread and gives null for a body it cannot decode,
                // which leaves the image view empty.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                main.post(() -> imageView.setImageBitmap(bitmap));
            }
        });
    }

    private void checkCode(String code) {
        String id = verifyId;
        NetUtils.INSTANCE.execute(() -> NetUtils.INSTANCE.getVerifyService()
                .checkToken(new BaseParam<>(new CheckTokenParam(code, id)).create("/api/verifysdk/checkToken")), result -> {
            main.post(() -> {
                // Only the VerifyPass code passes; any other reply, network errors included, shows
                // the VerifyFail text and loads a new image for another try.
                if (result.getError_code() == ErrorCode.VerifyPass.getCode()) {
                    pass(id);
                } else {
                    Toast.makeText(getContext(), ErrorCode.VerifyFail.getDesc(), Toast.LENGTH_SHORT).show();
                    loadImage();
                }
            });
            return Unit.INSTANCE;
        });
    }

    private void pass(String id) {
        // The dialog is dismissed before the callback runs, so the caller never finds it still
        // open.
        dismiss();
        callback.getComeBackHkSource(id);
    }

    private void fail(ErrorCode error) {
        Toast.makeText(getContext(), error.getDesc(), Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
