/*
 * Callback that measures a Yoga node from width and height constraints and their modes, returning
 * a long.
 */
package com.telbevik.pop_mobile;

import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaNode;

public interface NodeMeasureFunction {
    long measure(YogaNode yogaNode, float f, YogaMeasureMode yogaMeasureMode, float f2, YogaMeasureMode yogaMeasureMode2);
}
