/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<InstanceConfig> at runtime, so a
 * JSON array can be parsed into a typed list despite erasure.
 */
package com.telbevik.react.bridge.module;

import com.google.gson.reflect.TypeToken;
import com.telbevik.react.bridge.multiInstance.InstanceConfig;

import java.util.ArrayList;

public final class InstanceConfigListType extends TypeToken<ArrayList<InstanceConfig>> {
}
