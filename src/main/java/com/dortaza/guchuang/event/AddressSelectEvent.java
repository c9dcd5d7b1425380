/*
 * Event that carries one AreaListEntity, set in the constructor and replaceable through the
 * setter; nothing checks it for null, so a receiver may get null.
 */
package com.dortaza.guchuang.event;

import com.dortaza.guchuang.bean.AreaListEntity;

public class AddressSelectEvent {
    private AreaListEntity areaListEntity;

    public AddressSelectEvent(AreaListEntity areaListEntity) {
        this.areaListEntity = areaListEntity;
    }

    public AreaListEntity getAreaListEntity() {
        return areaListEntity;
    }

    public void setAreaListEntity(AreaListEntity areaListEntity) {
        this.areaListEntity = areaListEntity;
    }
}
