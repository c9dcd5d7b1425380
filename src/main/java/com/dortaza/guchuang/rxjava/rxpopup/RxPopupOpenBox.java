/*
 * Shows the outcome of one box draw in a popup that only its buttons can close. It binds the first
 * prize's image, name, price and level badge, plays an opening animation whose finish reveals the
 * prize card, and wires buttons that post AgainEvent or LuckSuccessEvent on the default EventBus.
 * Which labels and buttons show depends on the prize's is_voucher flag and on whether boxId is
 * empty. The share tap starts a user subscription that leads through RxPopupOpenBoxShareObserver
 * to RxPopupOpenBoxShareCallback, and that callback closes this popup. A voucher-list request made
 * last gives Continue, dialogTv and addBox to RxPopupOpenBoxVoucherCallback, which rewrites them
 * and sets the add-box listener.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.event.AgainEvent;
import com.dortaza.guchuang.event.LuckSuccessEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.AnimationListenerUtils;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Result popup for one draw. Every branch reads only the first entry of luckEntity's list, so that
 * list must hold at least one item.
 */
public final class RxPopupOpenBox extends RxPopup {
    public final Activity activity;
    public final FragmentManager fragmentManager;
    /**
     * Compared with equals in onViewCreated, so a null type throws there.
     */
    public final String type;
    /**
     * RxPopupOpenBoxVoucherCallback reads this, boxId, activity and fragmentManager back from the
     * popup after the voucher list arrives and again on each add-box tap.
     */
    public final LuckEntity1 luckEntity;
    /**
     * Null or empty makes the result view-only: retry, continue and upgrade are hidden, and the
     * add-box tap in the voucher callback closes the popup instead of opening the confirm popup.
     */
    public final String boxId;

    /**
     * Only stores its arguments; all view lookups and bindings wait for onViewCreated.
     */
    public RxPopupOpenBox(Activity activity, FragmentManager fragmentManager, String type, LuckEntity1 luckEntity, String boxId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.type = type;
        this.luckEntity = luckEntity;
        this.boxId = boxId;
    }

