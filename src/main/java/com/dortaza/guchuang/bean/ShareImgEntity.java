/*
 * Pairs a qrcode string with a list of MShareImgBean. setM_share_img keeps the caller's list
 * reference, so later changes to that list show through the getter.
 */
package com.dortaza.guchuang.bean;

import java.util.List;

public class ShareImgEntity {

    private String qrcode;
    private List<MShareImgBean> m_share_img;

    public List<MShareImgBean> getM_share_img() {
        return m_share_img;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setM_share_img(List<MShareImgBean> m_share_img) {
        this.m_share_img = m_share_img;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
