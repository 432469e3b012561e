/*
 * Accumulates network traffic per endpoint in two maps: ordinary requests keyed by URL path and
 * images keyed by the full URL. Each entry is a mutable UrlInfo holding total bytes and a request
 * count. recordRequest and recordImage add single transfers, append folds in another FlowInfo, and
 * the sum methods total the bytes. The getters return the live maps, so callers see later updates.
 */
package com.mc.rnqualitylibrary.upload.bean;

import android.net.Uri;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


public final class FlowInfo implements Serializable {

  public static final class UrlInfo {

    public long totalFlow;  // 总流量
    public int count;  // 请求次数

    public UrlInfo(long totalFlow, int count) {
      this.totalFlow = totalFlow;
      this.count = count;
    }

    public UrlInfo() {
      this(0, 0);
    }

    public final long getTotalFlow() {
      return totalFlow;
    }

    /**
     * Adds one transfer: calling record(100) and then record(50) on a fresh instance gives
     * totalFlow 150 and count 2.
     */
    public final void record(long flow) {
      totalFlow += flow;
      count++;
    }

    public final void merge(UrlInfo urlInfo) {
      Intrinsics.checkNotNullParameter(urlInfo, "urlInfo");
      this.totalFlow += urlInfo.totalFlow;
      this.count += urlInfo.count;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof UrlInfo)) {
        return false;
      }
      UrlInfo other = (UrlInfo) o;
      return totalFlow == other.totalFlow && count == other.count;
    }

    @Override
    public int hashCode() {
      // Folds the long into an int the same way Long.hashCode does, then mixes in count, so the
      // hash stays consistent with equals.
      return (int) (totalFlow ^ (totalFlow >>> 32)) * 31 + count;
    }

    @Override
    public String toString() {
      return "UrlInfo(totalFlow=" + totalFlow + ", count=" + count + ")";
    }
  }

  private final HashMap<String, UrlInfo> requestInfo = new HashMap<String, UrlInfo>();

  private final HashMap<String, UrlInfo> imageInfo = new HashMap<String, UrlInfo>();

  public final HashMap<String, UrlInfo> getImageInfo() {
    return imageInfo;
  }

  public final HashMap<String, UrlInfo> getRequestInfo() {
    return requestInfo;
  }

  public final void append(FlowInfo flowInfo) {
    Intrinsics.checkNotNullParameter(flowInfo, "flowInfo");
    for (Map.Entry<String, UrlInfo> entry : flowInfo.requestInfo.entrySet()) {
      String url = entry.getKey();
      UrlInfo urlInfo = entry.getValue();
      if (requestInfo.containsKey(url)) {
        requestInfo.get(url).merge(urlInfo);
      } else {
        // This stores the other map's UrlInfo object itself, so both FlowInfo objects then hold
        // the same instance. Later merges or records through either one change it.
        requestInfo.put(url, urlInfo);
      }
    }
    for (Map.Entry<String, UrlInfo> entry : flowInfo.imageInfo.entrySet()) {
      String url = entry.getKey();
      UrlInfo urlInfo = entry.getValue();
      if (imageInfo.containsKey(url)) {
        imageInfo.get(url).merge(urlInfo);
      } else {
        imageInfo.put(url, urlInfo);
      }
    }
  }

  public final void recordRequest(String url, long flow) {
    Intrinsics.checkNotNullParameter(url, "url");
    // URLs containing either marker are dropped before parsing, so their traffic never reaches the
    // totals.
    if (url.contains("sentry")
        || url.contains("encryptLog")) {
      return;
    }
    Uri uri = Uri.parse(url);
    String path = uri != null ? uri.getPath() : null;
    // Keying by path alone merges calls that differ only in host or query string. URLs with no
    // path or a blank path are not counted.
    if (path == null || StringsKt.isBlank(path)) {
      return;
    }
    if (requestInfo.containsKey(path)) {
      requestInfo.get(path).record(flow);
    } else {
      // A new entry starts at count 1 with this flow, matching what record would give starting
      // from zero.
      requestInfo.put(path, new UrlInfo(flow, 1));
    }
  }

  public final void recordImage(String url, long flow) {
    Intrinsics.checkNotNullParameter(url, "url");
    if (imageInfo.containsKey(url)) {
      imageInfo.get(url).record(flow);
    } else {
      imageInfo.put(url, new UrlInfo(flow, 1));
    }
  }

  /**
   * Copies each entry's total into a list and sums it, returning 0 when the map is empty.
   */
  public final long sumRequestFlowCost() {
    Iterable values;
    Collection flows;
    values = requestInfo.values();
    flows = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
    Iterator<UrlInfo> iterator = values.iterator();
    while (iterator.hasNext()) {
      UrlInfo it = iterator.next();
      ((Collection) flows).add(it.getTotalFlow());
    }
    return CollectionsKt.sumOfLong((Iterable) flows);
  }

  public final long sumImageFlowCost() {
    Iterable values;
    Collection flows;
    values = imageInfo.values();
    flows = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
    Iterator<UrlInfo> iterator = values.iterator();
    while (iterator.hasNext()) {
      UrlInfo urlInfo = iterator.next();
      ((Collection) flows).add(urlInfo.getTotalFlow());
    }
    return CollectionsKt.sumOfLong((Iterable) flows);
  }

  public final long sumFlowCost() {
    return sumRequestFlowCost() + sumImageFlowCost();
  }

  public final void clear() {
    requestInfo.clear();
    imageInfo.clear();
  }
}
