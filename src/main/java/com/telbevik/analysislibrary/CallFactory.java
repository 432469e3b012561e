/*
 * Contract for turning analysis events into bytes and sending those bytes, reporting success.
 */
package com.telbevik.analysislibrary;

import java.util.List;

interface CallFactory {

    byte[] event2bytes(MCAnalysisEvent event);

    byte[] list2bytes(List<MCAnalysisEvent> events);

    boolean call(byte[] bytes);

}
