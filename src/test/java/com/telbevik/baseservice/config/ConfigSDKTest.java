/*
 * Checks that values read from the app's config at start, the shown app name and the money symbol,
 * come back from ConfigBase.
 */
package com.telbevik.baseservice.config;

import static org.junit.Assert.assertEquals;

import com.telbevik.baseservice.base.ConfigBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start reads its environment's settings from assets/config.json. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSDKTest {

    @Test
    public void startReadsTheSettingsOfTheEnvironment() {
        assertEquals("pop_mobile", ConfigBase.getAppShowName());
        assertEquals("¥", ConfigBase.getMoneySymbol());
    }
}
