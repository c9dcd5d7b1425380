/*
 * Shows an invitation screen whose carousel holds four share cards. The cards are built locally
 * from the LuckEntity passed in "type" and a QR code fetched with the fixed code "zero_box". The
 * R.id.wechat and R.id.fridendshap buttons post ShareFriendEvent for another subscriber to handle.
 * R.id.pictorial asks for storage permissions, saves ll_content as a PNG on external storage and
 * reports the result in a toast. EventBus registration spans onStart to onDestroy, and a sticky
 * ShareSuccessEvent closes the fragment.
 */
package com.dortaza.guchuang.user.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.LuckEntity;
import com.dortaza.guchuang.bean.MShareImgBean;
import com.dortaza.guchuang.bean.ShareImgEntity;
import com.dortaza.guchuang.event.ShareFriendEvent;
import com.dortaza.guchuang.event.ShareSuccessEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.rxjava.InitDataFactory;
import com.dortaza.guchuang.user.adapter.ShareImgAdapter1;
import com.dortaza.guchuang.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 遇此邀请
public class SharefriendFragment1 extends BaseTitleFragment implements View.OnClickListener {

    private RecyclerView rvlist;
    private CircleIndicator2 indicator;
    private ShareImgAdapter1 shareImgAdapter;
    private LinearLayout ll_content;
    /**
     * Draw result whose prices, name and image fill every card; initData's callback dereferences
     * it, so it must be set before the response arrives.
     */
    private LuckEntity type;
    /**
     * Labels showing the maximum diamond reward for each share target, filled in initData from
     * InitDataFactory.
     */
    private TextView tv_wechat,tv_fridendshap;

