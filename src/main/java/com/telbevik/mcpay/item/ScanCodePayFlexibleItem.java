/*
 * Shows a scan-to-pay row: a message and a QR image decoded from the result data's code.
 * resultData is kept as given and read again on every bind. The bind returns early, leaving the
 * views as they are, when the holder or the data is null. The holder is a plain
 * RecyclerView.ViewHolder rather than a FlexibleViewHolder, and createViewHolder builds it without
 * the adapter.
 */
package com.telbevik.mcpay.item;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.AdvPayBean;
import com.telbevik.pop_mobile.BitmapUtils;
import eu.davidea.flexibleadapter.items.IFlexible;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * 收银台扫码
 */
public class ScanCodePayFlexibleItem extends AbstractFlexibleItem<ScanCodePayFlexibleItem.ScanCodeViewHolder> {

    public AdvPayBean.AdvPayDataBean.ResultDataBean resultData;

    public static class ScanCodeViewHolder extends RecyclerView.ViewHolder {

        public ImageView qrImage;
        public TextView msgText;

        public ScanCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            qrImage = itemView.findViewById(R.id.ivScanCode);
            msgText = itemView.findViewById(R.id.tvMsg);
        }

        public static TextView getMsgText(ScanCodeViewHolder holder) {
            return holder.msgText;
        }

        public static ImageView getQrImage(ScanCodeViewHolder holder) {
            return holder.qrImage;
        }
    }

    public ScanCodePayFlexibleItem(AdvPayBean.AdvPayDataBean.ResultDataBean resultData) {
        this.resultData = resultData;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so two items wrapping the same result data still count as different
        // items.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_scan_code_pay_layout;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScanCodeViewHolder holder, int position, List<Object> payloads) {
        if (holder == null) {
            return;
        }
        if (null == resultData) {
            return;
        }
        // An empty message leaves the text view showing whatever it held before.
        if (!TextUtils.isEmpty(resultData.getMsg())) {
            ScanCodeViewHolder.getMsgText(holder).setText(resultData.getMsg());
        }
        if (!TextUtils.isEmpty(resultData.getCode())) {
            String formatCode = resultData.getCode();
            // Only the second comma-separated part is decoded: "x,y,z" decodes "y" and ignores the
            // rest. A code with no comma gives one part and sets no image.
            String[] codeArray = formatCode.split(",");
            if (codeArray.length >= 2) {
                Bitmap qrBitmap = BitmapUtils.decodeBase64(codeArray[1]);
                // When no bitmap comes back, the image view keeps whatever it showed before.
                if (qrBitmap != null) {
                    ScanCodeViewHolder.getQrImage(holder).setImageBitmap(qrBitmap);
                }
            }
        }
    }

    @Override
    public ScanCodeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The adapter argument is not used because this holder does not extend FlexibleViewHolder.
        return new ScanCodeViewHolder(view);
    }
}
