/*
 * Shows a shipping-address form that either creates a new address or edits an existing one,
 * depending on whether an id argument was supplied. In edit mode, initData fetches the stored
 * address and fills every field, including the hidden countryId. Tapping the country field loads a
 * list from the server into a single-column picker, whose selection sets both the visible name and
 * countryId. The add button checks each field in order, builds a parameter map and sends either an
 * update or an add request. On success it posts two refresh events and closes the fragment.
 */
package com.dortaza.guchuang.box.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.AreaListEntity;
import com.dortaza.guchuang.bean.CityListEntity;
import com.dortaza.guchuang.event.AddRefreshEvent;
import com.dortaza.guchuang.event.AreaListRefreshEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.utils.ClickUtils;
import com.dortaza.guchuang.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddAreaFragment extends BaseTitleFragment implements View.OnClickListener {

    private EditText first_name;
    private EditText last_name;
    private TextView country;
    private EditText city;
    private EditText address;
    private EditText provider;
    private EditText code;
    private EditText phone;
    private TextView type;
    /**
     * Argument that selects the mode: null or empty means a new address, any other value means
     * edit mode, and it is sent back as the "id" parameter on update.
     */
    private String id;
    /**
     * Country names built in the same order as the last loaded response list, so a picker index
     * points at the same entry in both lists.
     */
    private List<String> options1Items;

    /**
     * Stores the id under the "ID" key that initArguments reads back; pass null or an empty string
     * to open the form for a new address.
     */
    public static AddAreaFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        AddAreaFragment fragment = new AddAreaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // With no arguments, id stays null and the form runs in add mode.
        if (ObjectUtils.isNotEmpty(bundle)) {
            id = bundle.getString("ID");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The bar is configured twice: this call enables keyboard-aware layout, and the call after
        // the title styling turns the dark status-bar font off to suit the dark title background.
        ImmersionBar.with(activity).keyboardEnable(true).statusBarDarkFont(true).init();
        setTitle("Shipping Addre");
        getTitleBg().setBackgroundColor(getResources().getColor(R.color.color_0d0d0d));
        getViewBg().setBackgroundColor(getResources().getColor(R.color.color_26292f));
        getLeftBack().setImageResource(R.mipmap.ic_back_white);
        getTvTitleColor().setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
        first_name = rootView.findViewById(R.id.first_name);
        last_name = rootView.findViewById(R.id.last_name);
        country = rootView.findViewById(R.id.country);
        // Only country, type and the add button get click handling; the other fields are typed in
        // directly.
        country.setOnClickListener(this);
        city = rootView.findViewById(R.id.city);
        address = rootView.findViewById(R.id.address);
        provider = rootView.findViewById(R.id.provider);
        code = rootView.findViewById(R.id.code);
        phone = rootView.findViewById(R.id.phone);
        type = rootView.findViewById(R.id.type);
        type.setOnClickListener(this);
        rootView.findViewById(R.id.add).setOnClickListener(this);
    }

    /**
     * Server value for the chosen country, sent as the "address" parameter. It is set from the
     * loaded entity's city code in edit mode, or from the picked list entry's id.
     */
    private String countryId = "";

    @Override
    public void initData() {
        super.initData();
        // The lookup runs only in edit mode.
        if (ObjectUtils.isNotEmpty(id)) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            // The response arrives asynchronously, so it overwrites anything the user typed before
            // it came back.
            JavaHttpRequest.getAreaInfo(map, new HttpCallback<AreaListEntity>() {
                @Override
                public void onSuccess(BaseResponse<AreaListEntity> response) {

                    AreaListEntity entity = response.getObject();
                    first_name.setText(entity.getName());
                    last_name.setText(entity.getLast_name());
                    country.setText(entity.getCounty_name());
                    city.setText(entity.getCity_name());
                    address.setText(entity.getDetail());
                    provider.setText(entity.getProvince_name());
                    code.setText(entity.getPostal_code());
                    phone.setText(entity.getPhone());
                    // Only an is_default of 1 marks the toggle as selected, matching the 1/2
                    // encoding used on submit.
                    type.setSelected(entity.getIs_default() == 1);
                    // Keeps the stored code, so an edit that leaves the country untouched
                    // resubmits this same value.
                    countryId = entity.getCity_code();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        // Taps that come too quickly after the last one are dropped, which prevents duplicate
        // pickers or duplicate submit requests.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.country:
                // Hides the keyboard so it does not cover the picker that opens after the list
                // loads.
                KeyboardUtils.hideSoftInput(activity);
                JavaHttpRequest.getAreas(new HttpCallback<CityListEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<CityListEntity> response) {
                        // The list is fetched again on every tap, and options1Items is replaced
                        // with its names in the same order.
                        List<CityListEntity> list = response.getList();
                        options1Items = new ArrayList<>();
                        for (CityListEntity cityEntity : list) {
                            options1Items.add(cityEntity.getName());
                        }
                        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                country.setText(options1Items.get(options1));
                                // Maps the picked index back to the response list. For example,
                                // with entries A (id 5) and B (id 9), choosing index 1 shows "B"
                                // and sets countryId to "9".
                                countryId = ""+list.get(options1).getId();
                            }
                        })
                                .setSubmitText("Sure")//确定按钮文字
                                .setCancelText("Cancel")//取消按钮文字
                                .setTitleText("")//标题
                                .setSubCalSize(18)//确定和取消文字大小
                                .setTitleSize(20)//标题文字大小
                                .setTitleColor(Color.WHITE)//标题文字颜色
                                .setSubmitColor(getResources().getColor(R.color.color_fabf00))//确定按钮文字颜色
                                .setCancelColor(getResources().getColor(R.color.white))//取消按钮文字颜色
                                .setTitleBgColor(0xFF2B2A2A)//标题背景颜色
                                .setBgColor(0xFF2B2A2A)//滚轮背景颜色
                                .setContentTextSize(18)//滚轮文字大小
                                .setTextColorCenter(Color.WHITE)//设置选中项文字颜色
                                .setLabels("", "", "")//设置选择的三级单位
                                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                                .setCyclic(false, false, false)//循环与否
                                .setSelectOptions(0, 0, 0)  //设置默认选中项
                                .setOutSideCancelable(true)//点击外部dismiss default true
                                .isDialog(false)//是否显示为对话框样式
                                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                                .build();
                        // Only the first level is supplied, so the picker has a single column and
                        // options2/options3 in the listener go unused.
                        pvNoLinkOptions.setPicker(options1Items);//一级选择器
                        if (!pvNoLinkOptions.isShowing()) {
                            pvNoLinkOptions.show();
                        }
                    }
                });
                break;
            case R.id.type:
                // The selected state of this view is the only place the default flag is kept until
                // submit.
                type.setSelected(!type.isSelected());
                break;
            case R.id.add:
                // Checks run in field order, and the first empty field shows a toast and stops the
                // submit. The check is on string length only, so text made only of spaces passes.
                if (ObjectUtils.isEmpty(first_name.getText().toString())) {
                    ToastUtil.showToastCenter("Please fill in your name");
                    return;
                }
                if (ObjectUtils.isEmpty(last_name.getText().toString())) {
                    ToastUtil.showToastCenter("Please fill in your  last name");
                    return;
                }
                if (ObjectUtils.isEmpty(country.getText().toString())) {
                    ToastUtil.showToastCenter("Select a Country");
                    return;
                }
                if (ObjectUtils.isEmpty(city.getText().toString())) {
                    ToastUtil.showToastCenter("Please fill in your city");
                    return;
                }
                if (ObjectUtils.isEmpty(address.getText().toString())) {
                    ToastUtil.showToastCenter("Please fill in the detailed address");
                    return;
                }
                if (ObjectUtils.isEmpty(provider.getText().toString())) {
                    ToastUtil.showToastCenter("Please fill in your state/province");
                    return;
                }
                if (ObjectUtils.isEmpty(code.getText().toString())) {
                    ToastUtil.showToastCenter("Please fill in your postal code");
                    return;
                }
                if (ObjectUtils.isEmpty(phone.getText().toString())) {
                    ToastUtil.showToastCenter("Please enter the phone number of the consignee");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", first_name.getText().toString());
                map.put("last_name", last_name.getText().toString());
                map.put("phone", phone.getText().toString());
                // The country value goes under "address", while the typed street address goes
                // under "detail".
                map.put("address", countryId);
                // A selected toggle sends 1 and an unselected one sends 2.
                map.put("is_default", type.isSelected() ? "1" : "2");
                map.put("city", city.getText().toString());
                map.put("provice", provider.getText().toString());
                map.put("detail", address.getText().toString());
                map.put("postal_code", code.getText().toString());
                // A non-empty id sends an update that includes the id; otherwise an add request is
                // sent without one.
                if (ObjectUtils.isNotEmpty(id)) {
                    map.put("id", id);
                    JavaHttpRequest.getAreaUpdate(map, new SimpleCallback() {
                        @Override
                        public void onFailed(int code, String msg) {
                            // Failures only show the server message and keep the form open, so the
                            // user can correct the fields and retry.
                            ToastUtil.showToastCenter(msg);
                        }

                        @Override
                        public void onSuccess(SimpleResponseEntity simpleEntity) {
                            ToastUtil.showToastCenter(simpleEntity.getMsg());
                            // Both events are posted so that any screens listening for them can
                            // reload before this form closes.
                            EventBus.getDefault().post(new AreaListRefreshEvent());
                            EventBus.getDefault().post(new AddRefreshEvent());
                            // Closes this form first, then hides any keyboard that is still open.
                            removeFragment2();
                            KeyboardUtils.hideSoftInput(activity);

                        }
                    });
                } else {
                    // The add callback is typed with the address entity, but only the response
                    // message is used here.
                    JavaHttpRequest.getAddArea(map, new HttpCallback<AreaListEntity>() {
                        @Override
                        public void onFailed(int code, String msg) {
                            ToastUtil.showToastCenter(msg);
                        }

                        @Override
                        public void onSuccess(BaseResponse<AreaListEntity> response) {
                            // Success handling matches the update path: toast, both refresh
                            // events, then closing the form.
                            ToastUtil.showToastCenter(response.getMsg());

                            EventBus.getDefault().post(new AreaListRefreshEvent());
                            EventBus.getDefault().post(new AddRefreshEvent());
                            removeFragment2();
                            KeyboardUtils.hideSoftInput(activity);

                        }
                    });
                }

                break;

        }
    }

    @Override
    public int getContentLayoutId() {
        // Layout inflated by the base fragment; it must contain every view id looked up in
        // initView.
        return R.layout.fragment_add_area;
    }
}
