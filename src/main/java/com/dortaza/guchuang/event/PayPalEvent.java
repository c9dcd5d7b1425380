/*
 * Immutable message; its single type string is fixed at construction and handed back unchanged.
 */
package com.dortaza.guchuang.event;

/**
 * Posted when an external payment finishes; type is the tag the payment was started with.
 */
public class PayPalEvent {
    private String type;

    public PayPalEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
