/*
 * Empty FileProvider subclass that can be declared as its own provider entry in the manifest.
 */
package com.misalia.update.utils;

import androidx.core.content.FileProvider;

public final class AMPProvider extends FileProvider {
}
