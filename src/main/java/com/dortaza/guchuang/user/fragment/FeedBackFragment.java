package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.FeedImageAdapter;
import com.dortaza.guchuang.utils.ITextChangedListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈页面
 */
public class FeedBackFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Shows how many characters the feedback text holds against 200; this listener only updates
     * the label and does not cut the text.
     */
    private TextView content_num;
    private EditText content, phone;
    private RecyclerView rvlist;
    private List<String> pathlist;
    private FeedImageAdapter feedImageAdapter;

    private TextView img_num;
    private ImageView addimg;
    // number of images that can still be added
    private int index = 4;

    public static FeedBackFragment newInstance() {

        Bundle bundle = new Bundle();

        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Feedback");
        // keyboardEnable lets the layout move up for the soft keyboard, so the text fields stay
        // visible while typing.
        ImmersionBar.with(activity)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

        setRightMenu("Learn more", view -> {
            // The keyboard is closed before the history page opens so it does not stay up over
            // that page.
            KeyboardUtils.hideSoftInput(activity);
            UIHelper.goUserPage(activity, TypeContent.HISTORYFEED);
        });

        content_num = rootView.findViewById(R.id.content_num);
        content = rootView.findViewById(R.id.content);
        phone = rootView.findViewById(R.id.phone);
        rvlist = rootView.findViewById(R.id.rvlist);
        img_num = rootView.findViewById(R.id.img_num);

        addimg = rootView.findViewById(R.id.addimg);
        addimg.setOnClickListener(this);


        rootView.findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        content.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                content_num.setText(s.length() + "" + "/200");
            }
        });
        feedImageAdapter = new FeedImageAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvlist.setLayoutManager(manager);
        rvlist.setAdapter(feedImageAdapter);
        // A tap on an image opens a full-screen viewer at the tapped position; a tap on an item's
        // child view deletes that image.
        rvlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // The cast needs the adapter's backing list to be an ArrayList.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) feedImageAdapter.getData())
                        .setPosition(i)
                        .needDownload(false)
                        .build();
                ImagePagerActivity.startActivity(activity, config);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // After a removal, the add button shows again only while fewer than 4 images
                // remain.
                feedImageAdapter.remove(i);
                if (feedImageAdapter.getData().size() >= 4) {
                    addimg.setVisibility(View.GONE);
                } else {
                    addimg.setVisibility(View.VISIBLE);
                }

                // Slots left is 4 minus the images held. For example, with 3 images left, index is
                // 1 and the label reads "3/4".
                index = 4 - feedImageAdapter.getData().size();
                img_num.setText(feedImageAdapter.getData().size() + "" + "/4");
            }
        });
        // Asks for the unread feedback count each time the page's data is set up.
        getNum();

    }

    private void getNum() {
        JavaHttpRequest.getFeedbackUnread(new HttpCallback<FeedBackEntity>() {
            @Override
            public void onSuccess(BaseResponse<FeedBackEntity> response) {

            }
        });
    }

    @Override
    public void onClick(View view) {
    }


}
