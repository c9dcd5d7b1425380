/*
 * Screen for redeeming a coupon code, with links to the exchange record and to the user's coupons.
 * One click handler serves all four buttons. Back closes this fragment, while record and my_coupon
 * open user pages by type. Check sends the entered code to the server and shows the server's
 * message in a centred toast.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class CouponFragment extends BaseFragment  implements View.OnClickListener {
    private EditText et_content;

    public static CouponFragment newInstance() {
        Bundle args = new Bundle();
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ImmersionBar.with(activity)
                .statusBarDarkFont(false)
                .init();
        setLinearStatusBarMargin(rootView.findViewById(R.id.toolbar));
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.record).setOnClickListener(this);
        rootView.findViewById(R.id.check).setOnClickListener(this);
        rootView.findViewById(R.id.my_coupon).setOnClickListener(this);
        et_content=rootView.findViewById(R.id.et_content);
        KeyboardUtils.hideSoftInput(et_content);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before dispatch, whichever button was pressed.
        KeyboardUtils.hideSoftInput(et_content);
        switch (v.getId()){
            case R.id.iv_back:
                removeFragment2();
                break;
            case R.id.record:
                UIHelper.goUserPage(activity, TypeContent.EXCHANGERECORD);
                break;
            case R.id.my_coupon:
                UIHelper.goUserPage(activity, TypeContent.MYCOUPON);
                break;
            case R.id.check:
                // ObjectUtils.isEmpty only rejects a zero-length string, so a code made of spaces
                // passes this check and is still sent.
                if (ObjectUtils.isEmpty(et_content.getText().toString())){
                    ToastUtil.showToastCenter("Please enter the redemption code!");
                    return;
                }
                Map<String,String> map = new HashMap<>();
                // The code is sent exactly as typed, without trimming.
                map.put("code",et_content.getText().toString());
                JavaHttpRequest.getUserCdk(map, new SimpleCallback() {

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the input is kept, so the user can correct it and send it
                        // again.
                        ToastUtil.showToastCenter(msg);
                    }

                    @Override
                    public void onSuccess(SimpleResponseEntity simpleEntity) {
                        ToastUtil.showToastCenter(simpleEntity.getMsg());
                        // Only success clears the field, leaving it ready for the next code.
                        et_content.setText("");
                        KeyboardUtils.hideSoftInput(et_content);
                    }
                });
                break;
        }
    }
}
