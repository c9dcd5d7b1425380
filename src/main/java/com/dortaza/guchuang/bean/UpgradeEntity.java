/*
 * Serializable holder for one upgrade option bound from the server. All three values are plain
 * ints, so a missing key reads as 0.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

/**
 * One voucher upgrade option: the price multiple and its chance of success in percent.
 */
public class UpgradeEntity implements Serializable {
    private int id;
    private int multiple;
    /**
     * Whole percent only, so 35 means 35 in 100 and fractions cannot be held.
     */
    private int probability;

    public UpgradeEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }
}
