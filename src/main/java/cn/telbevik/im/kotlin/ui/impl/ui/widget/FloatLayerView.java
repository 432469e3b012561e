/*
 * Inflates its layout into itself and exposes setters for the title and content text views. Every
 * constructor ends in the three-argument one, which stores the context and inflates, so both text
 * views are bound before any setter can run.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telbevik.im.kotlin.ui.impl.R;

public class FloatLayerView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout contentView;

    private TextView textViewTitle;
    private TextView textViewContent;

    public FloatLayerView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        // With attachToRoot set to true, inflate returns the root passed in, so contentView refers
        // to this view itself, not to a separate child.
        contentView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.float_layer_view, this, true);
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewContent = findViewById(R.id.textViewContent);
    }

    public FloatLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public void setTextContent(String htmlString) {
        // The text goes in as given through setText; no HTML parsing happens here.
        textViewContent.setText(htmlString);
    }

    public void setTextTitle(String htmlString) {
        textViewTitle.setText(htmlString);
    }
}
