/*
 * Compound view that shows a titled text block and pretty-prints the content when it is JSON. Its
 * button copies the unformatted content to the clipboard and confirms with a short toast. Both
 * constructors fetch the clipboard service before inflating the layout. setContent stores the raw
 * string that the button later copies.
 */
package com.mc.rnqualitylibrary.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mc.rnqualitylibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyableBlock extends LinearLayout {

    public TextView titleView;

    public TextView contentView;

    public Button copyButton;

    public String content;

    public Context context;
    public ClipboardManager clipboardManager;

    public CopyableBlock(Context context) {
        super(context);
        this.context = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.initView(context);
    }

    public CopyableBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.initView(context);
    }

    public final void copyToClipboard(String content) {
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(this.context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Formatting depends only on the first character: "{" parses as an object and "[" as an array,
     * each re-indented by four spaces. Null becomes empty, text with leading whitespace or any
     * other start passes through, and a parse failure returns the input unchanged.
     */
    public final String formatJson(String content) {
        String result = content == null ? "" : content;
        try {
            if (result.startsWith("{")) {
                result = new JSONObject(result).toString(4);
            } else if (result.startsWith("[")) {
                result = new JSONArray(result).toString(4);
            }
        } catch (JSONException e) {

        }
        return result;
    }

    public final void initView(Context context) {
        // The inflated layout is attached to this view, so the returned view is this block itself
        // and the lookups below search its new children.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.mc_copyable_block, this);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        copyButton = (Button) view.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the button copies whatever setContent stored
                // last, not the formatted text.
                copyToClipboard(content);
            }
        });

    }

    public void setContent(String content) {
        this.content = content;
        this.contentView.setText(formatJson(content));
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

}
