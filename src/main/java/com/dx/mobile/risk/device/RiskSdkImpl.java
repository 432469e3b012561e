/*
 * Implements the RiskSdk singleton. getInstance loads the native libraries once, bootstraps native
 * code, and then hands out per-key RiskAppImpl objects cached in riskApps. report and
 * updateAppList check Java-side input and pass it to NativeBridge along with the shared handle.
 * updateAppList stores a sorted, joined package-name string natively, and commonItems reads that
 * string back and intersects it with a caller's list. handleInvocationError unwraps exceptions
 * from reflective calls, trims reflection frames from their trace, applies an optional filter and
 * rethrows.
 */
package com.dx.mobile.risk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationListener;
import android.text.TextUtils;
import android.util.Log;

import com.dx.mobile.risk.DXRiskErrorException;
import com.dx.mobile.risk.ProxyExceptionFilter;
import com.dx.mobile.risk.RiskSdk;
import com.telbevik.pop_mobile.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class RiskSdkImpl
  extends RiskSdk
{
  /**
   * Passed as the first argument to each StringDecoder.decode call here; the integer argument
   * selects the message, key or name.
   */
  private static final String STRING_KEY = "";
  public static PackageInfo packageInfo;
  public static RiskSdkImpl riskSdk = new RiskSdkImpl();
  public static volatile boolean isInited = false;
  public static boolean isGetted = false;
  public Context appContext;
  public List<PackageInfo> appList;
  public ProxyExceptionFilter exceptionFilter;
  /**
   * Starts at 0 and is the first argument of the native calls in commonItems, report and
   * updateAppList.
   */
  public long handle = 0L;
  public Map<String, RiskAppImpl> riskApps = new HashMap<>();
  
  public static void checkNotEmpty(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      throw new DXRiskErrorException(StringDecoder.decode(STRING_KEY, 451).toString());
    }
  }
  
  /**
   * A null map, or a map without the decoded key, passes unchecked. If the key is present, its
   * value must parse as an int: "12" passes, while "abc" or a null value raises
   * NumberFormatException, which is wrapped.
   */
  public static void checkParams(Map<String, String> paramMap)
  {
    if ((paramMap != null) && (paramMap.containsKey(StringDecoder.decode(STRING_KEY, 497).toString()))) {
      try
      {
        Integer.parseInt(paramMap.get(StringDecoder.decode(STRING_KEY, 497).toString()));
      }
      catch (Exception localException)
      {
        throw new DXRiskErrorException(StringDecoder.decode(STRING_KEY, 568).toString(), localException);
      }
    }
  }
  
  /**
   * Reads the string that updateAppList stores natively under the same decoded key, then splits
   * both strings on the same separator used to join it. Returns their intersection, e.g. stored
   * "a,b,c" and argument "b,d" give {b} if the separator is a comma.
   */
  public final Set<String> commonItems(String paramString)
  {
    String localKey = StringDecoder.decode(STRING_KEY, 472).toString();
    String localObject = NativeBridge.ef13fa9(handle, localKey);
    if ((TextUtils2.isEmpty(localObject)) || (TextUtils2.isEmpty(paramString))) {
      return Collections.emptySet();
    }
    // String.split treats the separator as a regex. The non-empty result is a mutable HashSet,
    // while the empty case returns the immutable Collections.emptySet().
    HashSet<String> localHashSet1 = new HashSet<>(Arrays.asList(localObject.split(StringDecoder.decode(STRING_KEY, 522).toString())));
    HashSet<String> localHashSet2 = new HashSet<>(Arrays.asList(paramString.split(StringDecoder.decode(STRING_KEY, 522).toString())));
    localHashSet1.retainAll(localHashSet2);
    return localHashSet1;
  }
  
  public static RiskSdk getInstance(Context paramContext)
  {
    if (!isGetted)
    {
      // The flag is set before the null check, so after a first call with a null context throws,
      // later calls skip init and bootstrap and return the instance.
      isGetted = true;
      if (paramContext == null) {
        throw new DXRiskErrorException(StringDecoder.decode(STRING_KEY, 740).toString());
      }
      try
      {
        init(paramContext);
      }
      catch (LinkageError localLinkageError)
      {
        throw new DXRiskErrorException(StringDecoder.decode(STRING_KEY, 83).toString(), localLinkageError);
      }
      // Runs only after init returned, that is, after the required library loaded.
      bootstrap(paramContext);
    }
    return riskSdk;
  }
  
  /**
   * Synchronized with the isInited flag so libraries load at most once per process. The flag is
   * set before loading, so a failed load is not retried on a later call.
   */
  public static synchronized void init(Context paramContext)
    throws LinkageError
  {
    if (!isInited)
    {
      isInited = true;
      String str = StringDecoder.decode(STRING_KEY, 204).toString() + StringDecoder.decode(STRING_KEY, 129).toString() + StringDecoder.decode(STRING_KEY, 361).toString() + StringDecoder.decode(STRING_KEY, 658).toString();
      Log.i(StringDecoder.decode(STRING_KEY, 74).toString(), str);
      // the first library is optional, failures are only logged
      try
      {
        LibraryLoader.loadLibrary(paramContext, StringDecoder.decode(STRING_KEY, 138).toString());
      }
      catch (LinkageError localLinkageError)
      {
        Log.w(StringDecoder.decode(STRING_KEY, 74).toString(), StringDecoder.decode(STRING_KEY, 366).toString());
      }
      catch (Exception localException)
      {
        Log.w(StringDecoder.decode(STRING_KEY, 74).toString(), StringDecoder.decode(STRING_KEY, 366).toString());
      }
      try
      {
        // Unlike the first library, this one is required. Its LinkageError is rethrown as
        // DXRiskErrorException, which getInstance's LinkageError handler does not catch, so it
        // reaches the caller unchanged.
        LibraryLoader.loadLibrary(paramContext, StringDecoder.decode(STRING_KEY, 527).toString());
      }
      catch (LinkageError localLinkageError)
      {
        throw new DXRiskErrorException(StringDecoder.decode(STRING_KEY, 683).toString(), localLinkageError);
      }
    }
  }
  
  /**
   * Flattens into alternating key and value slots in map iteration order, e.g. {a=1, b=2} becomes
   * [a, 1, b, 2]. A null map gives null and an empty map gives an empty array.
   */
  public static String[] toKeyValueArray(Map<String, String> paramMap)
  {
    if (paramMap == null) {
      return null;
    }
    String[] arrayOfString = new String[paramMap.size() * 2];
    int i = 0;
    for (Map.Entry<String, String> localEntry : paramMap.entrySet())
    {
      int j = i + 1;
      arrayOfString[i] = localEntry.getKey();
      i = j + 1;
      arrayOfString[j] = localEntry.getValue();
    }
    return arrayOfString;
  }
  
  public static void bootstrap(Context paramContext)
  {
    NativeEntry.v(96, paramContext);
  }
  
  @Override
  public synchronized RiskAppImpl getRiskApp(String paramString)
  {
    checkNotEmpty(paramString);
    RiskAppImpl localRiskAppImpl2 = riskApps.get(paramString);
    RiskAppImpl localRiskAppImpl1 = localRiskAppImpl2;
    if (localRiskAppImpl2 == null)
    {
      localRiskAppImpl1 = new RiskAppImpl(paramString, this);
      riskApps.put(paramString, localRiskAppImpl1);
    }
    return localRiskAppImpl1;
  }
  
  /**
   * Any Throwable from the native call, including a LinkageError, is wrapped so callers see only
   * DXRiskErrorException.
   */
  public void report(String paramString, Map<String, String> paramMap, long paramLong)
    throws DXRiskErrorException
  {
    checkNotEmpty(paramString);
    checkParams(paramMap);
    try
    {
      NativeBridge.e5ba099(handle, paramString, toKeyValueArray(paramMap), paramLong);
      return;
    }
    catch (Throwable localThrowable)
    {
      throw new DXRiskErrorException(StringDecoder.decode(STRING_KEY, 258).toString(), localThrowable);
    }
  }
  
  @Override
  public void setAllowPrivacyList(long paramLong)
    throws DXRiskErrorException
  {
    try
    {
      // A LinkageError is swallowed, so the call does nothing when the native method cannot be
      // linked.
      NativeBridge.e63ee40(paramLong);
    }
    catch (LinkageError localLinkageError) {}
  }
  
  @Override
  public void updateAppList(Collection<PackageInfo> paramCollection)
    throws DXRiskErrorException
  {
    // A null or empty collection leaves appList and the native state unchanged.
    if ((paramCollection != null) && (!paramCollection.isEmpty()))
    {
      // The TreeSet sorts and removes duplicate names, so equal inputs join to the same string,
      // e.g. {b.app, a.app, a.app} becomes a.app, b.app.
      TreeSet<String> localTreeSet = new TreeSet<>();
      appList = new ArrayList<>(paramCollection);
      for (PackageInfo localPackageInfo : paramCollection) {
        localTreeSet.add(localPackageInfo.packageName);
      }
      String joinedNames = TextUtils2.join(StringDecoder.decode(STRING_KEY, 522).toString(), localTreeSet);
      List<PackageInfo> localList = appList;
      List<SignatureEntry> localSignatures = ApkIntegrityChecker.signatures;
      // Three-way choice on two decoded package names: the first present sends one native code,
      // the second present sends another, and the upload thread starts only when neither is
      // present.
      if (localTreeSet.contains(StringDecoder.decode(STRING_KEY, 629).toString())) {
        NativeBridge.e513ceb(8, 32, StringDecoder.decode(STRING_KEY, 217).toString());
      } else if (!localTreeSet.contains(StringDecoder.decode(STRING_KEY, 171).toString())) {
        new Thread(new AppListUploader(localList)).start();
      } else {
        NativeBridge.e513ceb(8, 33, StringDecoder.decode(STRING_KEY, 316).toString());
      }
      String str = StringDecoder.decode(STRING_KEY, 472).toString();
      // Stored under the same key that commonItems reads back.
      NativeBridge.eda9fef(handle, str, joinedNames);
    }
  }
  
  public Object handleInvocationError(InvocationTargetException paramInvocationTargetException, Object paramObject1, Object paramObject2, Method paramMethod, Object[] paramArrayOfObject)
    throws Throwable
  {
    Throwable localThrowable = paramInvocationTargetException.getTargetException();
    try
    {
      StackTraceElement[] currentTrace = new Throwable().getStackTrace();
      // Drops this method's frame and its direct caller's frame, leaving the frames that called
      // into the reflective call.
      StackTraceElement[] callerTrace = Arrays.copyOfRange(currentTrace, 2, currentTrace.length);
      StackTraceElement[] targetTrace = localThrowable.getStackTrace();
      // checks whether the target trace ends with the caller's frames;
      // the innermost caller frame is compared without its line number
      boolean stackMatches;
      // Compares only when the target trace is deeper and more than three caller frames remain.
      // Caller frame j lines up with target frame targetLen - callerLen + j, e.g. with 5 caller
      // and 9 target frames, caller[0] matches target[4].
      if ((targetTrace.length > callerTrace.length) && (callerTrace.length > 3))
      {
        stackMatches = true;
        try
        {
          for (int j = callerTrace.length - 1; j >= 0; j--)
          {
            StackTraceElement callerElement = callerTrace[j];
            StackTraceElement targetElement = targetTrace[(targetTrace.length - callerTrace.length + j)];
            boolean same = j == 0
              ? (callerElement.getClassName().equals(targetElement.getClassName())) && (callerElement.getFileName().equals(targetElement.getFileName())) && (callerElement.getMethodName().equals(targetElement.getMethodName()))
              : callerElement.equals(targetElement);
            if (!same)
            {
              stackMatches = false;
              break;
            }
          }
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException localException)
        {
          // A null file name or a bad index while comparing counts as a match.
          stackMatches = true;
        }
      }
      else
      {
        stackMatches = false;
      }
      if (stackMatches)
      {
        // Index of the target frame that lines up with the innermost caller frame; frames before
        // it exist only in the target.
        int j = targetTrace.length - callerTrace.length;
        // Needs at least one frame before j and two after it, since frames j-1 through j+1 are
        // inspected and j+2 is removed.
        if ((j + 2 < targetTrace.length) && (j >= 1))
        {
          String methodName = StringDecoder.decode(STRING_KEY, 120).toString();
          int prev = j - 1;
          if ((methodName.equals(targetTrace[prev].getMethodName())) && (StringDecoder.decode(STRING_KEY, 283).toString().equals(targetTrace[prev].getClassName())) && (StringDecoder.decode(STRING_KEY, 120).toString().equals(targetTrace[j].getMethodName())))
          {
            String nextMethodName = StringDecoder.decode(STRING_KEY, 120).toString();
            int next = j + 1;
            if ((nextMethodName.equals(targetTrace[next].getMethodName())) && (StringDecoder.decode(STRING_KEY, 0).toString().equals(targetTrace[next].getClassName())))
            {
              // drop the four reflection frames between the caller and the target
              int trimmedLength = targetTrace.length - 4;
              // Keeps frames 0 to j-2, then copies from j+3 to the end, removing j-1 through j+2.
              // With 12 frames and j = 5, frames 0-3 and 8-11 form an 8-frame trace.
              StackTraceElement[] trimmedTrace = new StackTraceElement[trimmedLength];
              System.arraycopy(targetTrace, 0, trimmedTrace, 0, prev);
              System.arraycopy(targetTrace, j + 3, trimmedTrace, prev, trimmedLength - j + 1);
              localThrowable.setStackTrace(trimmedTrace);
            }
          }
        }
      }
    }
    catch (Throwable localIgnored) {}
    // missing LocationListener methods on old platforms are ignored
    boolean ignoreError = (localThrowable instanceof AbstractMethodError) && (LocationListener.class.equals(paramMethod.getDeclaringClass()));
    ProxyExceptionFilter localFilter = exceptionFilter;
    if (localFilter != null) {
      try
      {
        // The filter may replace the throwable or return null. If the filter throws, the
        // unfiltered throwable is kept.
        localThrowable = localFilter.filter(localThrowable, paramObject1, paramObject2, paramMethod, paramArrayOfObject);
      }
      catch (Throwable localIgnored) {}
    }
    // Returns null instead of throwing when the error is ignored or the filter returned null.
    if ((!ignoreError) && (localThrowable != null)) {
      throw localThrowable;
    }
    return null;
  }
}
