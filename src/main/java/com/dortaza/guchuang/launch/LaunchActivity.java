/*
 * Shows a launch screen that asks the user to accept the service terms once, then resolves the
 * server base URL and opens the main page. On create, the views are looked up first, then a stored
 * "Agreement" preference decides whether the terms panel is shown or the URL check starts at once.
 * Pressing agree stores that preference and starts the same check. The check is skipped when
 * RetrofitUtil.ISTEXT is set; otherwise BaseUrlHelper runs it and reports back through this
 * class's listener methods. Success and failure both lead to the main page.
 */
package com.dortaza.guchuang.launch;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.net.core.RetrofitUtil;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.utils.SPUtils;
import com.dortaza.guchuang.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class LaunchActivity extends BaseActivity implements View.OnClickListener, BaseUrlCheckListener {

    private LinearLayout agreement_rllt;
    private TextView content;
    /**
     * Static, so the value is shared by every instance and read through getUmToken.
     */
    private static String umToken = "";
    /**
     * Starts as null; getChannel replaces that with an empty string on first read.
     */
    private static String channel;

    private Disposable disposable = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_launch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads agreement_rllt and content; in the other order
        // those fields are still null.
        initView();
        initData();
    }

    private void initData() {
        // Any non-empty stored value counts as accepted; the agree button writes "1".
        if (ObjectUtils.isNotEmpty(SPUtils.get(this, "Agreement", ""))) {
            agreement_rllt.setVisibility(View.GONE);
            baseUrl();
        } else {
            agreement_rllt.setVisibility(View.VISIBLE);
        }

        // The clickable and coloured spans are built even when the panel is hidden, so the text is
        // ready if it is shown.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();//带可点击文本的对象
        //《用户服务协议》
        ClickableSpan content1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.goHomePage(LaunchActivity.this, TypeContent.LOGONTREATY);
            }
        };
        ClickableSpan content2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.goHomePage(LaunchActivity.this, TypeContent.PRIVACYTREATY);
            }
        };
        ClickableSpan content3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.goHomePage(LaunchActivity.this, TypeContent.LOGONTREATY);
            }
        };
        ClickableSpan content4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.goHomePage(LaunchActivity.this, TypeContent.PRIVACYTREATY);
            }
        };

        spannableString.append("Welcome to use the Nova-Play! Thank you for your trust and use. We will help you understand our collection, use, storage and sharing of your personal information and your relevant rights in accordance with the 《user service agreement》 and 《user privacy policy》 of Nova-Play.\nYou can learn more by reading the complete 《user service agreement》and《user privacy policy》.\nIf you agree, please click \"agree\" to start accepting our services.");
        // The offsets are fixed character positions in the text appended above, so any change to
        // that wording moves the text under them and they must be counted again.
        spannableString.setSpan(content1, 209, 234, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(content2, 238, 261, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(content3, 318, 342, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(content4, 345, 366, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);

        // Each range needs its own span object, because setting the same span object again moves
        // it instead of adding a second one.
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#fabf00"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#fabf00"));
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#fabf00"));
        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#fabf00"));
        spannableString.setSpan(span1, 209, 234, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, 238, 261, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span3, 318, 342, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span4, 345, 366, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Text is set again after the colour spans and the movement method are in place, so the
        // shown text carries both.
        content.setText(spannableString);

    }

    private void baseUrl() {
        // With ISTEXT set, no request is made and the listener's success path runs at once.
        if (RetrofitUtil.ISTEXT)
            onSuccess();
        else
            new BaseUrlHelper(this).getBaseURL();
    }

    private void initView() {
        agreement_rllt = findViewById(R.id.Agreement_rllt);
        content = findViewById(R.id.content);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel only shows a toast; the terms panel stays visible and no preference is
                // written.
                ToastUtil.showToastCenter("You need your consent to use our service");
                break;
            case R.id.agree:
                // Stored before the check starts, so the next launch skips the panel even if the
                // check fails.
                SPUtils.put(LaunchActivity.this, "Agreement", "1");
                baseUrl();
                break;
        }
    }

    private void initUmengSDK() {
        // A single 100 ms interval; onFinish triggers the data load once that time has passed.
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                initUMData();
            }
        }.start();
    }

    private void initUMData() {
        InitDataFactory.subscribe(new EventObserver<InitEntity>() {
            @Override
            public void onSuccess(InitEntity initEntity) {
            }

            @Override
            public void onFailed(String errMsg) {
                // A failure subscribes again straight away, with no count or delay, so loading
                // repeats until a call succeeds.
                initUMData();
            }
        });

    }


    private void goHome() {
        // Disposes a still-active subscription before leaving the screen; a null or already
        // disposed one is left alone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        UIHelper.goMainPage(LaunchActivity.this);
    }

    @Override
    public void onSuccess() {
        goHome();
    }

    @Override
    public void onFail() {
        // Failure also opens the main page, so launch never stops on a failed URL check.
        goHome();
    }

    public static String getUmToken() {
        // A null value is replaced and stored as an empty string, so callers never get null.
        if (umToken == null) {
            umToken = "";
        }
        return umToken;
    }

    public static String getChannel() {
        if (channel == null) {
            channel = "";
        }

        return channel;
    }
}
