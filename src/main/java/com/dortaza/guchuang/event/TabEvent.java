/*
 * Immutable message holding one tab index, fixed at construction and read through getPosition.
 */
package com.dortaza.guchuang.event;

/**
 * Asks the main page to switch to the tab at position.
 */
public class TabEvent {
    private int position;

    public TabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
