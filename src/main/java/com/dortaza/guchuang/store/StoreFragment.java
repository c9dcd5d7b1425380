/*
 * Runs the store screen: a banner carousel, a horizontal category strip, a price-sort toggle, a
 * search box and a paged goods list. initView finds the views and builds both adapters. initData
 * wraps the goods list in a BaseListUtil, whose load callback rebuilds keyWordList from the search
 * text and calls getList, and then starts the banner and category requests. The category response,
 * success or failure, starts the first goods load. After that, a category tap, a price tap or the
 * search key each call listUtil.refreshList, and getList turns the shared fields type_id, type and
 * the search text into query parameters.
 */
package com.dortaza.guchuang.store;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseApplication;
import com.dortaza.guchuang.base.BaseFragment;
import com.dortaza.guchuang.bean.BannerEntity;
import com.dortaza.guchuang.bean.CatListEntity;
import com.dortaza.guchuang.bean.GoodsInfoNewBean;
import com.dortaza.guchuang.bean.model.LoginModel;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.event.TabEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.store.activity.GoodsDetailActivity;
import com.dortaza.guchuang.store.adapter.GoodListAdapter;
import com.dortaza.guchuang.store.adapter.GoodsTypeAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.dortaza.guchuang.utils.GlideImageLoader;
import com.dortaza.guchuang.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * 商铺
 */
public class StoreFragment extends BaseFragment implements View.OnClickListener {
    private XBanner xBanner;
    private RecyclerView rv_type;
    private GoodsTypeAdapter goodsTypeAdapter;
    private LinearLayout ll_price;
    private ImageView img_up, img_down;
    private RecyclerView rv_goods;
    private SmartRefreshLayout srf_loading;
    private GoodListAdapter goodListAdapter;

    /**
     * Zero means no category filter: getList only sends class_id when this is non-zero, and the
     * "All" entry added in getGoodsType has id 0.
     */
    private int type_id = 0; //分类id
    /**
     * Sent as "sort" only when non-empty; onClick sets it to "2" or "1". It must stay non-null
     * because onClick calls type.equals on it.
     */
    private String type = ""; //排序方式，空为默认排序
    private ImageView img_delete;
    private EditText et_search;

    /**
     * Built in initData rather than at declaration because it needs srf_loading, rv_goods and
     * goodListAdapter, which initView creates first.
     */
    private BaseListUtil<GoodsInfoNewBean> listUtil; //列表加载工具类
    /**
     * Cleared and refilled in place by the load callback and never reassigned, so it stays the
     * same reference that initView handed to goodListAdapter.
     */
    private List<String> keyWordList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        /**搜索框**/
        et_search = view.findViewById(R.id.et_search);
        /**清除搜索内容**/
        img_delete = view.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        /**banner图**/
        xBanner = view.findViewById(R.id.xBanner);
        /**商品分类**/
        rv_type = view.findViewById(R.id.rv_type);
        // Horizontal orientation makes the category chips scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type.setLayoutManager(linearLayoutManager);
        // Starts with no data; getGoodsType fills it once the categories arrive.
        goodsTypeAdapter = new GoodsTypeAdapter(null);
        rv_type.setAdapter(goodsTypeAdapter);
        /**筛选类型**/
        ll_price = view.findViewById(R.id.ll_price);
        ll_price.setOnClickListener(this);
        img_up = view.findViewById(R.id.img_up);
        img_down = view.findViewById(R.id.img_down);
        /**商品列表**/
        srf_loading = view.findViewById(R.id.srf_loading);
        rv_goods = view.findViewById(R.id.rv_goods);
        // Not attached to rv_goods here; the adapter and the RecyclerView are both passed to
        // BaseListUtil in initData.
        goodListAdapter = new GoodListAdapter(null);
        goodListAdapter.setKeywords(keyWordList);

