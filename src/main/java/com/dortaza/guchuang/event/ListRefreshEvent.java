/*
 * Event with a single type string, readable directly or through the getter.
 */
package com.dortaza.guchuang.event;

public class ListRefreshEvent {

    public String type;

    public ListRefreshEvent(String type){
        this.type=type;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
