/*
 * Scales PDF page sizes to a view according to a FitPolicy. The constructor stores the page, view
 * and bounds sizes and runs computeRatios, which fills defaultSize, fittedSize and the ratios.
 * calculatePageSize then reuses those ratios to size any other page. Three fit helpers do the
 * arithmetic, each flooring the dimension it derives. The fields are public and mutable, so after
 * fitPolicy changes, computeRatios must run again before calculatePageSize is used.
 */
package com.telbevik.pop_mobile;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.util.Size;

public class PageSizeCalculator {
    public PointF2 defaultSize;
    public PointF2 fittedSize;
    /**
     * heightRatio is set only by the HEIGHT and BOTH branches of computeRatios, and widthRatio
     * only by BOTH and the default branch; an unset ratio stays 0, and calculatePageSize never
     * reads it under that policy.
     */
    public float heightRatio;
    public float widthRatio;
    public final Size pageSize;
    public final Size viewSize;
    public final Size viewBounds;
    public boolean fitEachPage;
    public FitPolicy fitPolicy;

    public PageSizeCalculator(FitPolicy fitPolicy, Size pageSize, Size viewSize, Size viewBounds, boolean fitEachPage) {
        this.fitPolicy = fitPolicy;
        this.pageSize = pageSize;
        this.viewSize = viewSize;
        this.viewBounds = viewBounds;
        this.fitEachPage = fitEachPage;
        computeRatios();
    }

    /**
     * Returns (0, 0) when either size.a() or size.b() is zero or negative, so the fit helpers
     * never divide by zero. With fitEachPage set, the limits come from viewBounds alone; otherwise
     * they are this page's own dimensions scaled by the ratios from computeRatios.
     */
    public PointF2 calculatePageSize(Size size, boolean halveWidth, boolean keepFullWidth) {
        if (size.b() <= 0 || size.a() <= 0) {
            return new PointF2(0.0f, 0.0f);
        }
        float maxWidth;
        if (halveWidth && !keepFullWidth) {
            // The page width is halved with integer division before scaling
            maxWidth = fitEachPage ? this.viewBounds.b() : size.b() / 2 * this.widthRatio;
        } else {
            maxWidth = fitEachPage ? this.viewBounds.b() : size.b() * this.widthRatio;
        }
        // The height limit ignores halveWidth and keepFullWidth; only the width limit is affected
        // by them.
        float maxHeight = fitEachPage ? this.viewBounds.a() : size.a() * this.heightRatio;
        switch (fitPolicy) {
            case HEIGHT:
                return calculateHeightFit(size, maxHeight);
            case BOTH:
                return calculateBothFit(size, maxWidth, maxHeight);
            default:
                return calculateWidthFit(size, maxWidth);
        }
    }

    /**
     * Each branch sizes pageSize and viewSize under one policy and stores the scale it used, which
     * later calls of calculatePageSize apply to other pages.
     */
    public final void computeRatios() {
        switch (fitPolicy) {
            case HEIGHT:
                // Example: viewBounds.a() = 1000 and viewSize.a() = 800 give a defaultSize height
                // of 1000 and a heightRatio of 1.25, so pageSize.a() is scaled by 1.25 for
                // fittedSize.
                this.defaultSize = calculateHeightFit(this.viewSize, this.viewBounds.a());
                this.heightRatio = this.defaultSize.getHeight() / this.viewSize.a();
                this.fittedSize = calculateHeightFit(this.pageSize, this.pageSize.a() * this.heightRatio);
                return;
            case BOTH:
                // widthScale is how much pageSize.b() changes when the page is fitted into
                // viewBounds on both axes; the same scale is then applied to viewSize.b() before
                // heightRatio is taken from the result.
                float widthScale = calculateBothFit(this.pageSize, this.viewBounds.b(), this.viewBounds.a()).getWidth() / this.pageSize.b();
                this.defaultSize = calculateBothFit(this.viewSize, this.viewSize.b() * widthScale, this.viewBounds.a());
                this.heightRatio = this.defaultSize.getHeight() / this.viewSize.a();
                this.fittedSize = calculateBothFit(this.pageSize, this.viewBounds.b(), this.pageSize.a() * this.heightRatio);
                this.widthRatio = this.fittedSize.getWidth() / this.pageSize.b();
                return;
            default:
                // Example: viewBounds.b() = 1080 and pageSize.b() = 540 give a fitted width of
                // 1080 and a widthRatio of 2, so viewSize.b() is doubled for defaultSize.
                this.fittedSize = calculateWidthFit(this.pageSize, this.viewBounds.b());
                this.widthRatio = this.fittedSize.getWidth() / this.pageSize.b();
                this.defaultSize = calculateWidthFit(this.viewSize, this.viewSize.b() * this.widthRatio);
                return;
        }
    }

    /**
     * Keeps the aspect ratio size.b() / size.a() and fits within both limits. Example: size 600 by
     * 800 (ratio 0.75) with limits 300 and 500 gives floor(300 / 0.75) = 400, which fits, so
     * PointF2(300, 400); with a height limit of 300 the 400 is too tall, so the width becomes
     * floor(0.75 * 300) = 225 and the result is PointF2(225, 300).
     */
    public final PointF2 calculateBothFit(Size size, float maxWidth, float maxHeight) {
        float ratio = (float) size.b() / size.a();
        float floor = (float) Math.floor(maxWidth / ratio);
        if (floor > maxHeight) {
            maxWidth = (float) Math.floor(ratio * maxHeight);
        } else {
            maxHeight = floor;
        }
        return new PointF2(maxWidth, maxHeight);
    }

    /**
     * Derives the other dimension from maxHeight. Example: size.b() = 600 and size.a() = 800 with
     * maxHeight 400 give floor(400 / 1.333) = 300, so PointF2(300, 400).
     */
    public final PointF2 calculateHeightFit(Size size, float maxHeight) {
        return new PointF2((float) Math.floor(maxHeight / (size.a() / (float) size.b())), maxHeight);
    }

    /**
     * Derives the other dimension from maxWidth. Example: size.b() = 600 and size.a() = 800 with
     * maxWidth 300 give floor(300 / 0.75) = 400, so PointF2(300, 400).
     */
    public final PointF2 calculateWidthFit(Size size, float maxWidth) {
        return new PointF2(maxWidth, (float) Math.floor(maxWidth / ((float) size.b() / size.a())));
    }

    public PointF2 getDefaultSize() {
        return this.defaultSize;
    }

    public PointF2 getFittedSize() {
        return this.fittedSize;
    }
}
