package com.dortaza.guchuang.bean;

import java.io.Serializable;

public class FeedImageEntity implements Serializable {

    public FeedImageEntity() {
    }
}
