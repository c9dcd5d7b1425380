/*
 * Shows one submitted feedback entry, identified by the "ID" argument, with its text, creation
 * time, up to four attached pictures and the first reply. newInstance stores the id in the
 * arguments, initArguments reads it back, initView binds the views, and initData starts getData.
 * getData fetches the feedback and then waits for the current user's data before filling any view.
 * The picture URL list built there is shared with onClick, which opens a full-screen pager at the
 * tapped picture's index.
 */
package com.dortaza.guchuang.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.FeedBackEntity;
import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.EventObserver;
import com.dortaza.guchuang.rxjava.UserDataFactory;
import com.dortaza.guchuang.utils.DateUtil;
import com.dortaza.guchuang.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProblemRecordFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView comments_time, comments, time, content;
    /**
     * Feedback id read from the "ID" argument and sent as the "id" request parameter in getData.
     */
    private String id;
    /**
     * headimg and headimg1 to headimg4 all receive the same user avatar; img1 to img4 are the four
     * picture slots, each inside the matching ll_ container.
     */
    private ImageView headimg, headimg1, img1, headimg2, img2, headimg3, img3, headimg4, img4;
    /**
     * getData makes a container visible only when its slot receives a picture.
     */
    private RelativeLayout ll_1, ll_2, ll_3, ll_4;
    private LinearLayout ll_comments;
    /**
     * Picture URLs in display order, rebuilt on each successful load and handed to the viewer; it
     * stays null until a feedback with at least one picture has loaded.
     */
    private ArrayList<String> imgList;

    /**
     * Stores the feedback id under "ID", the same key initArguments reads.
     */
    public static ProblemRecordFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        ProblemRecordFragment homeChiler = new ProblemRecordFragment();
        homeChiler.setArguments(bundle);
        return homeChiler;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (ObjectUtils.isNotEmpty(bundle)) {
            id = bundle.getString("ID");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("Problem record");
        time = view.findViewById(R.id.time);
        content = view.findViewById(R.id.content);
        headimg = view.findViewById(R.id.headimg);
        ll_1 = view.findViewById(R.id.ll_1);
        headimg1 = view.findViewById(R.id.headimg1);
        img1 = view.findViewById(R.id.img1);
        // Each picture slot uses this fragment as its click listener, and onClick maps the view id
        // to a list index.
        img1.setOnClickListener(this);
        ll_2 = view.findViewById(R.id.ll_2);
        headimg2 = view.findViewById(R.id.headimg2);
        img2 = view.findViewById(R.id.img2);
        img2.setOnClickListener(this);
        ll_3 = view.findViewById(R.id.ll_3);
        headimg3 = view.findViewById(R.id.headimg3);
        img3 = view.findViewById(R.id.img3);
        img3.setOnClickListener(this);
        ll_4 = view.findViewById(R.id.ll_4);
        headimg4 = view.findViewById(R.id.headimg4);
        img4 = view.findViewById(R.id.img4);
        img4.setOnClickListener(this);
        ll_comments = view.findViewById(R.id.ll_comments);
        comments_time = view.findViewById(R.id.comments_time);
        comments = view.findViewById(R.id.comments);
        ImageView official_head = view.findViewById(R.id.officl_head);
        // The reply avatar always shows the app logo instead of a loaded image.
        GlideImageLoader.displayByCircleRes(activity, R.mipmap.app_logo, official_head);
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    /**
     * Requests the feedback by id, then subscribes to the user data, so the views are filled only
     * after both the feedback and the user entity are available.
     */
    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        JavaHttpRequest.getFeedbackInfo(param, new HttpCallback<FeedBackEntity>() {
            @Override
            public void onSuccess(BaseResponse<FeedBackEntity> response) {
                FeedBackEntity feedBackEntity = response.getObject();
                UserDataFactory.subscribe(new EventObserver<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        // Creation time arrives in seconds; multiplying by the long 1000L gives
                        // milliseconds in long arithmetic, e.g. 1,700,000,000 becomes
                        // 1,700,000,000,000.
                        time.setText(DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss",
                                feedBackEntity.getCreate_time() * 1000L));
                        content.setText(feedBackEntity.getContent());
                        // The same avatar URL fills the header and all four picture rows; with an
                        // empty URL these image views are left as the layout set them.
                        if (ObjectUtils.isNotEmpty(userEntity.getHead_img())) {
                            GlideImageLoader.displayByCircleRes(activity, userEntity.getHead_img(), headimg);
                            GlideImageLoader.displayByCircleRes(activity, userEntity.getHead_img(), headimg1);
                            GlideImageLoader.displayByCircleRes(activity, userEntity.getHead_img(), headimg2);
                            GlideImageLoader.displayByCircleRes(activity, userEntity.getHead_img(), headimg3);
                            GlideImageLoader.displayByCircleRes(activity, userEntity.getHead_img(), headimg4);
                        }
                        if (ObjectUtils.isNotEmpty(feedBackEntity.getImgs())) {
                            imgList = new ArrayList<>();
                            // A string without a comma is treated as a single URL and fills only
                            // the first slot.
                            if (!feedBackEntity.getImgs().contains(",")) {
                                ll_1.setVisibility(View.VISIBLE);
                                GlideImageLoader.displayByRoundCornerRes(activity, feedBackEntity.getImgs(), img1, 10);
                                imgList.add(feedBackEntity.getImgs());
                            } else {
                                // Comma-separated URLs: i runs from 1, so split[i - 1] is the
                                // current URL. For "a,b,c" the list gets a, b and c, and slots 1
                                // to 3 are shown. From a fifth URL on, entries are still added to
                                // imgList, so the viewer can page to them, but no slot shows them.
                                String[] split = feedBackEntity.getImgs().split(",");
                                for (int i = 1; i <= split.length; i++) {
                                    imgList.add(split[i - 1]);
                                    if (i == 1) {
                                        ll_1.setVisibility(View.VISIBLE);
                                        GlideImageLoader.displayByRoundCornerRes(activity, split[0], img1, 10);
                                    }
                                    if (i == 2) {
                                        ll_2.setVisibility(View.VISIBLE);
                                        GlideImageLoader.displayByRoundCornerRes(activity, split[1], img2, 10);
                                    }
                                    if (i == 3) {
                                        ll_3.setVisibility(View.VISIBLE);
                                        GlideImageLoader.displayByRoundCornerRes(activity, split[2], img3, 10);
                                    }
                                    if (i == 4) {
                                        ll_4.setVisibility(View.VISIBLE);
                                        GlideImageLoader.displayByRoundCornerRes(activity, split[3], img4, 10);
                                    }
                                }
                            }
                        }
                        // Only the first comment is shown, in the ll_comments block, with its time
                        // converted from seconds as above.
                        if (ObjectUtils.isNotEmpty(feedBackEntity.getComments())) {
                            ll_comments.setVisibility(View.VISIBLE);
                            FeedBackEntity.CommentsBean bean = feedBackEntity.getComments().get(0);
                            comments.setText(bean.getContent());
                            comments_time.setText(DateUtil.transferLongToDate("MMM d,yyyy HH:mm:ss",
                                    bean.getCreate_time() * 1000L));
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_problem_record;
    }

    @Override
    public void onClick(View view) {
        // img1 to img4 open the viewer at index 0 to 3, which matches their order in imgList.
        switch (view.getId()) {
            case R.id.img1:
                imgSee(0);
                break;
            case R.id.img2:
                imgSee(1);
                break;
            case R.id.img3:
                imgSee(2);
                break;
            case R.id.img4:
                imgSee(3);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the full-screen pager over imgList starting at the given position, with downloading
     * turned off.
     */
    private void imgSee(int position) {
        PictureConfig pictureConfig = (new PictureConfig.Builder())
                .setListData(imgList)
                .setPosition(position)
                .needDownload(false)
                .build();
        ImagePagerActivity.startActivity(activity, pictureConfig);
    }
}
