/*
 * Binds coupon entries in three separate passes. The first picks the wording by coupon kind
 * (types). The second writes the expiry line from either a fixed expiration_time or a relative
 * ex_day count. The third sets colours and icons by status. Each pass reads different fields, so
 * changing one does not affect the others.
 */
package com.dortaza.guchuang.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.CouponContentEntity;
import com.dortaza.guchuang.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CouponContentAdapter extends BaseQuickAdapter<CouponContentEntity, BaseViewHolder> {
    public CouponContentAdapter(List<CouponContentEntity> data) {
        super(R.layout.item_adapter_coupon_content, data);
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder baseViewHolder, CouponContentEntity couponEntity) {

        //状态：1未使用，2已使用，3已过期
        Integer status = couponEntity.getStatus();
        TextView content = baseViewHolder.getView(R.id.content);
        ImageView type_logo = baseViewHolder.getView(R.id.type_logo);
        ImageView type = baseViewHolder.getView(R.id.type);
        TextView time = baseViewHolder.getView(R.id.time);
        TextView view = baseViewHolder.getView(R.id.view);
        TextView money_off = baseViewHolder.getView(R.id.money_off);
        money_off.setText(couponEntity.getMoney_off() + "");
        TextView tv_view = baseViewHolder.getView(R.id.tv_view);
        TextView full_reduction = baseViewHolder.getView(R.id.full_reduction);

        // isNotEmpty is false only for a null Integer, so a null types value and types == 1 both
        // fall to the open-box wording, and the null check must stay first so the unboxing in != 1
        // never sees null. Example: types 2, money_off 5, full_reduction 50 gives "Free $5 Over
        // $50" and "Coupon : Free 5 Over 50".
        if(ObjectUtils.isNotEmpty(couponEntity.getTypes())&&couponEntity.getTypes() != 1){
            view.setText("Recharge coupon");
            full_reduction.setText("Free $"+couponEntity.getMoney_off()+" Over $"+couponEntity.getFull_reduction());

            content.setText("Coupon : Free "+couponEntity.getMoney_off()+" Over "+couponEntity.getFull_reduction());

        }else {
            // Example: money_off 5, full_reduction 50 gives "$5 off over 50" and "Coupon : 5 off
            // over 50".
            full_reduction.setText("$"+couponEntity.getMoney_off()+" off over "+couponEntity.getFull_reduction());
            view.setText("Open box coupon");

            content.setText("Coupon : "+couponEntity.getMoney_off()+" off over "+couponEntity.getFull_reduction());

        }

        // A non-zero expiration_time is an absolute time in seconds and is multiplied by 1000L to
        // get milliseconds. The kind label in view is shown only in this case; the other branch
        // hides it even though its text was set above.
        if(couponEntity.getExpiration_time() != 0){
            view.setVisibility(View.VISIBLE);
            //外层到期时间
            time.setText("Expiry date "+ DateUtil.transferLongToDate("MMM d,yyyy",couponEntity.getExpiration_time()*1000L));
        }else {
            //外层到期时间
            view.setVisibility(View.GONE);
            // Without a fixed time, expiry is the current date plus ex_day days, so the date shown
            // moves forward each day the list is bound. Example: ex_day 7 shows the date a week
            // from now, and ex_day 0 shows today.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, couponEntity.getEx_day());
            time.setText("Expiry date "+ DateUtil.transferLongToDate("MMM d,yyyy",calendar.getTimeInMillis()));

        }


        // status is unboxed here, so it must not be null. Values other than 1, 2 and 3 change no
        // colour or icon.
        switch (status){
            case 1:
                money_off.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
                tv_view.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
                full_reduction.setTextColor(mContext.getResources().getColor(R.color.color_fabf00));
                type_logo.setImageResource(R.mipmap.ic_coupon_logo);
                type.setImageResource(R.mipmap.ic_untapped);
                break;
            // Used and expired coupons share the gray styling and the dimmed logo; only the stamp
            // icon in type tells them apart.
            case 2:
                money_off.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                tv_view.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                full_reduction.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                type_logo.setImageResource(R.mipmap.ic_coupon_logo_un);
                type.setImageResource(R.mipmap.ic_used);


                break;
            case 3:
                money_off.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                tv_view.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                full_reduction.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
                type_logo.setImageResource(R.mipmap.ic_coupon_logo_un);
                type.setImageResource(R.mipmap.ic_expired);


                break;
        }

    }
}
