/*
 * Carries the scanner screen's settings from the caller to the activity as a Parcelable, with a
 * default on every field. The Builder sets only vibration, album visibility and input mode; the
 * other fields keep their defaults unless assigned directly. Parceling writes and reads the fields
 * in one fixed order, and the activity reads them back through the getters.
 */
package com.telbevik.android.scanner;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class ScannerOption implements Parcelable {
    @ColorInt
    public int frameColor = Color.LTGRAY;

    @ColorInt
    public int cornerColor = 0xFF0DAF52;

    @DrawableRes
    public int scanLineRes = R.drawable.mc_scanner_wx_scan_line;

    public String hintText = "将二维码放入框内，即可自动扫描";

    @ColorInt
    public int hintColor = Color.LTGRAY;

    public int hintSize = 14;

    public boolean vibrateEnabled = false;

    @DrawableRes
    public int backIconRes = R.mipmap.mc_scanner_back_arrow;

    /**
     * Null by default, which makes the activity keep the title text and styling from its layout.
     */
    public String titleText;

    @ColorInt
    public int titleColor = Color.WHITE;

    public int titleSize = 14;

    /**
     * 仅隐藏从图片获取二维码的文本
     */
    public boolean albumHidden;

    /**
     * Defaults to 1; the activity shows manual entry only for the value 2.
     */
    public int inputMode = 1;

    public static final Creator<ScannerOption> CREATOR = new Creator<ScannerOption>() {
        @Override
        public ScannerOption createFromParcel(Parcel in) {
            return new ScannerOption(in);
        }

        @Override
        public ScannerOption[] newArray(int size) {
            return new ScannerOption[size];
        }
    };

    public static final class Builder {
        /**
         * The Builder returns the same instance it mutates, so calling build twice gives one
         * shared object, and later setter calls change options that were already built.
         */
        public ScannerOption option = new ScannerOption();

        public Builder setVibrateEnabled(boolean vibrateEnabled) {
            option.vibrateEnabled = vibrateEnabled;
            return this;
        }

        public Builder setAlbumHidden(boolean albumHidden) {
            option.albumHidden = albumHidden;
            return this;
        }

        public Builder setInputMode(int inputMode) {
            option.inputMode = inputMode;
            return this;
        }

        public ScannerOption build() {
            return option;
        }
    }

    public ScannerOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods, or values shift into the wrong fields.
     */
    public ScannerOption(Parcel in) {
        frameColor = in.readInt();
        cornerColor = in.readInt();
        scanLineRes = in.readInt();
        hintText = in.readString();
        hintColor = in.readInt();
        hintSize = in.readInt();
        // Booleans travel as a single byte, where any nonzero value means true.
        vibrateEnabled = in.readByte() != 0;
        backIconRes = in.readInt();
        titleText = in.readString();
        titleColor = in.readInt();
        titleSize = in.readInt();
        albumHidden = in.readByte() != 0;
        inputMode = in.readInt();
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameColor);
        dest.writeInt(cornerColor);
        dest.writeInt(scanLineRes);
        dest.writeString(hintText);
        dest.writeInt(hintColor);
        dest.writeInt(hintSize);
        dest.writeByte((byte) (vibrateEnabled ? 1 : 0));
        dest.writeInt(backIconRes);
        dest.writeString(titleText);
        dest.writeInt(titleColor);
        dest.writeInt(titleSize);
        dest.writeByte((byte) (albumHidden ? 1 : 0));
        dest.writeInt(inputMode);
    }

    public int getHintColor() {
        return hintColor;
    }

    public int getHintSize() {
        return hintSize;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getInputMode() {
        return inputMode;
    }

    public boolean isAlbumHidden() {
        return albumHidden;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }
}
