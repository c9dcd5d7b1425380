/*
 * Immutable message with one type string set at construction. Being its own class keeps it apart
 * from BoxRefresh1 and BoxRefresh2, which carry the same field.
 */
package com.dortaza.guchuang.event;

/**
 * Posted after the first cabinet list loads: an empty type when the page has rows, else that tab's
 * type.
 */
public class BoxRefresh {
    private String type;

    public BoxRefresh(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
