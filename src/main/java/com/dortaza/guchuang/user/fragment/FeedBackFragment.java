/*
 * Collects a feedback description, an optional phone number and up to four uploaded images, then
 * posts them to the server. The image adapter's data is a list of uploaded URLs, and it feeds the
 * preview pager, the "n/4" label and the comma-joined "imgs" field sent on submit. An image is
 * added in four steps: the add button, a storage permission request, a gallery capped at slotsLeft
 * picks, and one upload per picked file, with each successful upload appending its URL. An image
 * is removed through the list's child click. After each add or remove, slotsLeft, the label and
 * the add button's visibility are recomputed from the adapter size.
 */
package com.dortaza.guchuang.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.UIHelper;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.bean.FeedImageEntity;
import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.net.callback.SimpleCallback;
import com.dortaza.guchuang.net.callback.SimpleResponseEntity;
import com.dortaza.guchuang.user.adapter.FeedImageAdapter;
import com.dortaza.guchuang.utils.GlideEngine;
import com.dortaza.guchuang.utils.ITextChangedListener;
import com.dortaza.guchuang.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈页面
 */
public class FeedBackFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView content_num;
    private EditText content, phone;
    private RecyclerView rvlist;
    private List<String> pathlist;
    private FeedImageAdapter feedImageAdapter;

    private TextView img_num;
    private ImageView addimg;
    // number of images that can still be added
    private int slotsLeft = 4;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments back.
     */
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
        // Uses dark status-bar text and turns on the bar library's soft-keyboard handling for this
        // screen.
        ImmersionBar.with(activity)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

        // Hides the keyboard before opening the feedback history page, so it does not stay open
        // over the next screen.
        setRightMenu("Learn more", view -> {
            KeyboardUtils.hideSoftInput(activity);
            UIHelper.goUserPage(activity, TypeContent.HISTORYFEED);
        });

        content_num = rootView.findViewById(R.id.content_num);
        content = rootView.findViewById(R.id.content);
        phone = rootView.findViewById(R.id.phone);
        rvlist = rootView.findViewById(R.id.rvlist);
        img_num = rootView.findViewById(R.id.img_num);

        addimg = rootView.findViewById(R.id.addimg);
        // Both the add button and the submit button go to onClick, which switches on the view id.
        addimg.setOnClickListener(this);


        rootView.findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        content.addTextChangedListener(new ITextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit: for example, 12 typed characters show "12/200". This
                // listener only updates the label.
                content_num.setText(s.length() + "" + "/200");
            }
        });
        // Starts with no items; the data list later holds the URLs returned by uploads.
        feedImageAdapter = new FeedImageAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvlist.setLayoutManager(manager);
        rvlist.setAdapter(feedImageAdapter);
        // A plain tap on an item opens the full-screen viewer at that image; a tap on a child view
        // removes the image.
        rvlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                PictureConfig config = new PictureConfig.Builder()
                        .setListData((ArrayList<String>) feedImageAdapter.getData())
                        .setPosition(position)
                        .needDownload(false)
                        .build();
                ImagePagerActivity.startActivity(activity, config);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                feedImageAdapter.remove(position);
                // After a removal the size is at most three, so the add button is shown. For
                // example, removing one of four images leaves three and brings the button back.
                if (feedImageAdapter.getData().size() >= 4) {
                    addimg.setVisibility(View.GONE);
                } else {
                    addimg.setVisibility(View.VISIBLE);
                }

                // Slots left is 4 minus the images held. For example, with 3 images left, slotsLeft
                // is 1 and the label reads "3/4".
                slotsLeft = 4 - feedImageAdapter.getData().size();
                img_num.setText(feedImageAdapter.getData().size() + "" + "/4");
            }
        });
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
        switch (view.getId()) {
            case R.id.addimg:
                // Opens the gallery only when the permission result is true; if access is refused,
                // nothing happens.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // maxSelectNum(slotsLeft) caps each pick at the free slots, so with one
                        // image held at most three can be chosen. Files are taken without cropping
                        // or compression, and request code 188 is matched in onActivityResult.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(slotsLeft)
                                .imageSpanCount(4)
                                .enableCrop(false)
                                .compress(false)
                                .forResult(188);
                    }
                });
                break;
            case R.id.submit:
                // The description must contain non-whitespace text, but the untrimmed text is what
                // gets sent. The phone field may stay empty.
                if (ObjectUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtil.showToastCenter("Please describe your problem");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("content", content.getText().toString());
                map.put("phone", phone.getText().toString());
                // Joins the URLs with commas: two URLs a and b become "a,b", and with no images
                // the value is an empty string.
                map.put("imgs", TextUtils.join(",", feedImageAdapter.getData()));
                JavaHttpRequest.getFeedbackAdd(map, new SimpleCallback() {
                    @Override
                    public void onSuccess(SimpleResponseEntity simpleEntity) {
                        ToastUtil.showToastCenter(simpleEntity.getMsg());
                        // Closes the page only after the server accepts the feedback, once its
                        // message has been shown.
                        removeFragment2();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for request code 188 that finished with RESULT_OK, so a cancelled
        // pick adds nothing.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                // Uploads each picked file in its own request, using the real path when it is
                // non-empty and the plain path otherwise. A URL is appended only when its upload
                // succeeds, so list order follows success order and a failed upload leaves no
                // entry.
                JavaHttpRequest.getUploadImg(ObjectUtils.isNotEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : localMedia.getPath(), new HttpCallback<FeedImageEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<FeedImageEntity> response) {
                        feedImageAdapter.addData(Collections.singletonList(response.getObject().getUrl()));
                        // Recomputed after each successful upload: holding one image and adding
                        // three gives size 4, slotsLeft 0, the label "4/4" and a hidden add
                        // button.
                        slotsLeft = 4 - feedImageAdapter.getData().size();
                        img_num.setText(feedImageAdapter.getData().size() + "" + "/4");
                        addimg.setVisibility(slotsLeft > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }


}
