/*
 * Holds five string values and two ints. Each String getter returns "" in place of null, while the
 * int getters return 0 when unset.
 */
package com.dortaza.guchuang.bean;

public class PayInfoBean {

    /**
     * order :
     * openUserid :
     * productID :
     * propsName :
     * propsDesc :
     * totalFee :
     * rolename :
     */

    private String order;
    private int openUserid;
    private String productID;
    private String propsName;
    private String propsDesc;
    /**
     * An int, so the fee must be a whole number. The sample above leaves it blank, but the field
     * reads 0 when unset rather than empty.
     */
    private int totalFee;
    private String rolename;

    public int getOpenUserid() {
        return openUserid;
    }

    public String getOrder() {
        // Maps null to "", so an order that was never set yields "" and a set value such as "N1"
        // is returned as is. The four other String getters follow the same rule.
        return order == null ? "" : order;
    }

    public String getProductID() {
        return productID == null ? "" : productID;
    }

    public String getPropsDesc() {
        return propsDesc == null ? "" : propsDesc;
    }

    public String getPropsName() {
        return propsName == null ? "" : propsName;
    }

    public String getRolename() {
        return rolename == null ? "" : rolename;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setOpenUserid(int openUserid) {
        this.openUserid = openUserid;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setPropsDesc(String propsDesc) {
        this.propsDesc = propsDesc;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }
}
