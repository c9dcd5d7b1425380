/*
 * Immutable message with one type string set at construction. Being its own class keeps it apart
 * from BoxRefresh and BoxRefresh2, which carry the same field.
 */
package com.dortaza.guchuang.event;

/**
 * Posted after the second cabinet list loads: an empty type when the page has rows, else that
 * tab's type.
 */
public class BoxRefresh1 {
    private String type;

    public BoxRefresh1(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
