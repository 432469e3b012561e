/*
 * Describes one tracked page by id, url and a changeable referrer, and stamps those three values
 * onto new MCAnalysisEvent.Builder instances so that every event raised from the page carries the
 * same page identity. Each typed factory method delegates to one private helper, which also sets
 * the event type code from MCAnalysisEventType.
 */
package com.telbevik.analysislibrary;

public class MCAnalysisEventPage {

    public final int pageId;

    public final String url;

    /**
     * Unlike pageId and url, this is not final, so it can be reassigned after construction.
     * Builders receive the value it holds when they are created, so a later reassignment does not
     * reach builders already made.
     */
    public String referrer;

    public MCAnalysisEventPage(int pageId, String url) {
        // Leaves referrer null, and that null is passed to the builder unchanged.
        this(pageId, url, null);
    }

    public MCAnalysisEventPage(int pageId, String url, String referrer) {
        this.pageId = pageId;
        this.url = url;
        this.referrer = referrer;
    }

    /**
     * Sets no type, unlike the typed variants below, so the type is left to the caller.
     */
    public MCAnalysisEvent.Builder newEventBuilder() {
        return new MCAnalysisEvent.Builder().pageId(this.pageId).url(this.url).referrer(this.referrer);
    }

    public MCAnalysisEvent.Builder newTraceEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_TRACE);
    }

    public MCAnalysisEvent.Builder newClickEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_CLICK);
    }

    public MCAnalysisEvent.Builder newSlideEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_SLIDE);
    }

    public MCAnalysisEvent.Builder newLocationEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_LOCATION);
    }

    public MCAnalysisEvent.Builder newCrashEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_CRASH);
    }

    public MCAnalysisEvent.Builder newCaptureEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_CAPTURE);
    }

    public MCAnalysisEvent.Builder newStartupEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_STARTUP);
    }

    public MCAnalysisEvent.Builder newExposureEventBuilder() {
        return newEventBuilderWithType(MCAnalysisEventType.ANALYSIS_TYPE_EXPOSURE);
    }

    /**
     * Shared by every typed factory: it copies the same page fields as newEventBuilder and adds
     * the given type, e.g. newClickEventBuilder passes 2.
     */
    private MCAnalysisEvent.Builder newEventBuilderWithType(int type) {
        return new MCAnalysisEvent.Builder().pageId(this.pageId).url(this.url).referrer(this.referrer).type(type);
    }

    @Override
    public String toString() {
        return "MCAnalysisEventPage{" +
                "pageId=" + pageId +
                ", url='" + url + '\'' +
                ", referrer='" + referrer + '\'' +
                '}';
    }

}
