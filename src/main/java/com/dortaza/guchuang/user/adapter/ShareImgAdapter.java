/*
 * Binds share cards, each showing the item's title, content and a round-cornered main image. Each
 * card also shows a QR image decoded from the Base64 string in bg, plus the current user's avatar
 * and name. bg is shared by every row and is read again on each bind. setBg must therefore be
 * called before rows bind, or the list refreshed afterwards, for the QR image to change.
 */
package com.dortaza.guchuang.user.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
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

public class ShareImgAdapter extends BaseQuickAdapter<MShareImgBean,BaseViewHolder> {
    private String bg = "";

    public ShareImgAdapter(@Nullable List<MShareImgBean> data) {
        super(R.layout.item_adapter_share_friend,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MShareImgBean item) {
         helper.setText(R.id.title, item.getTitle())
                 .setText(R.id.content, item.getContent());
        GlideImageLoader.displayByRoundCornerRes(mContext, item.getMain_img(), helper.getView(R.id.img),10);
        ImageView imageView=helper.getView(R.id.qrcode);
        byte[] bitmapByte=Base64.decode(bg, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte,0, bitmapByte.length);
        imageView.setImageBitmap(bitmap);
        // User data arrives through UserDataFactory. When a field is empty, the avatar falls back
        // to the app logo and the name falls back to a masked phone number.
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
                    // The regex masks the middle four digits of an 11-digit run, e.g. 12345678901
                    // becomes 123****8901; shorter digit runs are left unchanged.
                    helper.setText(R.id.nikename,bean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                }
            }
        });
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
