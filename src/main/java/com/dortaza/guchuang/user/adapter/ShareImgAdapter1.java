/*
 * Binds share-poster rows in one of four layouts, picked by the item id. Every row shows a QR
 * image decoded from the item's own Base64 qrcode string, along with the current user's avatar and
 * name. Id 1 shows only the im_share view. Ids 2 and 3 show ll_share2 or ll_share3, filled with
 * the item name, title and a round-cornered image from the item url. Any other id, including 0 or
 * a negative one, shows ll_share4 filled the same way.
 */
package com.dortaza.guchuang.user.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.MShareImgBean;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.List;

public class ShareImgAdapter1 extends BaseQuickAdapter<MShareImgBean,BaseViewHolder> {
    private String bg = "";

    public ShareImgAdapter1(@Nullable List<MShareImgBean> data) {
        super(R.layout.item_adapter_share_friend1,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MShareImgBean item) {

        ImageView imageView=helper.getView(R.id.qrcode);
        // The QR data here is read from each item rather than from a shared string, so every row
        // can carry its own code.
        byte[] bitmapByte=Base64.decode(item.getQrcode(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte,0, bitmapByte.length);
        imageView.setImageBitmap(bitmap);
        // When the profile fields are empty, the avatar falls back to the app logo and the name to
        // the phone number with its middle four digits masked.
        UserDataFactory.subscribe(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity bean) {
                if (ObjectUtils.isNotEmpty(bean.getHead_img())){
                    GlideImageLoader.displayByCircleRes(mContext,bean.getHead_img(), helper.getView(R.id.headimg));
                }else{
                    ((ImageView) helper.getView(R.id.headimg)).setImageResource(R.mipmap.app_logo);
                }
                if (ObjectUtils.isNotEmpty(bean.getNick_name())){
                    helper.setText(R.id.nikename,bean.getNick_name());
                }else{
                    helper.setText(R.id.nikename,bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                }
            }
        });

        // Each branch sets all four containers, not only the one it shows, because a reused holder
        // may still display the layout of the item it bound before; e.g. an id-2 row rebound for
        // id 3 must hide ll_share2.
        if(item.getId()==1){
            helper.getView(R.id.im_share).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_share2).setVisibility(View.GONE);
            helper.getView(R.id.ll_share3).setVisibility(View.GONE);
            helper.getView(R.id.ll_share4).setVisibility(View.GONE);
        }else if(item.getId()==2){
            helper.getView(R.id.im_share).setVisibility(View.GONE);
            helper.getView(R.id.ll_share2).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_share3).setVisibility(View.GONE);
            helper.getView(R.id.ll_share4).setVisibility(View.GONE);
            helper.setText(R.id.name2, item.getName()).
                    setText(R.id.content2, item.getTitle());
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getUrl(), helper.getView(R.id.img2),5);

        }else if(item.getId()==3){
            helper.getView(R.id.im_share).setVisibility(View.GONE);
            helper.getView(R.id.ll_share2).setVisibility(View.GONE);
            helper.getView(R.id.ll_share3).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_share4).setVisibility(View.GONE);
            helper.setText(R.id.name3, item.getName()).
                    setText(R.id.content3, item.getTitle());
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getUrl(), helper.getView(R.id.img3),5);

        }else{
            helper.getView(R.id.im_share).setVisibility(View.GONE);
            helper.getView(R.id.ll_share2).setVisibility(View.GONE);
            helper.getView(R.id.ll_share3).setVisibility(View.GONE);
            helper.getView(R.id.ll_share4).setVisibility(View.VISIBLE);
            helper.setText(R.id.name4, item.getName()).
                    setText(R.id.content4, item.getTitle());
            GlideImageLoader.displayByRoundCornerRes(mContext, item.getUrl(), helper.getView(R.id.img4),5);


        }

    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
