/*
 * Event that holds one type string, public and also exposed through a getter and setter.
 */
package com.dortaza.guchuang.event;

public class JewelSelectEvent {

    public String type;

    public JewelSelectEvent(String type){
        this.type=type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
