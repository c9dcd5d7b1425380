/*
 * Pairs two BoxClickEntity lists, best and recently; the getters return the stored lists as they
 * are, so either can be null if never set.
 */
package com.dortaza.guchuang.bean;

import java.util.List;

public class BestRecentlyEntity {

    private List<BoxClickEntity> best;
    private List<BoxClickEntity> recently;

    public List<BoxClickEntity> getBest() {
        return best;
    }

    public List<BoxClickEntity> getRecently() {
        return recently;
    }

    public void setBest(List<BoxClickEntity> best) {
        this.best = best;
    }

    public void setRecently(List<BoxClickEntity> recently) {
        this.recently = recently;
    }
}
