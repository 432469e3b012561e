/*
 * Static wrapper around one shared RiskSdk instance, with every member marked deprecated.
 * initRiskSdk creates the instance and applies the stored privacy allow value. setAllowPrivacyList
 * stores a new value and forwards it when an instance exists. getToken2 requests a token for a
 * business code and needs initRiskSdk to have produced an instance.
 */
package com.telbevik.pop_mobile;

import android.content.Context;

import com.dx.mobile.risk.DXRiskErrorException;
import com.dx.mobile.risk.RiskSdk;

import java.util.HashMap;

@Deprecated
public class RiskSdkHelper {
    @Deprecated
    public static RiskSdk sdk;

    @Deprecated
    public static long allowPrivacyList;

    @Deprecated
    public static String getToken2(String bizCode, HashMap<String, String> extraParams) throws DXRiskErrorException {
        return sdk.getRiskApp(bizCode).getToken(extraParams);
    }

    @Deprecated
    public static void setAllowPrivacyList(long allow) throws DXRiskErrorException {
        // The value is stored first, so a later initRiskSdk applies it even if no instance exists
        // yet.
        allowPrivacyList = allow;
        try {
            RiskSdk current = sdk;
            if (current != null) {
                current.setAllowPrivacyList(allow);
            }
        } catch (LinkageError e) {
            // ignored when the SDK classes cannot be linked
        }
    }

    @Deprecated
    public static boolean initRiskSdk(Context context) {
        RiskSdk created = RiskSdk.setupInstance(context);
        sdk = created;
        if (created != null) {
            // Applies the value set earlier, so calling the setter before init is enough.
            created.setAllowPrivacyList(allowPrivacyList);
        }
        return null != sdk;
    }
}
