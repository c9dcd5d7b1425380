/*
 * Shows the details of one goods item from a box. The bean from the arguments supplies the goods,
 * box and type ids for a request whose result fills the image, name, prices, description,
 * shipping, XP and a three-column grid of boxes. Tapping a box posts a BoxIdEvent with its id and
 * closes the fragment. The checkout row opens shipment confirmation with the same bean for a
 * logged-in user and the login page otherwise. initView and initData both read bean directly, so
 * it must already be set from the arguments.
 */
package com.dortaza.guchuang.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseApplication;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.GoodsInfoEntity;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.BoxIdEvent;
import com.dortaza.guchuang.home.adapter.GoodsInfoBoxAdapter;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.store.activity.ConfirmShipmentActivity;
import com.dortaza.guchuang.utils.DoubleTrans;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailFragment extends BaseFragment {

    private ImageView close;
    private ImageView img;
    private TextView name;
    private TextView price;
    private TextView recycle_price;
    private TextView goods_desc;
    private TextView goods_transport_info;
    private LinearLayout ll_goods_transport_info;
    private LinearLayout ll_goods_points;
    private LinearLayout ll_checkout;
    private TextView points;
    private TextView shipping_free;
    private RecyclerView rvlist;

    /**
     * Set from the "entity" argument; supplies the ids sent with the request and the voucher flag
     * that controls checkout.
     */
    private GoodsInfoNewBean bean;
    public static GoodsDetailFragment newInstance(Serializable bean) {
        Bundle args = new Bundle();
        args.putSerializable("entity", bean);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // If the arguments are empty, bean stays null.
        if (ObjectUtils.isNotEmpty(arguments)){
            bean = (GoodsInfoNewBean) arguments.getSerializable("entity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets light status bar icons on the host activity as soon as the fragment is created.
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setRelativeStatusBarMargin(view.findViewById(R.id.close));
        view.findViewById(R.id.close).setOnClickListener(v ->
                removeFragment2());
        img = view.findViewById(R.id.img);
        name = view.findViewById(R.id.name);
        price = view.findViewById(R.id.price);
        recycle_price = view.findViewById(R.id.recycle_price);
        goods_desc = view.findViewById(R.id.goods_desc);
        goods_transport_info = view.findViewById(R.id.goods_transport_info);
        ll_goods_transport_info = view.findViewById(R.id.ll_goods_transport_info);
        ll_goods_points = view.findViewById(R.id.ll_goods_points);
        ll_checkout = view.findViewById(R.id.ll_checkout);
        points = view.findViewById(R.id.points);
        shipping_free = view.findViewById(R.id.shipping_free);
        rvlist = view.findViewById(R.id.rvlist);
        // A logged-in user with a bean goes to shipment confirmation carrying the whole bean; if
        // there is no bean the tap does nothing; a logged-out user goes to login.
        ll_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataFactory.isLogin()){
                    if (ObjectUtils.isNotEmpty(bean)){
                        Intent intent = new Intent(getActivity(),ConfirmShipmentActivity.class);
                        intent.putExtra("bean",bean);
                        startActivity(intent);
                    }
                }else {
                    UIHelper.goUserPage(getActivity(), TypeContent.LOGIN);
                }
            }
        });
        // Voucher items, flagged with 1, hide the checkout row; any other value leaves it visible.
        if (bean.getIs_voucher()==1){
            ll_checkout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        GoodsInfoBoxAdapter boxAdapter = new GoodsInfoBoxAdapter(null);
        rvlist.setLayoutManager(new GridLayoutManager(activity, 3));
        rvlist.setAdapter(boxAdapter);
        // Hands the tapped box's id to subscribers through BoxIdEvent, then closes this detail
        // view.
        rvlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(
                        new BoxIdEvent(boxAdapter.getData().get(position).getId()));
                removeFragment2();
            }
        });
        // All three values are sent as strings, e.g. goods 12, box 5 and type 1 become "12", "5"
        // and "1".
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", bean.getId() + "");
        params.put("box_id", bean.getBox_id() + "");
        params.put("type", bean.getType() + "");
        JavaHttpRequest.getGoodsDetailBox(params, new HttpCallback<GoodsInfoEntity>() {
            @Override
            public void onSuccess(BaseResponse<GoodsInfoEntity> response) {
                GoodsInfoEntity object = response.getObject();
                GlideImageLoader.displayImage(BaseApplication.getInstance(), object.getImg(), img);
                name.setText(object.getGoods_name());
                price.setText("$" + DoubleTrans.doubleTrans(object.getGoods_price()));
                recycle_price.setText("$" + DoubleTrans.doubleTrans(object.getRecover_price()));
                // An empty description leaves the layout's existing text in place instead of
                // clearing it.
                if (ObjectUtils.isNotEmpty(object.getGoods_desc())) {
                    goods_desc.setText(object.getGoods_desc());
                }
                // The transport row is shown only when the text is non-empty, and hidden
                // otherwise.
                if (ObjectUtils.isNotEmpty(object.getGoods_transport_info())) {
                    ll_goods_transport_info.setVisibility(View.VISIBLE);
                    goods_transport_info.setText(object.getGoods_transport_info());
                } else {
                    ll_goods_transport_info.setVisibility(View.GONE);
                }
                // Exactly zero XP hides the row; otherwise the value is formatted to two decimals
                // first, e.g. 3.456 becomes "3.46" before FormatNumber and the " XP" suffix.
                if (object.getEmpirical()==0d){
                    ll_goods_points.setVisibility(View.GONE);
                }else {
                    ll_goods_points.setVisibility(View.VISIBLE);
                    points.setText(DoubleTrans.FormatNumber(
                            String.format("%.2f",object.getEmpirical()))+" XP");
                }
                shipping_free.setText(object.getPost_price());
                // Replaces the grid's data, which was empty from construction.
                boxAdapter.setNewData(object.getGoods_box());
            }
        });
    }
}
