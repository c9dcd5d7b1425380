/*
 * Keeps the app's account state in one shared instance that every caller works on. getInstance
 * either restores that instance from MDAppUtils under TAG or creates and stores a fresh one. The
 * instance holds the current UserEntity and InitEntity, the phone, type and scoreType strings, a
 * num/time pair, the login flag and guide flags that all start false. Setters change memory only,
 * so the stored copy changes only when writeToCache runs. Callers must call writeToCache after any
 * edit that should survive a later restore.
 */
package com.dortaza.guchuang.bean.model;

import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.utils.MDAppUtils;

import java.io.Serializable;

public class AccountModel implements Serializable {
    /**
     * Null until the first getInstance call; after that, each call returns this object without
     * reading storage again.
     */
    private static AccountModel instance;

    public static final String TAG="account_aurora";

    public static AccountModel getInstance() {
        if(instance==null) {
            synchronized (AccountModel.class) {
                // A null result, meaning nothing is stored under TAG, leads to a new default model
                // being created.
                AccountModel model = (AccountModel) MDAppUtils.restoreObject(TAG);
                if(model==null){
                    model=new AccountModel();
                    // Saving the new model at once means the next restore under TAG finds an
                    // object instead of null.
                    MDAppUtils.saveObject(TAG,model);
                }
                instance=model;
            }
        }
        return instance;
    }

    private UserEntity userEntity;

    private InitEntity initEntity;

    private String phone;

    private String type; // wage:日工资 week:周工资 month:月工资
    private String scoreType; //score：邮币 integral：数据币  record_id：邀请记录id   ---------广告类型 adver：广告积分

    private int num;

    private long time=0;

    public boolean isGiude() {
        return isGiude;
    }

    public void setGiude(boolean giude) {
        isGiude = giude;
    }

    private boolean isGiude=false;

    public boolean isOpenBoxGuide() {
        return isOpenBoxGuide;
    }

    public void setOpenBoxGuide(boolean openBoxGuide) {
        isOpenBoxGuide = openBoxGuide;
    }

    private boolean isOpenBoxGuide=false;

    private boolean isGoGuide=false;
    private boolean isDislogGuide=false; //是否已经某些重要对话框
    private boolean isBoxGuide=false;  //盒蛋玩法弹框
    private boolean isFreeBoxGuide=false; //抽卡机试玩引导
    private boolean isMyGuide=false;//我的页面引导弹框
    private boolean isWalletGuide=false;//钱包页面引导弹框
    private boolean isMoreGuide=false;//更多页面引导弹框

    private boolean isLogin=false;

    /**
     * Persists the whole object, userEntity and initEntity included, under the same TAG that
     * getInstance restores from.
     */
    public void writeToCache(){
        MDAppUtils.saveObject(TAG,this);
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * Returns this so calls can chain, e.g.
     * AccountModel.getInstance().setUserEntity(user).writeToCache().
     */
    public AccountModel setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
        return this;
    }


    public InitEntity getInitEntity() {
        return initEntity;
    }

    public void setInitEntity(InitEntity initEntity) {
        this.initEntity = initEntity;
    }

    /**
     * Maps null to an empty string, as getType and getPhone also do, so callers can compare with
     * equals without a null check.
     */
    public String getScoreType() {
        return scoreType==null?"":scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isGoGuide() {
        return isGoGuide;
    }

    public void setGoGuide(boolean goGuide) {
        isGoGuide = goGuide;
    }

    public boolean isDislogGuide() {
        return isDislogGuide;
    }

    public void setDislogGuide(boolean dislogGuide) {
        isDislogGuide = dislogGuide;
    }

    public boolean isBoxGuide() {
        return isBoxGuide;
    }

    public void setBoxGuide(boolean boxGuide) {
        isBoxGuide = boxGuide;
    }

    public boolean isFreeBoxGuide() {
        return isFreeBoxGuide;
    }

    public void setFreeBoxGuide(boolean freeBoxGuide) {
        isFreeBoxGuide = freeBoxGuide;
    }

    public String getPhone() {
        return phone==null?"":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isMyGuide() {
        return isMyGuide;
    }

    public void setMyGuide(boolean myGuide) {
        isMyGuide = myGuide;
    }

    public boolean isWalletGuide() {
        return isWalletGuide;
    }

    public void setWalletGuide(boolean walletGuide) {
        isWalletGuide = walletGuide;
    }

    public boolean isMoreGuide() {
        return isMoreGuide;
    }

    public void setMoreGuide(boolean moreGuide) {
        isMoreGuide = moreGuide;
    }
}
