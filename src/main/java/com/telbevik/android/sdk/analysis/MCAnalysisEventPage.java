/*
 * Describes a page by its id, url, referrer and active flag, and creates event builders prefilled
 * from it. Every constructor chains into the five-argument one; referrer defaults to null and
 * active to true. The static session_id is shared with MCAnalysisEventBuilder: a non-empty session
 * id passed to any constructor replaces it for all later builders.
 */
package com.telbevik.android.sdk.analysis;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MCAnalysisEventPage {

    public final int pageId;

    public final String url;

    public String referrer;

    public boolean active;

    /**
     * Class-wide and null until set. MCAnalysisEventBuilder's constructor reads it, and its
     * session_id method writes it, even with null.
     */
    public static String session_id;

    public MCAnalysisEventPage(int pageId, @NonNull String url) {
        this(pageId, url, null);
    }

    public MCAnalysisEventPage(int pageId, @NonNull String url, boolean active) {
        this(pageId, url, null, active);
    }

    public MCAnalysisEventPage(int pageId, @NonNull String url, @Nullable String referrer) {
        this(pageId, url, referrer, true);
    }

    public MCAnalysisEventPage(int pageId, @NonNull String url, @Nullable String referrer, boolean active) {
        this(pageId, url, referrer, active, null);
    }

    public MCAnalysisEventPage(int pageId, String url, String referrer, String session_id) {
        this(pageId, url, referrer, true, session_id);
    }

    public MCAnalysisEventPage(int pageId, @NonNull String url, @Nullable String referrer, boolean active, String session_id) {
        this.pageId = pageId;
        this.url = url;
        this.referrer = referrer;
        this.active = active;
        // A null or empty session id leaves the current static value as it is.
        if (!TextUtils.isEmpty(session_id)) {
            MCAnalysisEventPage.session_id = session_id;
        }
    }

    /**
     * For example, newTypedEventBuilder(2) returns a click builder with this page's fields copied
     * in; it still needs spm before start accepts it.
     */
    public final MCAnalysisEventBuilder newTypedEventBuilder(int type) {
        return new MCAnalysisEventBuilder(this).type(type);
    }

    @Deprecated
    public MCAnalysisEventBuilder newCaptureEventBuilder() {
        return newTypedEventBuilder(6);
    }

    @Deprecated
    public MCAnalysisEventBuilder newClickEventBuilder() {
        return newTypedEventBuilder(2);
    }

    @Deprecated
    public MCAnalysisEventBuilder newCrashEventBuilder() {
        return newTypedEventBuilder(5);
    }

    @Deprecated
    public MCAnalysisEventBuilder newEventBuilder() {
        return new MCAnalysisEventBuilder(this);
    }

    @Deprecated
    public MCAnalysisEventBuilder newExposureEventBuilder() {
        return newTypedEventBuilder(8);
    }

    @Deprecated
    public MCAnalysisEventBuilder newLocationEventBuilder() {
        return newTypedEventBuilder(4);
    }

    @Deprecated
    public MCAnalysisEventBuilder newSlideEventBuilder() {
        return newTypedEventBuilder(3);
    }

    @Deprecated
    public MCAnalysisEventBuilder newStartupEventBuilder() {
        return newTypedEventBuilder(7);
    }

    @Deprecated
    public MCAnalysisEventBuilder newTraceEventBuilder() {
        return newTypedEventBuilder(1);
    }

    /**
     * Leaves out active and the session id.
     */
    @Override
    public String toString() {
        return "MCAnalysisEventPage{" +
                "pageId=" + pageId +
                ", url='" + url + '\'' +
                ", referrer='" + referrer + '\'' +
                '}';
    }

}
