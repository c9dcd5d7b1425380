/*
 * Immutable message; its type string is set once at construction.
 */
package com.dortaza.guchuang.event;

/**
 * Posted on logout.
 */
public class QuitEvent {
    private String type;

    public QuitEvent(String type) {
        this.type = type;
    }
}
