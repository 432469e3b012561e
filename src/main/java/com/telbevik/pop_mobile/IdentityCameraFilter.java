/*
 * Implements CameraX's CameraFilter, taking its identifier from
 * CameraIdentifiers.getDefaultIdentifier and returning whatever CameraFilters.a gives for the
 * camera list.
 */
package com.telbevik.pop_mobile;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class IdentityCameraFilter implements CameraFilter {

    @Override
    public Identifier getIdentifier() {
        return CameraIdentifiers.getDefaultIdentifier(this);
    }

    @Override
    public final List filter(List cameras) {
        return CameraFilters.a(cameras);
    }
}
