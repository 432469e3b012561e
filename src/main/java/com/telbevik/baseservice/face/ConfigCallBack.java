/*
 * Defines the callback through which a location lookup hands back its Location result.
 */
package com.telbevik.baseservice.face;

import android.location.Location;

public class ConfigCallBack {

    public interface LocationResultCallBack {
        void locationCallBack(Location location);
    }
}
