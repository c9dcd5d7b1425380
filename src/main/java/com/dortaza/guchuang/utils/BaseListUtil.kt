/*
 * Wires a RecyclerView, its BaseQuickAdapter and an optional SmartRefreshLayout into a paged list.
 * Construction immediately sets the layout manager, adapter and refresh and load-more listeners.
 * Each listener calls the caller's getNetList, whose result comes back through onLoadList.
 * mPageNum is the page state shared along this path: refreshing resets it to 1, and update
 * advances it after each non-empty page, so the fetch can read it to pick the page to request.
 * onLoadList ends the spinners, fills or clears the adapter and decides from the page size whether
 * more pages may load.
 */
package com.dortaza.guchuang.utils

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortaza.guchuang.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.FalsifyFooter
import com.scwang.smartrefresh.layout.header.BezierRadarHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 两个上拉一个下拉刷新列表加载
 */
class BaseListUtil<T>(
    val mActivity: FragmentActivity,
    val srfLoading: SmartRefreshLayout?,
    val rvList: RecyclerView,
    private val baseAdapter: BaseQuickAdapter<T, BaseViewHolder>,
    val num: Int,
    val getNetList: () -> Unit
) {

    /**
     * Page to fetch next. update increments it only when a page has items. Example: after two
     * non-empty pages it is 3; an empty page leaves it unchanged.
     */
    var mPageNum = 1

    /**
     * 是否显示无数据状态
     */
    var emptyEnable = true


    init {
        loadData()
    }

    /**
     * 初始化数据
     */
    private fun loadData() {
        // A num of 0 gives a vertical linear list; any other value is the span count of a vertical
        // staggered grid, for example 2 for two columns.
        if (num == 0) {
            rvList.layoutManager = LinearLayoutManager(mActivity)
        } else {
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(num, StaggeredGridLayoutManager.VERTICAL)
            // gap 防止item错位
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            rvList.layoutManager = staggeredGridLayoutManager
        }
        rvList.adapter = baseAdapter
        srfLoading?.setOnRefreshListener {
            mPageNum = 1
            getNetList()
        }
        baseAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
        baseAdapter.setEnableLoadMore(true)
        srfLoading?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNum = 1
                getNetList()
            }

            // Leaves mPageNum as update last set it, so the fetch asks for the following page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetList()
            }
        })
        srfLoading?.setRefreshHeader(BezierRadarHeader(mActivity))
        srfLoading?.setRefreshFooter(FalsifyFooter(mActivity))
    }


    /**
     * 显示首页没有数据状态
     */
    private fun setEmpty() {
        // The empty view is attached only on page 1 and only when none exists yet, so repeated
        // loads reuse one view.
        if (!emptyEnable)
            return
        if (mPageNum == 1) {
            if (baseAdapter.emptyView == null) {
                val view = mActivity.layoutInflater.inflate(R.layout.item_no_data_view, null)
                baseAdapter.setEmptyView(view)
            }
        }
    }


    /**
     * 查询
     */
    private fun update(mData: List<T>) {
        // Page 1 replaces the adapter's data and later pages append to it; a null or empty list
        // changes neither the data nor the page number.
        if (ObjectUtils.isNotEmpty(mData)) {
            if (mPageNum == 1) {
                baseAdapter.setNewData(mData)
            } else {
                baseAdapter.addData(mData)
            }
            mPageNum++
        }
    }

    /**
     * 返回网络数据
     */
    fun onLoadList(list: List<T>?) {
        // Runs before update, so it sees the page number of the request that just returned.
        setEmpty()
        // Clears the end footer a previous load may have added, so it is not stacked twice when
        // added again below.
        baseAdapter.removeAllFooterView()
        srfLoading?.finishRefresh()
        srfLoading?.finishLoadMore()
        if (list != null) {
            update(list)
        }
        if (list != null && list.isNotEmpty()) {
            // 典型item数据过少等于10
            if (list.size < 10) {
                baseAdapter.loadMoreEnd()
                srfLoading?.setEnableLoadMore(false)//关闭上拉加载
                baseAdapter.addFooterView(mActivity.layoutInflater.inflate(R.layout.item_no_data_view1, (rvList.parent as ViewGroup), false))
            } else {
                baseAdapter.loadMoreComplete()
                srfLoading?.setEnableLoadMore(true)//开启上拉加载
            }
        } else {
            // update did not advance the page for an empty list, so 1 here means the first page
            // came back empty and the list is cleared.
            if (mPageNum == 1) {
                baseAdapter.setNewData(null)
                srfLoading?.setEnableLoadMore(false)//关闭上拉加载
            } else {
                baseAdapter.loadMoreEnd()
                srfLoading?.setEnableLoadMore(false)//关闭上拉加载
                // "没有更多数据"如果平台需要变颜色或换东西,在此修改
                baseAdapter.addFooterView(mActivity.layoutInflater.inflate(R.layout.item_no_data_view1, (rvList.parent as ViewGroup), false))
            }
        }
    }

    /**
     * 重新刷新
     */
    fun refreshList() {
        // Same reset as pull-to-refresh, callable from code, for example after a filter changes.
        mPageNum = 1
        getNetList()
    }
}
