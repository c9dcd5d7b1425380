/*
 * Hosts one of many user-area screens in a single activity. Each newInstance overload builds an
 * Intent carrying a TypeContent under "type", plus optional "content", "status", "ID" or a
 * Serializable "entity". createFragment reads every extra back and picks the fragment by type,
 * passing each one only the extras it takes. The extra keys in the builders and in createFragment
 * must stay identical.
 */
package com.dortaza.guchuang.user.activity;

import android.app.Activity;
import android.content.Intent;

import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.base.BaseFragmentActivity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.user.fragment.AboutFragment;
import com.dortaza.guchuang.user.fragment.Coupon1Fragment;
import com.dortaza.guchuang.user.fragment.CouponFragment;
import com.dortaza.guchuang.user.fragment.DrawDetailsFragment;
import com.dortaza.guchuang.user.fragment.ExchangeRecordFragment;
import com.dortaza.guchuang.user.fragment.FeedBackFragment;
import com.dortaza.guchuang.user.fragment.ForgetFragment;
import com.dortaza.guchuang.user.fragment.GoldCoinsFragment;
import com.dortaza.guchuang.user.fragment.HistoryFeedFragment;
import com.dortaza.guchuang.user.fragment.LoginFragment;
import com.dortaza.guchuang.user.fragment.MyCollectFragment;
import com.dortaza.guchuang.user.fragment.MyCouponFragment;
import com.dortaza.guchuang.user.fragment.MyOrderFragment;
import com.dortaza.guchuang.user.fragment.MyRedeemFragment;
import com.dortaza.guchuang.user.fragment.RankingMoreFragment;
import com.dortaza.guchuang.user.fragment.RedeemFragment;
import com.dortaza.guchuang.user.fragment.RegistFragment;
import com.dortaza.guchuang.user.fragment.SetFragment;
import com.dortaza.guchuang.user.fragment.SharefriendFragment;
import com.dortaza.guchuang.user.fragment.SharefriendFragment1;
import com.dortaza.guchuang.user.fragment.ViewxpListFragment;
import com.dortaza.guchuang.user.fragment.WebFragment;

import java.io.Serializable;

public class UserActivity extends BaseFragmentActivity {


    /**
     * For types whose fragment takes no arguments.
     */
    public static Intent newInstance(Activity context,TypeContent type){
        Intent intent=new Intent(context, UserActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    /**
     * content is read only by SHAREFRIEND and WEB.
     */
    public static Intent newInstance(Activity context,TypeContent type,String content){
        Intent intent=new Intent(context, UserActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("content",content);
        return intent;
    }
    /**
     * status is read only by WEB, together with content.
     */
    public static Intent newInstance(Activity context,TypeContent type,String content,String status){
        Intent intent=new Intent(context, UserActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("content",content);
        intent.putExtra("status",status);
        return intent;
    }

    /**
     * ID is read only by ORDER.
     */
    public static Intent newInstance(Activity context,TypeContent type,int ID){
        Intent intent=new Intent(context, UserActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("ID",ID);
        return intent;
    }

    /**
     * entity is read only by DRAWDETAIL and SHAREFRIEND1.
     */
    public static Intent newInstance(Activity context, TypeContent type, Serializable entity){
        Intent intent=new Intent(context, UserActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("entity",entity);
        return intent;
    }

    /**
     * All extras are read whatever the type; an absent string or entity comes back null and an
     * absent ID as 0. For example, ORDER opened through the type-only builder gets
     * MyOrderFragment.newInstance(0).
     */
    @Override
    public BaseFragment createFragment(Intent intent) {
        TypeContent type=(TypeContent)intent.getSerializableExtra("type");
        String content=intent.getStringExtra("content");
        Serializable entity=intent.getSerializableExtra("entity");
        String status=intent.getStringExtra("status");
        int ID=intent.getIntExtra("ID",0);

        switch (type){

            case LOGIN:return LoginFragment.newInstance();

            case REGIST:return RegistFragment.newInstance();

            case FORGET:return ForgetFragment.newInstance();

            case ABOUT:return AboutFragment.newInstance();

            case SET:return SetFragment.newInstance();

            // The only case that uses the integer ID.
            case ORDER:return MyOrderFragment.newInstance(ID);

            case RANKMORE:return RankingMoreFragment.newInstance();

            case HISTORYFEED:return HistoryFeedFragment.newInstance();

            case FEEDBACK:return FeedBackFragment.newInstance();

            // Receives the Serializable entity as given; the fragment decides how to use it.
            case DRAWDETAIL:return DrawDetailsFragment.newInstance(entity);

            case GOLDCOINS:return GoldCoinsFragment.newInstance();

            case MYCOLLECT:return MyCollectFragment.newInstance();

            case COUPON:return CouponFragment.newInstance();
            case COUPON1:return Coupon1Fragment.newInstance();

            case EXCHANGERECORD:return ExchangeRecordFragment.newInstance();

            case MYCOUPON:return MyCouponFragment.newInstance();

            // SHAREFRIEND takes a content string while SHAREFRIEND1 takes an entity, so each needs
            // a different builder overload.
            case SHAREFRIEND:return SharefriendFragment.newInstance(content);
            case SHAREFRIEND1:return SharefriendFragment1.newInstance(entity);

            // Needs both strings, so open it with the content-and-status overload; the
            // content-only builder leaves status null.
            case  WEB:return WebFragment.newInstance(content,status);

            case REDEEM:return RedeemFragment.newInstance();

            case  MYREDEEM:return MyRedeemFragment.newInstance();

            case VIEWXP:return ViewxpListFragment.newInstance();
            // A type with no case here produces no fragment.
            default:return null;
        }

    }
}
