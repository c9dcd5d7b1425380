/*
 * Carries one page of items and the server's total. The list starts empty and setPagerList swaps
 * null for a new empty list, so getPagerList never returns null.
 */
package com.dortaza.guchuang.net.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: data = {"list": [...], "total": n}.
 */
public class PagerEntity<T> {
    private List<T> pagerList = new ArrayList<>();
    private int total;

    public List<T> getPagerList() {
        return pagerList;
    }

    public void setPagerList(List<T> pagerList) {
        this.pagerList = pagerList == null ? new ArrayList<>() : pagerList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
