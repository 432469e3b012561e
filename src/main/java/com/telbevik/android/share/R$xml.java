/*
 * Holds static final int identifiers for XML resources, one constant per resource name.
 */
package com.telbevik.android.share;

public final class R$xml {

    /**
     * The values run consecutively from 0x7f14000a through 0x7f14000e, all sharing the 0x7f14
     * upper half.
     */
    public static final int standalone_badge = 0x7f14000a;

    public static final int standalone_badge_gravity_bottom_end = 0x7f14000b;

    public static final int standalone_badge_gravity_bottom_start = 0x7f14000c;

    public static final int standalone_badge_gravity_top_start = 0x7f14000d;

    public static final int standalone_badge_offset = 0x7f14000e;
}
