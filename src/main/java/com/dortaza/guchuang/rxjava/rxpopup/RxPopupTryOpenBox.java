/*
 * Result popup for a box opened in try mode. After the opening animation, a try panel appears with
 * a grid of the box's items. Confirm posts AgainEvent and closes, while Cancel or the close icon
 * swap the panel for the prize card. The prize card binds the first prize's image, name, price and
 * level badge, and its buttons follow the same is_voucher and boxId rules as RxPopupOpenBox. The
 * share tap starts a user subscription through RxPopupTryOpenBoxShareObserver, and a voucher-list
 * request made last gives Continue, dialogTv and addBox to RxPopupTryOpenBoxVoucherCallback.
 */
package com.dortaza.guchuang.rxjava.rxpopup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.bean.LuckEntity1;
import com.dortaza.guchuang.event.AgainEvent;
import com.dortaza.guchuang.event.LuckSuccessEvent;
import com.dortaza.guchuang.home.adapter.BoxTwoAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.AnimationListenerUtils;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Result popup shown after opening a box. Every read of luckEntity's list takes item 0, so that
 * list must be non-empty. boxType must be non-null; boxId may be null or empty.
 */
public final class RxPopupTryOpenBox extends RxPopup {
        public final Activity activity;
        /**
         * A raw list handed straight to BoxTwoAdapter for the try panel's grid; nothing else in
         * this class reads it.
         */
        public final List boxList;
        /**
         * Used only to decide whether the add_box row is hidden.
         */
        public final String boxType;
        /**
         * The outer fragment manager, given to the share observer. The voucher popup uses this
         * popup's child manager instead.
         */
        public final FragmentManager fragmentManager;
        public final String boxId;
        public final LuckEntity1 luckEntity;

        /**
         * The list argument is stored as boxList and id as boxId. Nothing else happens until
         * onViewCreated.
         */
        public RxPopupTryOpenBox(Activity activity, List list, FragmentManager fragmentManager, String boxType, LuckEntity1 luckEntity, String id) {
            this.activity = activity;
            this.boxList = list;
            this.fragmentManager = fragmentManager;
            this.boxType = boxType;
            this.luckEntity = luckEntity;
            this.boxId = id;
        }

