/*
 * Immutable message with two strings fixed at construction; only type has a getter.
 */
package com.dortaza.guchuang.event;

/**
 * Asks for a share; type "1" or "2" is the chosen way, tag names the page.
 */
public class ShareFriendEvent {
    private String type;
    private String tag;

    public ShareFriendEvent(String type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public String getType() {
        return type;
    }
}
