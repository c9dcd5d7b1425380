/*
 * Empty event; HomeFragment handles it by opening the customer service page.
 */
package com.dortaza.guchuang.event;

public class ChatEvent {

    public ChatEvent() {
    }
}
