/*
 * Holds four counters, all long, with plain getters and setters and no logic. long is needed
 * because the sample OutTotalNumber, 10325195535, exceeds the int maximum of 2147483647. The three
 * capitalised fields keep their spelling in the accessors, so setOutTotalNumber writes
 * OutTotalNumber. Unset counters read as 0.
 */
package com.dortaza.guchuang.bean;

public class HomeInfoEntity {

    /**
     * numberOnline : 295993
     * OutTotalNumber : 10325195535
     * OutTotalNumberNow : 2230278740
     * OutTotalNumberMoney : 0
     */

    private long numberOnline;
    private long OutTotalNumber;
    private long OutTotalNumberNow;
    private long OutTotalNumberMoney;

    public long getNumberOnline() {
        return numberOnline;
    }

    public long getOutTotalNumber() {
        return OutTotalNumber;
    }

    public long getOutTotalNumberNow() {
        return OutTotalNumberNow;
    }

    public long getOutTotalNumberMoney() {
        return OutTotalNumberMoney;
    }

    public void setNumberOnline(long numberOnline) {
        this.numberOnline = numberOnline;
    }

    public void setOutTotalNumber(long OutTotalNumber) {
        this.OutTotalNumber = OutTotalNumber;
    }

    public void setOutTotalNumberNow(long OutTotalNumberNow) {
        this.OutTotalNumberNow = OutTotalNumberNow;
    }

    public void setOutTotalNumberMoney(long OutTotalNumberMoney) {
        this.OutTotalNumberMoney = OutTotalNumberMoney;
    }
}
