/*
 * Shows the prize list for one partner entry passed in as an argument, titled with its email.
 * initArguments restores the entry, and initView uses it for the title. initData attaches an
 * adapter and loads page 1 of prizes for the entry's user id and type.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.DrawDetailEntity;
import com.dortaza.guchuang.bean.PartnerEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.DrawDetailsAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DrawDetailsFragment extends BaseTitleFragment {
    private RecyclerView rv_list;
    private PartnerEntity entity;
    private DrawDetailsAdapter drawDetailsAdapter;

    /**
     * The argument must actually be a PartnerEntity, because initArguments casts it; any other
     * Serializable throws ClassCastException there.
     */
    public static DrawDetailsFragment newInstance(Serializable entity) {
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        DrawDetailsFragment fragment = new DrawDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (ObjectUtils.isNotEmpty(bundle)){
            // entity stays null when there is no bundle, and initView then fails at getEmail, so
            // this fragment must be created through newInstance.
            entity= (PartnerEntity)bundle.getSerializable("entity");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_drawdetails;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle(entity.getEmail());
        rv_list=rootView.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        super.initData();
        drawDetailsAdapter=new DrawDetailsAdapter(null);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(drawDetailsAdapter);
        getData();
    }

    /**
     * 查看奖品
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Only page 1 is requested and no further pages are loaded, so rows beyond the first page
        // are not shown.
        map.put("page","1");
        map.put("user_id",entity.getUser_id());
        map.put("selectType",entity.getType());
        JavaHttpRequest.getRankingListGoods(map, new HttpCallback<DrawDetailEntity>(){

                    @Override
                    public void onSuccess(BaseResponse<DrawDetailEntity> baseRes) {
                        // Results are read from baseRes.getList() and replace any data the adapter
                        // already held.
                        drawDetailsAdapter.setNewData(baseRes.getList());
                    }

                });
    }
}
