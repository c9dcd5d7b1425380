/*
 * Shows the user's past feedback as a paged list, and tapping a row opens that record.
 * BaseListUtil holds the refresh layout, the list and the adapter, and it calls getData through
 * the lambda from initData for each page. getData sends the current page number and returns the
 * page's items, or null on failure, to the helper. While the adapter holds no items, an empty view
 * titled "No feedback record" is shown instead.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.FeedBackAdapter;
import com.dortaza.guchuang.utils.BaseListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * 历史反馈
 */
public class HistoryFeedFragment extends BaseTitleFragment {
    private SmartRefreshLayout srf_loading;
    private RecyclerView rv_list;
    private FeedBackAdapter feedBackAdapter;

    /**
     * Holds the paging state: getData reads its page number and reports each page's result back to
     * it.
     */
    private BaseListUtil<FeedBackEntity> listUtil;

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", listUtil.getMPageNum() + "");

        JavaHttpRequest.getFeedbackList(params, new HttpCallback<FeedBackEntity>() {
            @Override
            public void onSuccess(BaseResponse<FeedBackEntity> response) {
                // Takes the items from the response's pager entity, not from a top-level list.
                listUtil.onLoadList(response.getPagerEntity().getPagerList());
            }

            @Override
            public void onFailed(int code, String msg) {
                // Passes null on failure so the helper still gets a result for this request.
                listUtil.onLoadList(null);
            }
        });
    }

    public static HistoryFeedFragment newInstance() {

        Bundle bundle = new Bundle();

        HistoryFeedFragment fragment = new HistoryFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentLayoutId() {
        // Uses the same layout as the transactions list.
        return R.layout.fragment_home_chiler;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Feedback record");
        LinearLayout ll = rootView.findViewById(R.id.ll);
        ll.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        srf_loading = rootView.findViewById(R.id.srf_loading);
        rv_list = rootView.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        super.initData();
        feedBackAdapter = new FeedBackAdapter(null);
        // Returns Unit.INSTANCE to fit the Kotlin function type the helper takes. listUtil is
        // assigned before refreshList, because getData reads it.
        listUtil = new BaseListUtil<>(activity, srf_loading, rv_list, feedBackAdapter, 0, () -> {
            getData();
            return Unit.INSTANCE;
        });
        listUtil.refreshList();
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data. The record id is passed on as a
                // string.
                startFragment(ProblemRecordFragment.newInstance(feedBackAdapter.getData().get(position).getId() + ""));
            }
        });
        // Inflated without a parent; the adapter shows it in place of the rows while its data is
        // empty.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.item_no_data_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("No feedback record");
        feedBackAdapter.setEmptyView(emptyView);
    }
}
