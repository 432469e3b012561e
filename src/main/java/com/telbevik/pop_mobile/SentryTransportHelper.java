/*
 * Sends a Sentry envelope through the given transport with a freshly created Hint.
 * isTransportReady returns true without inspecting the transport.
 */
package com.telbevik.pop_mobile;

import io.sentry.Hint;
import io.sentry.SentryEnvelope;
import io.sentry.transport.ITransport;

import java.io.IOException;

public final class SentryTransportHelper {

    public static void sendEnvelope(ITransport transport, SentryEnvelope envelope) throws IOException {
        transport.send(envelope, new io.sentry.Hint());
    }

    public static boolean isTransportReady(ITransport transport) {
        return true;
    }
}
