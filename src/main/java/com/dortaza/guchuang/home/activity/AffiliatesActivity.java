/*
 * Shows the user's referral code and lets the user copy it or share an invite link built from it.
 * initView subscribes to user data, keeps the user id, then requests the referral code, stores it
 * and puts it in tv_code. Click handling reads those fields: back finishes, either share view
 * opens the share popup only once id and code are both non-empty, and copy puts the displayed code
 * on the clipboard.
 */
package com.dortaza.guchuang.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.UserReferralEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.rxjava.rxpopup.RxPopupManager;
import com.dortaza.guchuang.utils.ToastUtil;

public class AffiliatesActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_code, tv_notice;
    /**
     * Both stay empty until their callbacks run, so sharing does nothing until then.
     */
    private String id = "";
    private String code = "";


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        tv_notice = findViewById(R.id.tv_notice);
        tv_code = findViewById(R.id.tv_code);
        tv_notice.setText(Html.fromHtml("How <font color='#f4b31c'>Commission</font> is calculated"));

        UserDataFactory.subscribe(new EventObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data) {
                // Concatenation turns the id into a String for the share URL.
                id = data.getId() + "";

                // The referral request is made only inside the user callback, so code can be set
                // only after id is.
                JavaHttpRequest.getUserReferralInit(new HttpCallback<UserReferralEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<UserReferralEntity> response) {
                        UserReferralEntity object = response.getObject();
                        code = object.getCode();
                        tv_code.setText(code);


                    }
                });

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the toolbar right after super.onCreate, so the layout from getLayoutId must
        // already be set by then.
        setStatusBarMargin(findViewById(R.id.toolbar));
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiliates;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_share:
            case R.id.rl_share:
                // Both checks are needed because the two values arrive from separate callbacks.
                // With code AB12 and id 7, the link is the shared base followed by
                // ?platform=android&invcode=AB12&id=7.
                if (ObjectUtils.isNotEmpty(id)&&ObjectUtils.isNotEmpty(code)){
                    RxPopupManager.showShare(this, getSupportFragmentManager(), "Open Mystery Boxes, Unbox Authentic Products. Sign up now to get two free boxes immediately.",
                            InitDataFactory.getInitEntity().getShare_the_copy() + "?platform=android"
                                    + "&invcode=" + code + "&id=" + id, "");
                }

                break;

            case R.id.tv_copy:
                // Reads the code from the TextView rather than the field, so the check and the
                // copied text match what is on screen.
                if (ObjectUtils.isNotEmpty(tv_code.getText().toString())) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", tv_code.getText().toString());
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToastCenter("Successfully copied");

                }
                break;
        }
    }


}
