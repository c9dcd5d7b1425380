/*
 * Holds the parsed form of one answer next to the envelope fields it inherits from
 * SimpleResponseEntity. ObservableDecorator fills at most one of object, list or pagerEntity,
 * depending on the shape of data and the decorate call used.
 */
package com.dortaza.guchuang.net.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer envelope with data bound to T: getObject() when data is an object, getList() when it
 * is an array, getPagerEntity() for a pager. getList() and getPagerEntity() never return null and
 * return the same instance on every call.
 */
public class BaseResponse<T> extends SimpleResponseEntity {
    /**
     * Stays null for array or pager answers and for any non-success code.
     */
    private T object;
    private List<T> list = new ArrayList<>();
    private PagerEntity<T> pagerEntity = new PagerEntity<>();

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Swapping null for a fresh list is what keeps getList non-null even when the parser hands
        // back null.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public PagerEntity<T> getPagerEntity() {
        return pagerEntity;
    }

    public void setPagerEntity(PagerEntity<T> pagerEntity) {
        this.pagerEntity = pagerEntity == null ? new PagerEntity<>() : pagerEntity;
    }
}
