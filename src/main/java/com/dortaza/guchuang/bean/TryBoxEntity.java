/*
 * Wraps a single RecommendEntity; serializing it writes that whole nested object, and info is null
 * until setInfo is called.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

public class TryBoxEntity implements Serializable{
    private RecommendEntity info;

    public RecommendEntity getInfo() {
        return info;
    }

    public void setInfo(RecommendEntity info) {
        this.info = info;
    }
}
