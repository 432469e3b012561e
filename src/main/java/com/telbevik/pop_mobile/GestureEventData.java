/*
 * Records a PanGestureHandler's position at construction time and later writes it into a React
 * Native event map. The constructor copies getX, getY, getAbsoluteX and getAbsoluteY into final
 * fields, so later handler movement is not reflected. populateEventData first lets EventDataBase
 * add its own entries, then adds x, y, absoluteX and absoluteY.
 */
package com.telbevik.pop_mobile;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;

public final class GestureEventData extends EventDataBase<PanGestureHandler> {
    public final float absoluteStartX;
    public final float absoluteStartY;
    public final float startX;
    public final float startY;

    public GestureEventData(PanGestureHandler handler) {
        super(handler);
        KotlinChecksKt.checkNotNullParameter(handler, "handler");
        this.startX = handler.getX();
        this.startY = handler.getY();
        this.absoluteStartX = handler.getAbsoluteX();
        this.absoluteStartY = handler.getAbsoluteY();
    }

    @Override
    public void populateEventData(WritableMap eventData) {
        KotlinChecksKt.checkNotNullParameter(eventData, "eventData");
        super.populateEventData(eventData);
        // PixelUtil converts the stored pixels to density-independent units; at a density of 2, a
        // startX of 300 pixels is written as x = 150.
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(this.startX));
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(this.startY));
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(this.absoluteStartX));
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(this.absoluteStartY));
    }
}
