/*
 * Reports telephony and connectivity details for a SIM slot by calling methods through reflection,
 * with every method name, service name and result label read from an encoded table by offset. Each
 * public getter first passes a table entry to EnvironmentCheck.matchesAny and returns the offset-0
 * entry if it fails; otherwise most confirm isMultiSim, resolve a slot through getSlotIndex, and
 * invoke the named method on telephonyManager or geminiTelephony through invokeIntArg. These
 * static handles are shared state that must be assigned before any getter runs, because isMultiSim
 * unboxes whatever the reflective call returns. getNetworkType also reads ConnectivityManager and
 * maps the resulting integer code to a label.
 */
package com.dx.mobile.risk.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevik.pop_mobile.MethodInvoker;
import com.telbevik.pop_mobile.StringDecoder;

import java.lang.reflect.Method;

public class NetworkInfoHelper {

    /**
     * Target of most reflective telephony calls; it is never assigned here, so it must be set from
     * outside before any getter runs.
     */
    public static TelephonyManager telephonyManager;
    public static Object serviceHandle;
    /**
     * Second handle, used only by getImeiSecondary and getDeviceIdSecondary; while it is null,
     * both return null after their checks pass.
     */
    public static Object geminiTelephony;
    // Encoded string table; entries are read by offset through StringDecoder
    private static final String STRING_TABLE;

    static {
        STRING_TABLE = "~NDYwMDY=~55S15L+h~56e75Yqo~QUNDRVNTX05FVFdPUktfU1RBVEUgZGVueQ==~NDYwMDc=~NDYwMDU=~Z2V0RGF0YU5ldHdvcmtUeXBl~dW5hdmFpbGFibGU=~NDYwMDI=~Z2V0U2ltU3RhdGU=~NDYwMDM=~Z2V0RGV2aWNlSWRHZW1pbmk=~dW5rbm93bg==~NEc=~Y29ubmVjdGl2aXR5~YW5kcm9pZC50ZWxlcGhvbnkuU3Vic2NyaXB0aW9uTWFuYWdlcg==~Mkc=~6IGU6YCa~Z2V0U3Vic2NyaWJlcklkR2VtaW5p~YW5kcm9pZC5wZXJtaXNzaW9uLkFDQ0VTU19ORVRXT1JLX1NUQVRF~NDYwMDA=~NDYwMDE=~cGVybWlzc2lvbjo=~NDYwMjA=~Z2V0U2ltU2VyaWFsTnVtYmVy~V2ktRmk=~Z2V0U3Vic2NyaWJlcklk~Z2V0RGVmYXVsdA==~6ZOB6YCa~Z2V0U3ViSWQ=~Z2V0RGV2aWNlSWQ=~M0c=~YW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfUEhPTkVfU1RBVEU=~Z2V0SW1laQ==~";
    }

