/*
 * Carries four order counters as int getter/setter pairs with no validation. Each counter reads 0
 * until set, and nothing keeps the four consistent with one another. Unlike UserEntity, this class
 * is not Serializable.
 */
package com.dortaza.guchuang.bean;

public class UserOrderNumEntity {

    private int has_receive_num;
    private int wait_receive_num;
    private int wait_send_num;
    private int recover_num;

    public int getHas_receive_num() {
        return has_receive_num;
    }

    public void setHas_receive_num(int has_receive_num) {
        this.has_receive_num = has_receive_num;
    }

    public int getWait_receive_num() {
        return wait_receive_num;
    }

    public void setWait_receive_num(int wait_receive_num) {
        this.wait_receive_num = wait_receive_num;
    }

    public int getWait_send_num() {
        return wait_send_num;
    }

    public void setWait_send_num(int wait_send_num) {
        this.wait_send_num = wait_send_num;
    }

    public int getRecover_num() {
        return recover_num;
    }

    public void setRecover_num(int recover_num) {
        this.recover_num = recover_num;
    }
}
