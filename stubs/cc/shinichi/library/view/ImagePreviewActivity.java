// Stand-in for the ImagePreview library's preview screen (cc.shinichi.library): shows the one
// image full screen on black; a tap closes it.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_SHOW_DOWN = "showDownButton";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(v -> finish());
        setContentView(view);
        // EXTRA_SHOW_DOWN is never read, so no download button appears, unlike the library's
        // preview.
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_IMAGE)).into(view);
    }
}
