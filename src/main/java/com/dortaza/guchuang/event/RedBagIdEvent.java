/*
 * Immutable message whose type tells the subscriber which of the other fields matters. The
 * constructor takes all three every time, so the field that type does not call for still holds
 * whatever the sender passed.
 */
package com.dortaza.guchuang.event;

/**
 * Carries a red packet choice (type "红包id" with its id) or a deduction amount (type "抵扣金额").
 */
public class RedBagIdEvent {
    private String type;
    private int id;
    private double money;

    public RedBagIdEvent(String type, int id, double money) {
        this.type = type;
        this.id = id;
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
