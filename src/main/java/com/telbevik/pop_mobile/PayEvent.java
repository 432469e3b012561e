/*
 * Holds a payment's result status string unchanged for whoever receives the event on the EventHub.
 */
package com.telbevik.pop_mobile;

/**
 * Alipay's resultStatus ("9000" paid, "6001" cancelled, "6002" other), sent on the EventHub.
 */
public class PayEvent {
    private final String resultStatus;

    public PayEvent(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