    /**
     * Accepts any Serializable, but initArguments casts it to LuckEntity, so any other type fails
     * with ClassCastException there.
     */
    public static SharefriendFragment1 newInstance(Serializable type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        SharefriendFragment1 fragment = new SharefriendFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Absolute path of the last written image, or an empty string after a failed save; the
     * pictorial click reads it immediately after saving.
     */
    private String imagePath;


    /**
     * Draws the layout through getBitmap and writes it as a PNG named by the current milliseconds
     * in the external storage root. A successful write triggers a media scan.
     */
    private void viewSaveToImage(LinearLayout linearLayout) {
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        linearLayout.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap mbitmap = getBitmap(linearLayout);
        imagePath = "";
        File imageFile = null;
        try {
            // Unmounted storage takes the throw branch, so the catch block resets both the path
            // and the file.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdRoot = Environment.getExternalStorageDirectory();
                //  使用毫秒级价时间戳   目的:放在同一目录下 不重复显示
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                imageFile = new File(sdRoot, timeInMillis + ".png");
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // The path is set before writing, and the catch block clears it if writing fails.
                imagePath = imageFile.getAbsolutePath();
                mbitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = "";
            imageFile = null;
        }
        LogUtils.e("imagePath=" + imagePath);

        // imageFile is non-null only when every write step succeeded.
        if (ObjectUtils.isNotEmpty(imageFile)) {
            Uri uri = Uri.fromFile(imageFile);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }


        linearLayout.destroyDrawingCache();// 保存过后释放资源


    }

    /**
     * Static accessors exposing the draw result and adapter; both return null until initArguments
     * or initData has set them.
     */
    public static LuckEntity getLuckEntity(SharefriendFragment1 fragment) {
        return fragment.type;
    }

    public static ShareImgAdapter1 getShareImgAdapter(SharefriendFragment1 fragment) {
        return fragment.shareImgAdapter;
    }

    /**
     * Bitmap height is the sum of the child heights. Two children of 400 and 600 px in a 1080 px
     * wide layout give 1080x1000, and zero total height makes createBitmap throw.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap getBitmap(LinearLayout scrollView) {
        int h = 0;
        //获取布局实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // The white child backgrounds persist on screen after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments)) {
            // The cast requires the argument passed to newInstance to be a LuckEntity.
            type = (LuckEntity) arguments.getSerializable("type");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("邀请好友");
        rvlist = rootView.findViewById(R.id.rvlist);
        indicator = rootView.findViewById(R.id.indicator);
        ll_content = rootView.findViewById(R.id.ll_content);
        tv_wechat = rootView.findViewById(R.id.tv_wechat);
        tv_fridendshap = rootView.findViewById(R.id.tv_fridendshap);
        rootView.findViewById(R.id.wechat).setOnClickListener(this);
        rootView.findViewById(R.id.fridendshap).setOnClickListener(this);
        rootView.findViewById(R.id.pictorial).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads reward amounts from the entity InitDataFactory holds, so that data must be loaded
        // before this screen opens.
        tv_fridendshap.setText("最高"+ InitDataFactory.getInitEntity().getWechat_circle_of_friends()+"钻石");
        tv_wechat.setText("最高"+ InitDataFactory.getInitEntity().getWechat_friend()+"钻石");
        shareImgAdapter = new ShareImgAdapter1(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvlist.setLayoutManager(linearLayoutManager);
        rvlist.setAdapter(shareImgAdapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvlist);
        indicator.attachToRecyclerView(rvlist, snapHelper);
        // Keeps the indicator's dot count in step with the four cards set later.
        shareImgAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());


        Map<String, String> map = new HashMap<>();
        // The request code is fixed, unlike the caller-supplied code elsewhere.
        map.put("code", "zero_box");
        JavaHttpRequest.getShareImgInit(map, new HttpCallback<ShareImgEntity>() {
            @Override
            public void onSuccess(BaseResponse<ShareImgEntity> response) {
                ShareImgEntity shareImgEntity = response.getObject();
                // Builds four cards with ids 1 to 4 that share the name, image and QR code. With
                // userPrice 9.9 and price 199 the text reads "#我在天天盲盒用9.9元抽中价值199元#"; only the
                // first card omits the closing "#".
                List<MShareImgBean> m_share_img = new ArrayList<>();
                m_share_img.add(new MShareImgBean(1,
                        "#我在天天盲盒用" + type.getUserPrice() + "元抽中价值" + type.getPrice() + "元"
                        , type.getName(), type.getImg(), shareImgEntity.getQrcode()));
                m_share_img.add(new MShareImgBean(2,
                        "#我在天天盲盒用" + type.getUserPrice() + "元抽中价值" + type.getPrice() + "元#"
                        , type.getName(), type.getImg(), shareImgEntity.getQrcode()));
                m_share_img.add(new MShareImgBean(3,
                        "#我在天天盲盒用" + type.getUserPrice() + "元抽中价值" + type.getPrice() + "元#"
                        , type.getName(), type.getImg(), shareImgEntity.getQrcode()));
                m_share_img.add(new MShareImgBean(4,
                        "#我在天天盲盒用" + type.getUserPrice() + "元抽中价值" + type.getPrice() + "元#"
                        , type.getName(), type.getImg(), shareImgEntity.getQrcode()));
                shareImgAdapter.setNewData(m_share_img);
            }
        });

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_share_friend1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                // Only posts the event with target "1"; the subscriber decides how to share.
                EventBus.getDefault().post(new ShareFriendEvent("1","share_friend"));
                break;
            case R.id.fridendshap:
                // Same as the button above but with target "2".
                EventBus.getDefault().post(new ShareFriendEvent("2","share_friend"));
                break;
            case R.id.pictorial:
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    // RxPermissions emits true only when both permissions are granted.
                    if (aBoolean) {
                        viewSaveToImage(ll_content);
                        ToastUtil.showToastCenter(ObjectUtils.isNotEmpty(imagePath) ? "图片已保存到相册" : "图片保存失败");
                    } else {
                        ToastUtil.showToastCenter("请开启权限");
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart; the subscription lasts until destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Sticky delivery means a ShareSuccessEvent posted before this fragment started still closes
     * it once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSuccessEvent event) {
        removeFragment2();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids the exception EventBus throws on a second registration when onStart
        // runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }






}
