/*
 * Immutable message with one type string set at construction. Being its own class keeps it apart
 * from BoxRefresh and BoxRefresh1, which carry the same field.
 */
package com.dortaza.guchuang.event;

/**
 * Posted after the third cabinet list loads: an empty type when the page has rows, else that tab's
 * type.
 */
public class BoxRefresh2 {
    private String type;

    public BoxRefresh2(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
