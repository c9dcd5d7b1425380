/*
 * Immutable message. The id is a boxed Integer, so unlike the int ids of the other events it may
 * be null.
 */
package com.dortaza.guchuang.event;

/**
 * Carries the id of the coupon picked in the pay popup.
 */
public class CouponIdEvent {
    private Integer id;

    public CouponIdEvent(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
