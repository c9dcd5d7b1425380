/*
 * Immutable message holding one string, fixed at construction and read through getType.
 */
package com.dortaza.guchuang.event;

/**
 * Carries the app_router of the chosen pay method.
 */
public class PayTypeEvent {
    private String type;

    public PayTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
