/*
 * The class alone is the message, so subscribers match on its type.
 */
package com.dortaza.guchuang.event;

/**
 * Carries no data; posted when a share has gone out.
 */
public class ShareSuccessEvent {
    public ShareSuccessEvent() {
    }
}