    /**
     * Looks up a public no-argument method by name on obj's runtime class and runs it through
     * MethodInvoker; a null obj or any lookup or invoke exception yields null.
     */
    public static Object invokeNoArg(Object obj, String methodName) {
        if (obj == null) return null;
        try {
            Method method = Class.forName(obj.getClass().getName()).getMethod(methodName);
            return MethodInvoker.invoke(method, obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getMethod needs an exact int parameter, so an overload taking Integer or long is not found
     * and the result is null, as with any other failure.
     */
    public static Object invokeIntArg(Object obj, String methodName, int arg) {
        if (obj == null) return null;
        try {
            Method method = Class.forName(obj.getClass().getName()).getMethod(methodName, int.class);
            return MethodInvoker.invoke(method, obj, arg);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a label for the active connection; simIndex matters only on the mobile branch, where
     * it drives both isMultiSim and the slot lookup.
     */
    public static String getNetworkType(int simIndex) {
        String[] permissions = new String[1];
        permissions[0] = StringDecoder.decode(STRING_TABLE, 316).toString();
        // When the entry at offset 316 is not matched, it logs and returns the offset-0 entry
        // without touching the connectivity service.
        if (!EnvironmentCheck.matchesAny(permissions)) {
            Log.d(StringDecoder.decode(STRING_TABLE, 387).toString(), StringDecoder.decode(STRING_TABLE, 28).toString());
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        // Fallback label, returned through the switch's default for any code it does not list.
        String netWorkType = StringDecoder.decode(STRING_TABLE, 185).toString();
        Context context = RiskSdkImpl.instance.appContext;
        int nType;
        try {
            boolean hasNetwork = EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 316).toString());
            if (hasNetwork) {
                ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(STRING_TABLE, 203).toString());

                NetworkInfo info = MethodInvoker.getNetworkInfo(manager);
                // The network must be both available and connected; a null info or any other state
                // becomes -1.
                if (info != null && info.isAvailable() && info.isConnected()) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        nType = -101;
                    } else if (type == ConnectivityManager.TYPE_MOBILE && isMultiSim(simIndex)) {
                        // The reflective result is unboxed, so a null return throws and the catch
                        // below turns it into 0; for example, a result of 13 selects the
                        // offset-198 label.
                        nType = (Integer) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 83).toString(), getSlotIndex(simIndex));
                    } else {
                        // A mobile connection on a single-SIM device, or any other connection
                        // type, becomes 0, which reaches default and returns netWorkType.
                        nType = 0;
                    }
                } else {
                    nType = -1;
                }
            } else
                nType = -1;
        } catch (Exception e) {
            // Any failure, including an unboxed null from isMultiSim or invokeIntArg, lands on
            // default through 0.
            nType = 0;
        }
        // -101: Wi-Fi, -1: no connection, otherwise the data network type grouped by generation
        switch (nType) {
            case -101:
                return StringDecoder.decode(STRING_TABLE, 438).toString();
            case -1:
                return StringDecoder.decode(STRING_TABLE, 108).toString();
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return StringDecoder.decode(STRING_TABLE, 273).toString();
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return StringDecoder.decode(STRING_TABLE, 524).toString();
            case 13:
                return StringDecoder.decode(STRING_TABLE, 198).toString();
            default:
                return netWorkType;
        }
    }

    /**
     * Returns the offset-0 entry unless the check passes and isMultiSim is true; the slot passed
     * on can be -1 when getSlotIndex fails.
     */
    public static String getSubscriberId(int simIndex) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(simIndex)) {
            // Can become null when reflection fails, so callers must handle null as well as the
            // default entry.
            str = (String) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 468).toString(), getSlotIndex(simIndex));
        }
        return str;
    }

    /**
     * Unlike the other getters, this one passes slotIndex straight through, without isMultiSim or
     * getSlotIndex, and gates the call on a NativeBridge feature flag.
     */
    public static String getImei(int slotIndex) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        int nameOffset;
        int targetSdkVersion = Build.VERSION.SDK_INT;
        // Compares against the running device's SDK level: below API 26 it uses name offset 507
        // under flag 128, and from API 26 up it uses offset 578 under flag 1.
        if (targetSdkVersion < Build.VERSION_CODES.O) {
            if (!NativeBridge.hasFeature(128L)) {
                return str;
            }
            nameOffset = 507;
        } else {
            if (!NativeBridge.hasFeature(1L)) {
                return str;
            }
            nameOffset = 578;
        }
        return (String) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, nameOffset).toString(), slotIndex);
    }

    public static String getSimSerialNumber(int simIndex) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(simIndex)) {
            str = (String) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 160).toString(), getSlotIndex(simIndex));
        }
        return str;
    }

    /**
     * Invokes the same name entry as getImei's pre-API-26 branch, but on geminiTelephony and with
     * a resolved slot.
     */
    public static String getImeiSecondary(int slotIndex) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String imeiStr = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(slotIndex)) {
            imeiStr = (String) invokeIntArg(geminiTelephony, StringDecoder.decode(STRING_TABLE, 507).toString(), getSlotIndex(slotIndex));
        }
        return imeiStr;
    }

    /**
     * Uses name offset 447, the same entry getOperatorCode invokes on telephonyManager.
     */
    public static String getDeviceIdSecondary(int i) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(i)) {
            str = (String) invokeIntArg(geminiTelephony, StringDecoder.decode(STRING_TABLE, 447).toString(), getSlotIndex(i));
        }
        return str;
    }

    /**
     * Maps an operator code to a label by prefix, and the first group that matches wins; an empty
     * code and an unmatched code both give the offset-0 entry.
     */
    public static String getOperatorName(int i) {
        String operatorCode = getOperatorCode(i);
        if (TextUtils2.isEmpty(operatorCode)) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String unknown = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (!TextUtils2.isEmpty(operatorCode)) {
            // Prefix groups: offsets 369, 125 or 65 give label 19; 378 or 1 give 278; 151 or 74
            // give 10; 404 gives 485.
            if (operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 369).toString()) || operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 125).toString()) || operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 65).toString())) {
                unknown = StringDecoder.decode(STRING_TABLE, 19).toString();
            } else if (operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 378).toString()) || operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 1).toString())) {
                unknown = StringDecoder.decode(STRING_TABLE, 278).toString();
            } else if (operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 151).toString()) || operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 74).toString())) {
                unknown = StringDecoder.decode(STRING_TABLE, 10).toString();
            } else if (operatorCode.startsWith(StringDecoder.decode(STRING_TABLE, 404).toString())) {
                unknown = StringDecoder.decode(STRING_TABLE, 485).toString();
            }
        }
        return unknown;
    }

    public static String getSimOperator(int i) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(i)) {
            str = (String) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 413).toString(), getSlotIndex(i));
        }
        return str;
    }

    /**
     * Builds a fresh instance of the class named at offset 220 from the app context, calls the
     * offset-494 method with i, and returns the first element of the int[] it gets back; for
     * example, {0} gives 0.
     */
    public static int getSlotIndex(int i) {
        try {
            String method = StringDecoder.decode(STRING_TABLE, 494).toString();
            Context context = RiskSdkImpl.instance.appContext;
            Object socket = null;
            try {
                // This inner catch swallows construction and invoke failures and leaves socket
                // null, which leads to -1.
                socket = invokeIntArg(Class.forName(StringDecoder.decode(STRING_TABLE, 220).toString())
                        .getConstructor(Context.class).newInstance(context), method, i);
            } catch (Exception e) {
            }
            if (socket != null) {
                // An empty array throws here, and the outer catch also turns that into -1.
                return ((int[]) socket)[0];
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static String getSimOperatorName(int i) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(i)) {
            str = (String) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 287).toString(), getSlotIndex(i));
        }
        return str;
    }

    /**
     * Its result feeds getOperatorName's prefix matching.
     */
    public static String getOperatorCode(int i) {
        if (!EnvironmentCheck.matchesAny(StringDecoder.decode(STRING_TABLE, 529).toString())) {
            return StringDecoder.decode(STRING_TABLE, 0).toString();
        }
        String str = StringDecoder.decode(STRING_TABLE, 0).toString();
        if (isMultiSim(i)) {
            str = (String) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 447).toString(), getSlotIndex(i));
        }
        return str;
    }

    /**
     * Before API 26 it calls the offset-134 method with i, and from API 26 up it calls it with no
     * argument; any value other than 0 or 1 counts as true (5 gives true, 1 gives false). A null
     * reflective result throws on unboxing and is not caught here.
     */
    public static boolean isMultiSim(int i) {
        boolean z = false;
        int intValue;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intValue = (Integer) invokeIntArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 134).toString(), i);
        } else {
            intValue = (Integer) invokeNoArg(telephonyManager, StringDecoder.decode(STRING_TABLE, 134).toString());
        }
        if (!(intValue == 1 || intValue == 0)) {
            z = true;
        }
        return z;
    }
}