        @Override
        public  void onViewCreated(@NotNull View view) {
            // Back and outside taps do not close it; only the buttons below call dismiss.
            setCancelable(false);
            // svgaImg is hidden when its animation finishes, and bg replaces it on screen.
            SVGAImageView svgaImg = view.findViewById(R.id.svgaImg);
            SVGAImageView bg = view.findViewById(R.id.bg);
            TextView gongxiTv = view.findViewById(R.id.gongxi_tv);
            // ll_img1 is the prize card; it becomes visible only from Cancel or close, never from
            // the animation callback.
            LinearLayout ll_img1 = view.findViewById(R.id.ll_img1);
            ImageView imgView1 = view.findViewById(R.id.img1);
            ImageView imgViewType1 = view.findViewById(R.id.img_type1);
            TextView goodsName1 = view.findViewById(R.id.goodsName1);
            TextView money1 = view.findViewById(R.id.money1);
            // ll_type is revealed only when the card's grow animation ends.
            LinearLayout ll_type = view.findViewById(R.id.ll_type);
            TextView dialogTv = view.findViewById(R.id.dialog_tv);
            TextView continueTv = view.findViewById(R.id.Continue);
            TextView tryToTv = view.findViewById(R.id.try_to);
            TextView cryptocurency = view.findViewById(R.id.cryptocurency);
            // rl_try is the try panel. It is shown from the animation callback and hidden again by
            // Cancel or close.
            RelativeLayout rl_try = view.findViewById(R.id.rl_try);
            ImageView img_close = view.findViewById(R.id.img_close);
            TextView tv_Confirm = view.findViewById(R.id.tv_Confirm);
            TextView tv_Cancel = view.findViewById(R.id.tv_Cancel);
            // Cancel and close both hide the try panel and grow the prize card in. The type row
            // appears only once that animation ends.
            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick( View v) {
                    rl_try.setVisibility(View.GONE);
                    gongxiTv.setVisibility(View.VISIBLE);
                    ll_img1.setVisibility(View.VISIBLE);
                    // loadAnimation returns a new Animation on each call, so each tap restarts the
                    // grow animation from the start.
                    ll_img1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.grow_from_goods));
                    // The listener is set on the animation returned by getAnimation right after
                    // startAnimation, so it still catches that animation's end.
                    ll_img1.getAnimation().setAnimationListener(new AnimationListenerUtils() {
                        @Override
                        public  void onAnimationEnd( Animation animation) {
                            ll_type.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick( View v) {
                    // Same steps as Cancel. The two listeners are separate copies, so a change to
                    // one must also be made in the other.
                    rl_try.setVisibility(View.GONE);
                    gongxiTv.setVisibility(View.VISIBLE);
                    ll_img1.setVisibility(View.VISIBLE);
                    ll_img1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.grow_from_goods));
                    ll_img1.getAnimation().setAnimationListener(new AnimationListenerUtils() {
                        @Override
                        public  void onAnimationEnd( Animation animation) {
                            ll_type.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            // Confirm and one more time both post AgainEvent before closing.
            tv_Confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick( View v) {
                    EventBus.getDefault().post(new AgainEvent());
                    dismiss();
                }
            });
            RecyclerView recycleTry = view.findViewById(R.id.recycle_try);
            // Two columns, so the number of rows follows the list size; for example, 5 items fill
            // three rows.
            recycleTry.setLayoutManager(new GridLayoutManager(activity, 2));
            recycleTry.setAdapter(new BoxTwoAdapter(boxList));
            // No click listener is set on addBox in this method, so a tap on add_box does nothing
            // until the voucher response arrives.
            LinearLayout addBox = view.findViewById(R.id.add_box);
            LinearLayout ll_share = view.findViewById(R.id.ll_share);
            // Each tap subscribes a fresh observer. The share popup opens only after both the user
            // and the referral code arrive.
            ll_share.setOnClickListener((v) -> {
                        // The observer gets the outer activity and fragment manager, not this
                        // popup's child manager.
                        UserDataFactory.subscribe(new RxPopupTryOpenBoxShareObserver(this, activity, fragmentManager));
                }
            );

            // Hides the add_box row for this one box type. The match is exact and case sensitive.
            if(boxType.equals("0\u5143\u76f2\u76d2")){
                addBox.setVisibility(View.GONE);
            }
            LinearLayout upgrade = view.findViewById(R.id.upgrade);
            // Only is_voucher == 1 opens the voucher popup, with an empty mode string. Other items
            // post LuckSuccessEvent and close. The voucher list callback sets a separate listener
            // on add_box.
            upgrade.setOnClickListener((v) -> {
                        // isNotEmpty rejects a null flag before the == 1 comparison unboxes it,
                        // and && skips that comparison when it does.
                        if (ObjectUtils.isNotEmpty(luckEntity.getList().get(0).getIs_voucher()) && luckEntity.getList().get(0).getIs_voucher() == 1) {
                            // Opens on the child fragment manager and leaves this popup open.
                            RxPopupManager.showDiYongQuan(activity,  getChildFragmentManager(), luckEntity, "");
                        }
                        else {
                            EventBus.getDefault().post(new LuckSuccessEvent());
                            dismiss();
                        }

                    }
            );

            TextView oneMoreTime = view.findViewById(R.id.one_more_time);
            oneMoreTime.setOnClickListener((v) -> {
                        // Same event as Confirm. This button is hidden when boxId is empty.
                        EventBus.getDefault().post(new AgainEvent());
                        dismiss();
                    }
            );

            // Voucher items show the upgrade wording and leave the sell price to the voucher list
            // callback. Otherwise the plain recover price is stored for the confirm popup.
            if (ObjectUtils.isNotEmpty(luckEntity.getList().get(0).getIs_voucher()) && luckEntity.getList().get(0).getIs_voucher() == 1) {
                // Continue is shown for voucher prizes; its probability text arrives later from
                // the voucher callback.
                tryToTv.setText("UPGRADE");
                continueTv.setVisibility(View.VISIBLE);
                cryptocurency.setVisibility(View.GONE);
            } else {
                // The confirm popup opened from add_box later reads this stored value.
                RxPopupManager.setShowMoney(luckEntity.getRecover_price());
                dialogTv.setText("SELL FOR $ " + luckEntity.getRecover_price());
                // With no id the result is view-only: no retry, no continue and no sell text.
                if (ObjectUtils.isEmpty(boxId)) {
                    oneMoreTime.setVisibility(View.GONE);
                    dialogTv.setText("Unbox Just Now");
                    continueTv.setVisibility(View.GONE);
                    upgrade.setVisibility(View.GONE);
                } else {
                    continueTv.setVisibility(View.GONE);
                    // With a boxId, the try_to label reads ADD TO BOXES instead of UPGRADE, and
                    // the crypto line is hidden.
                    tryToTv.setText("ADD TO BOXES");
                    cryptocurency.setVisibility(View.GONE);
                }
            }

            // The card is bound at once but stays hidden until Cancel or close reveals it.
            GlideImageLoader.displayImage(activity, luckEntity.getList().get(0).getImg(), imgView1);
            goodsName1.setText(luckEntity.getList().get(0).getName());
            money1.setText("$" + luckEntity.getList().get(0).getPrice());
            // Levels 10, 20 and 30 pick an icon; any other level keeps the layout's default image.
            if (luckEntity.getList().get(0).getLevel() == 10) {
                imgViewType1.setImageResource(R.mipmap.ic_ouhuang);
            } else if (luckEntity.getList().get(0).getLevel() == 20) {
                imgViewType1.setImageResource(R.mipmap.ic_xiyou);
            } else if (luckEntity.getList().get(0).getLevel() == 30) {
                imgViewType1.setImageResource(R.mipmap.ic_putong);
            }

            // The try panel appears only after the opening animation finishes, when the background
            // animation starts.
            svgaImg.setCallback(new SVGACallback() {
                @Override
                public  void onFinished() {
                    svgaImg.setVisibility(View.GONE);
                    bg.setVisibility(View.VISIBLE);
                    bg.startAnimation();
                    // From here the only exits are Confirm, Cancel or close, since
                    // setCancelable(false) blocks back presses and outside taps.
                    rl_try.setVisibility(View.VISIBLE);
                }

                @Override
                public  void onPause() {
                }

                @Override
                public  void onRepeat() {
                }

                @Override
                public  void onStep(int frame, double percentage) {

                }
            });

            // Runs last. The callback sets continueTv's text and add_box's click listener.
            JavaHttpRequest.getAppVoucherList(new RxPopupTryOpenBoxVoucherCallback(this, continueTv, dialogTv, addBox));
        }
    }
