/*
 * Immutable message; the id is fixed at construction and only read afterwards.
 */
package com.dortaza.guchuang.event;

/**
 * Carries the id of the box chosen on the goods detail page.
 */
public class BoxIdEvent {
    private int id;

    public BoxIdEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
