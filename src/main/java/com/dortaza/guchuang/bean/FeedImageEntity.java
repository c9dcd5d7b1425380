/*
 * Serializable wrapper for one feed image, holding only the url the server sends.
 */
package com.dortaza.guchuang.bean;

import java.io.Serializable;

public class FeedImageEntity implements Serializable {

    private String url;

    public FeedImageEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
