/*
 * Loads one product's details by the integer extra "id" and offers checkout. initView reads the id
 * and starts getDetails. A successful response is stored in bean and rendered by setData. Tapping
 * checkout sends a logged-in user to ConfirmShipmentActivity with bean as the "bean" extra, or
 * opens the login page otherwise.
 */
package com.dortaza.guchuang.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseActivity;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述：商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img;
    private ImageView close;
    private TextView name;
    private TextView price;
    private TextView shipping_free;
    private TextView goods_desc;
    private LinearLayout ll_checkout;
    private int id;
    /**
     * Stays null until getDetails succeeds; checkout taps are ignored until then.
     */
    private GoodsInfoNewBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        initView();
    }

    public void initView() {
        // Falls back to 0 when the extra is missing, and "0" is then sent as the request id.
        id = getIntent().getIntExtra("id", 0);
        img = findViewById(R.id.img);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        shipping_free = findViewById(R.id.shipping_free);
        goods_desc = findViewById(R.id.goods_desc);
        ll_checkout = findViewById(R.id.ll_checkout);
        ll_checkout.setOnClickListener(this);
        getDetails();
    }

    private void getDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        JavaHttpRequest.getGoodsDetails(params, new HttpCallback<GoodsInfoNewBean>() {
            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onSuccess(BaseResponse<GoodsInfoNewBean> response) {
                // The response object is kept so the same instance can later be handed to the
                // confirmation screen.
                bean = response.getObject();
                setData();
            }
        });
    }

    private void setData() {
        GlideImageLoader.displayImage(this, bean.getImg(), img);
        name.setText(bean.getName());
        price.setText("$" + DoubleTrans.doubleTrans(bean.getPrice()));
        // Postage comes from the app's init data as a string and is parsed the same way the
        // confirmation screen parses it.
        shipping_free.setText("$" + DoubleTrans.doubleTrans(Double.parseDouble(InitDataFactory.getInitEntity().getPost_price())));
        // When the detail text is empty, the text view keeps whatever the layout gives it.
        if (ObjectUtils.isNotEmpty(bean.getGoods_detail())) {
            goods_desc.setText(bean.getGoods_detail());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.ll_checkout:
                if (UserDataFactory.isLogin()) {
                    // Guards against taps made before the details have loaded; such taps do
                    // nothing.
                    if (ObjectUtils.isNotEmpty(bean)) {
                        Intent intent = new Intent(GoodsDetailActivity.this, ConfirmShipmentActivity.class);
                        // Passed as a Serializable extra, which ConfirmShipmentActivity casts back
                        // to GoodsInfoNewBean.
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                } else {
                    UIHelper.goUserPage(this, TypeContent.LOGIN);
                }
                break;
        }
    }
}
