/*
 * Immutable message holding one string, set only at construction.
 */
package com.dortaza.guchuang.event;

/**
 * Carries the auth_call_back of the chosen pay method.
 */
public class PayUrlEvent {
    private String url;

    public PayUrlEvent(String url) {
        this.url = url;
    }
}