    @Override
    public void onViewCreated(@NotNull View view) {
        // Back presses and outside taps do not close this popup; only the buttons below dismiss
        // it.
        setCancelable(false);
        // Only svgaImg's finish callback is registered in this method; its playback is not started
        // here.
        SVGAImageView svgaImg = view.findViewById(R.id.svgaImg);
        SVGAImageView bg = view.findViewById(R.id.bg);
        // gongxiTv, llImg1 and llType are made visible only from the animation callbacks below.
        TextView gongxiTv = view.findViewById(R.id.gongxi_tv);
        LinearLayout llImg1 = view.findViewById(R.id.ll_img1);
        ImageView img1 = view.findViewById(R.id.img1);
        ImageView imgType1 = view.findViewById(R.id.img_type1);
        TextView goodsName1 = view.findViewById(R.id.goodsName1);
        TextView money1 = view.findViewById(R.id.money1);
        LinearLayout llType = view.findViewById(R.id.ll_type);
        TextView dialogTv = view.findViewById(R.id.dialog_tv);
        // Continue is shown for voucher prizes and hidden otherwise; its text is set later from
        // the first voucher's probability.
        TextView Continue = view.findViewById(R.id.Continue);
        TextView tryTo = view.findViewById(R.id.try_to);
        TextView cryptocurency = view.findViewById(R.id.cryptocurency);
        LinearLayout llShare = view.findViewById(R.id.ll_share);
        llShare.setOnClickListener(v -> {
            // The share flow needs the current user first. It is handed the outer activity and
            // fragment manager rather than this popup's own.
            UserDataFactory.subscribe(new RxPopupOpenBoxShareObserver(this, activity, fragmentManager));
        });
        LinearLayout addBox = view.findViewById(R.id.add_box);
        // This is an exact string match on type. Any other value keeps the add-box row visible.
        if (type.equals("0元盲盒")) {
            addBox.setVisibility(View.GONE);
        }
        LinearLayout upgrade = view.findViewById(R.id.upgrade);
        upgrade.setOnClickListener(v -> {
            // Voucher flag 1 opens the voucher popup through the child fragment manager and leaves
            // this one open. Otherwise it posts success and closes.
            if (ObjectUtils.isNotEmpty(luckEntity.getList().get(0).getIs_voucher()) && luckEntity.getList().get(0).getIs_voucher() == 1) {
                // Mode "" is passed here, while the add-box handler in the voucher callback passes
                // "1" for the same prize.
                RxPopupManager.showDiYongQuan(activity, getChildFragmentManager(), luckEntity, "");
            } else {
                EventBus.getDefault().post(new LuckSuccessEvent());
                dismiss();
            }

        });
        TextView oneMoreTime = view.findViewById(R.id.one_more_time);
        oneMoreTime.setOnClickListener(v -> {
            // Posted for every prize kind, but this button is hidden when boxId is empty.
            EventBus.getDefault().post(new AgainEvent());
            dismiss();
        });
        // Voucher items get the upgrade layout and other items get the sell layout. An empty boxId
        // also hides retry, continue and upgrade.
        if (ObjectUtils.isNotEmpty(luckEntity.getList().get(0).getIs_voucher()) && luckEntity.getList().get(0).getIs_voucher() == 1) {
            tryTo.setText("UPGRADE");
            Continue.setVisibility(View.VISIBLE);
            cryptocurency.setVisibility(View.GONE);
        } else {
            // Stores the plain recover price; the confirm popup opened from add-box later reads
            // this stored value when boxId is set.
            RxPopupManager.setShowMoney(luckEntity.getRecover_price());
            dialogTv.setText("SELL FOR $ " + luckEntity.getRecover_price());
            if (ObjectUtils.isEmpty(boxId)) {
                oneMoreTime.setVisibility(View.GONE);
                dialogTv.setText("Unbox Just Now");
                Continue.setVisibility(View.GONE);
                upgrade.setVisibility(View.GONE);
            } else {
                Continue.setVisibility(View.GONE);
                tryTo.setText("ADD TO BOXES");
                cryptocurency.setVisibility(View.GONE);

            }
        }
        // The card is bound at once but stays hidden until the opening animation finishes.
        GlideImageLoader.displayImage(activity, luckEntity.getList().get(0).getImg(), img1);
        goodsName1.setText(luckEntity.getList().get(0).getName());
        money1.setText("$" + luckEntity.getList().get(0).getPrice());
        // Levels 10, 20 and 30 each pick a badge. Any other level leaves the image as the layout
        // set it.
        if (luckEntity.getList().get(0).getLevel() == 10) {
            imgType1.setImageResource(R.mipmap.ic_ouhuang);
        } else if (luckEntity.getList().get(0).getLevel() == 20) {
            imgType1.setImageResource(R.mipmap.ic_xiyou);
        } else if (luckEntity.getList().get(0).getLevel() == 30) {
            imgType1.setImageResource(R.mipmap.ic_putong);
        }
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // The result card, title and background appear only after the opening animation
                // finishes.
                bg.setVisibility(View.VISIBLE);
                // bg is a second SVGA view whose animation starts only here, after the first one
                // ends.
                bg.startAnimation();
                gongxiTv.setVisibility(View.VISIBLE);
                llImg1.setVisibility(View.VISIBLE);
                llImg1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.grow_from_goods));
                // The listener is attached right after startAnimation, before the first frame
                // runs, so onAnimationEnd still fires and reveals the type row.
                llImg1.getAnimation().setAnimationListener(new AnimationListenerUtils() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        llType.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // This request runs last. Whatever its callback sets on Continue, dialogTv and addBox
        // replaces the choices above once it answers.
        JavaHttpRequest.getAppVoucherList(new RxPopupOpenBoxVoucherCallback(this, Continue, dialogTv, addBox));
    }
}
