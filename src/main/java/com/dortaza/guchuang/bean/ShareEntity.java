/*
 * Plain value set once through the constructor. Unlike the other beans it is not Serializable.
 */
package com.dortaza.guchuang.bean;

/**
 * One share target: its label, its type and its icon resource.
 */
public class ShareEntity {
    private String name;
    private String type;
    private int icon;

    public ShareEntity(String name, String type, int icon) {
        this.name = name;
        this.type = type;
        this.icon = icon;
    }
}