        // Editing the text never triggers a search by itself; only the keyboard's search action in
        // initData reloads the list.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the box holds text, so emptying it
                // through img_delete also hides the button.
                if (ObjectUtils.isEmpty(et_search.getText().toString())) {
                    img_delete.setVisibility(View.GONE);
                } else {
                    img_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The lambda is the load callback BaseListUtil invokes on each refresh. It returns
        // Unit.INSTANCE because it implements a Kotlin function type. For "red Tea" it adds red,
        // RED, red, Red, Tea, TEA, tea, Tea, then red Tea, RED TEA, red tea, Red Tea, keeping
        // duplicates.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_goods, goodListAdapter, //穿入工具类所需的参数
                2, () -> {
            /**请求接口获取数据**/
            keyWordList.clear();
            // Only this trimmed copy builds the keyword variants; getList sends the untrimmed box
            // text as the keyword parameter.
            String keyword = et_search.getText().toString().trim();
            if (ObjectUtils.isNotEmpty(keyword)) {
                if (keyword.contains(" ")) {
                    String[] space = keyword.split(" ");
                    // Empty parts must be skipped because captureName calls substring(0, 1), which
                    // throws on an empty string.
                    for (String key : space) {
                        // consecutive spaces yield empty parts
                        if (key.isEmpty()) continue;
                        keyWordList.add(key);
                        keyWordList.add(key.toUpperCase());
                        keyWordList.add(key.toLowerCase());
                        keyWordList.add(captureName(key));
                    }
                }
                // The whole keyword is added whether or not it was split, and it is non-empty
                // here, so captureName cannot throw.
                keyWordList.add(keyword);
                keyWordList.add(keyword.toUpperCase());
                keyWordList.add(keyword.toLowerCase());
                keyWordList.add(captureName(keyword));
            }
            // getList reads listUtil's current page number, so the util decides whether this call
            // loads the first page or the next one.
            getList();
            return Unit.INSTANCE;
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; other actions return false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listUtil.refreshList();
                    KeyboardUtils.hideSoftInput(activity); //隐藏软键盘
                    return true;
                }
                return false;
            }
        });
        goodsTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one leaves exactly one category
                // selected; notifyDataSetChanged redraws all the chips.
                for (CatListEntity typeBean : goodsTypeAdapter.getData()) {
                    typeBean.setSelect(false);
                }
                // type_id must change before refreshList so that the reload sends the new
                // class_id.
                type_id = goodsTypeAdapter.getData().get(position).getId();
                goodsTypeAdapter.getData().get(position).setSelect(true);
                goodsTypeAdapter.notifyDataSetChanged();
                rv_type.getLayoutManager().scrollToPosition(position);
                listUtil.refreshList();
            }
        });
        goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // The detail screen receives the goods id under the extra key "id".
                intent.putExtra("id", goodListAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        // The goods list is not requested here; its first load waits for getGoodsType's callback.
        getBanner();
        getGoodsType();
    }

    private void getBanner() {
        JavaHttpRequest.getBannerList(new HttpCallback<BannerEntity>() {

            @Override
            public void onSuccess(BaseResponse<BannerEntity> response) {
                List<BannerEntity> list = response.getObject().getList();
                // Only entries whose loc equals 8 are shown. If the response list is empty or none
                // of them match, the banner is hidden.
                if (ObjectUtils.isNotEmpty(list)) {
                    List<BannerEntity> listStore = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getLoc() == 8)
                            listStore.add(list.get(i));
                    }
                    if (ObjectUtils.isNotEmpty(listStore)) {
                        xBanner.setVisibility(View.VISIBLE);
                        xBanner.setOnItemClickListener((banner, pos) -> {
                            // Values 3, 5 and 7 post TabEvent with 0, 2 and 3 on the default
                            // EventBus. Values 6 and 8 stop early unless isLogin() returns true.
                            // Value 2 opens the registration page only when no user is logged in.
                            // Values without a case, such as 4, do nothing.
                            switch (listStore.get(pos).getType_val()) {
                                case 1:
                                    if (!isLogin()) {

                                    }
                                    break;
                                case 2:
                                    if (!UserDataFactory.isLogin()) {
                                        UIHelper.goUserPage(activity, TypeContent.REGIST);
                                    }
                                    break;
                                case 3:
                                    EventBus.getDefault().post(new TabEvent(0));
                                    break;
                                case 5:
                                    EventBus.getDefault().post(new TabEvent(2));
                                    break;
                                case 6:
                                    if (!isLogin()) return;
                                    UIHelper.goHomePage(activity, TypeContent.FREE);
                                    break;
                                case 7:
                                    EventBus.getDefault().post(new TabEvent(3));
                                    break;
                                case 8:
                                    if (!isLogin()) return;
                                    // The token and platform are appended as a query string
                                    // starting with "?" onto the init entity's H5 pay URL, and the
                                    // page is opened with the title "个人中心".
                                    UIHelper.goUserPage(activity, TypeContent.WEB,
                                            InitDataFactory.getInitEntity().getH5_pay_url() + "?platform=android" + "&token=" +
                                            LoginModel.getInstance().getToken(), "个人中心");
                                    break;
                                case 9:
                                    UIHelper.goHomePage(activity, TypeContent.BOXDETAIL, "" + listStore.get(pos).getBox_cate(), "普通盲盒");
                                    break;
                                case 10:
                                    UIHelper.goUserPage(activity, TypeContent.WEB, listStore.get(pos).getValue(), "");
                                    break;
                            }
                        });
                        xBanner.setData(listStore, null);
                        // Each page's image is taken from listStore by position and loaded with a
                        // corner radius of 20.
                        xBanner.setmAdapter((banner, model, view, position) -> {
                            GlideImageLoader.displayByRoundCornerRes(BaseApplication.getInstance(), listStore.get(position).getImg(), (ImageView) view, 20);
                        });
                        xBanner.setPageTransformer(Transformer.Alpha);
                    } else {
                        xBanner.setVisibility(View.GONE);
                    }
                } else {
                    xBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Hiding the banner on error keeps an empty carousel from taking up space.
                xBanner.setVisibility(View.GONE);
            }

        });
    }

    private void getGoodsType() {
        JavaHttpRequest.getGoodsType(new HttpCallback<CatListEntity>() {
            @Override
            public void onSuccess(BaseResponse<CatListEntity> response) {
                // The list is parsed from the raw data string, and an "All" entry with id 0 is
                // placed at index 0, so choosing it clears the category filter.
                List<CatListEntity> list = JSON.parseObject(response.getData(), CatListEntity.class).getList();
                list.add(0, new CatListEntity(0, "All"));
                // Resetting to 0 keeps the filter in step with index 0 being marked selected just
                // below.
                type_id = 0;
                goodsTypeAdapter.setNewData(list);
                goodsTypeAdapter.getData().get(0).setSelect(true);
                // The first goods load starts here, after the categories arrive; a failed category
                // request starts it too, with no category filter.
                listUtil.refreshList();
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the strip stays empty, but the goods list still loads with whatever
                // type_id holds, initially 0, so no category filter applies.
                listUtil.refreshList();
            }

        });
    }

    /**
     * Example: on page 1 after one price tap, with category 5 and the search text "tea", the
     * request is page=1, size=10, sort=2, keyword=tea, class_id=5. Parameters that are empty or 0
     * are left out.
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", listUtil.getMPageNum() + "");
        map.put("size", "10");
        if (ObjectUtils.isNotEmpty(type)) {
            map.put("sort", type);
        }
        if (ObjectUtils.isNotEmpty(et_search.getText().toString())) {
            map.put("keyword", et_search.getText().toString());
        }
        if (type_id != 0) {
            map.put("class_id", "" + type_id);
        }
        JavaHttpRequest.getGoodsList(map, new HttpCallback<GoodsInfoNewBean>() {
            @Override
            public void onSuccess(BaseResponse<GoodsInfoNewBean> response) {
                List<GoodsInfoNewBean> list = JSON.parseObject(response.getData(), GoodsInfoNewBean.class).getList();
                // Each parsed page goes to onLoadList, which handles the adapter and refresh state
                // for the current page.
                listUtil.onLoadList(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.showToastCenter(msg);
                // Null is passed instead of skipping the call, so the list util still hears that
                // this load ended, after the server message is shown.
                listUtil.onLoadList(null);
            }
        });
    }

    /**
     * Upper-cases only the first character: "tea" becomes "Tea" and "TEA" stays "TEA". An empty
     * string throws StringIndexOutOfBoundsException, so callers must pass non-empty text.
     */
    public static String captureName(String name) {
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Clearing the text hides the clear button through the TextWatcher but does not
                // reload the list.
                et_search.setText("");
                break;
            case R.id.ll_price:
                // The first tap, from "" or "1", selects the up arrow and sets "2"; the next tap
                // selects the down arrow and sets "1". Once tapped, the sort never returns to the
                // default empty value.
                if (!type.equals("2")) {
                    img_up.setSelected(true);
                    img_down.setSelected(false);
                    type = "2";
                } else {
                    img_up.setSelected(false);
                    img_down.setSelected(true);
                    type = "1";
                }
                listUtil.refreshList();
                break;
        }
    }
}
