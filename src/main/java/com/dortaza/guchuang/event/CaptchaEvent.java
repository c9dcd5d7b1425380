/*
 * Event that carries a type string and a content string. Both are public and also reachable
 * through getters and setters, and neither is checked, so either may be null.
 */
package com.dortaza.guchuang.event;

public class CaptchaEvent {

    public String type;
    public String content;

    public CaptchaEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
