/*
 * Shows a horizontally paged carousel of share images fetched from the server for the code passed
 * in "type", with a dot indicator that follows the pages. The R.id.Facebook, R.id.Instagram and
 * R.id.pictorial buttons first ask for storage permissions, then render ll_content into a PNG on
 * external storage and ask the media scanner to index it. The fragment registers with EventBus in
 * onStart and unregisters in onDestroy, and a sticky ShareSuccessEvent closes it. shareImage
 * separately builds a text-only chooser limited to apps whose package name contains a given
 * substring.
 */
package com.dortaza.guchuang.user.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.dortaza.guchuang.R;
import com.dortaza.guchuang.base.BaseTitleFragment;
import com.dortaza.guchuang.bean.ShareImgEntity;
import com.dortaza.guchuang.event.ShareSuccessEvent;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;
import com.dortaza.guchuang.user.adapter.ShareImgAdapter;
import com.dortaza.guchuang.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 好友分享
public class SharefriendFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Horizontal list that snaps one image per page; initData wires it to the adapter and the
     * indicator.
     */
    private RecyclerView rvlist;
    private CircleIndicator2 indicator;
    private ShareImgAdapter shareImgAdapter;
    /**
     * The layout whose current drawing becomes the saved image.
     */
    private LinearLayout ll_content;
    /**
     * Sent as the "code" request parameter, so initArguments must set it before initData runs.
     */
    private String type;

    /**
     * Stores type under the "type" key, the same key initArguments reads back.
     */
    public static SharefriendFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        SharefriendFragment fragment = new SharefriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the written file's path after a successful save, or an empty string after a failed
     * one; the pictorial button reads it right after the save to choose its toast.
     */
    private String imagePath;


    /**
     * Renders the layout through getBitmap, writes it as a PNG in the external storage root and
     * broadcasts a media scan; the type argument does not change what is written.
     */
    private void viewSaveToImage(LinearLayout linearLayout, String type) {
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        linearLayout.setDrawingCacheBackgroundColor(Color.WHITE);

        // getBitmap runs outside the try, so an exception it throws is not caught here.
        Bitmap mbitmap = getBitmap(linearLayout);
        // Reset first, so a failure anywhere below leaves the path empty rather than stale.
        imagePath = "";
        File imageFile = null;
        try {
            // A file is written only when external storage is mounted. Otherwise the catch block
            // runs, imageFile stays null and no scan is broadcast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdRoot = Environment.getExternalStorageDirectory();
                //  使用毫秒级价时间戳   目的:放在同一目录下 不重复显示
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                // The name is the current time in milliseconds, so a clock reading of 123456789
                // gives "123456789.png".
                imageFile = new File(sdRoot, timeInMillis + ".png");
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // The path is recorded before the bitmap is written; if compress, flush or close
                // throws, the catch block clears it again.
                imagePath = imageFile.getPath();

                LogUtils.e("imagePath=" + imagePath);


                // PNG is lossless, so Android ignores the quality value of 90.
                mbitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } else {
                // Routes unmounted storage into the same catch path as an I/O failure.
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = "";
            imageFile = null;
        }
        LogUtils.e("imagePath=" + imagePath);

        // A failed save clears imageFile, so only a written file is scanned.
        if (ObjectUtils.isNotEmpty(imageFile)) {
            Uri uri = Uri.fromFile(imageFile);
            // Asks the media scanner to index the new file so it appears in the device gallery.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }

        ObjectUtils.isNotEmpty(type);

        linearLayout.destroyDrawingCache();// 保存过后释放资源


    }

    /**
     * Static accessor for the adapter; it returns null until initData has run.
     */
    public static ShareImgAdapter getShareImgAdapter(SharefriendFragment fragment) {
        return fragment.shareImgAdapter;
    }

    /**
     * Height is the sum of the child heights and width is the layout's width, so children 300 and
     * 500 px tall in a 720 px wide layout give a 720x800 RGB_565 bitmap. With no children or an
     * unmeasured layout the height is 0, and Bitmap.createBitmap throws for a zero dimension.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap getBitmap(LinearLayout scrollView) {
        int h = 0;
        //获取布局实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child's background stays white after the save, not only in the image.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so any transparent area is drawn without transparency.
        scrollView.draw(canvas);
        return bitmap;

    }

    /**
     * type stays null when no arguments bundle was set.
     */
    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        if (ObjectUtils.isNotEmpty(arguments)) {
            type = arguments.getString("type");
        }
    }

    /**
     * All four buttons share this fragment's onClick.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        setTitle("Invite friends");
        rvlist = rootView.findViewById(R.id.rvlist);
        indicator = rootView.findViewById(R.id.indicator);
        ll_content = rootView.findViewById(R.id.ll_content);
        rootView.findViewById(R.id.Facebook).setOnClickListener(this);
        rootView.findViewById(R.id.Twitter).setOnClickListener(this);
        rootView.findViewById(R.id.Instagram).setOnClickListener(this);
        rootView.findViewById(R.id.pictorial).setOnClickListener(this);
    }

    /**
     * The adapter starts with no data. The indicator's data observer is registered so its dot
     * count updates when setNewData delivers the images later.
     */
    @Override
    public void initData() {
        super.initData();
        shareImgAdapter = new ShareImgAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvlist.setLayoutManager(linearLayoutManager);
        rvlist.setAdapter(shareImgAdapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvlist);
        indicator.attachToRecyclerView(rvlist, snapHelper);
        shareImgAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());



        Map<String, String> map = new HashMap<>();
        map.put("code", type);
        JavaHttpRequest.getShareImgInit(map, new HttpCallback<ShareImgEntity>() {
            // Only onSuccess is overridden. It passes the QR code to the adapter through setBg,
            // then replaces the list with the server's images.
            @Override
            public void onSuccess(BaseResponse<ShareImgEntity> response) {
                ShareImgEntity shareImgEntity = response.getObject();
                shareImgAdapter.setBg(shareImgEntity.getQrcode());
                shareImgAdapter.setNewData(shareImgEntity.getM_share_img());
            }
        });

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_share_friend;
    }

    /**
     * RxPermissions emits true only when every requested permission is granted. The save runs
     * later, inside the subscriber, not during the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Facebook:
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        viewSaveToImage(ll_content, "facebook");
                    } else {
                        ToastUtil.showToastCenter("请开启权限");
                    }
                });


                break;
            // This button performs no action.
            case R.id.Twitter:

                break;
            case R.id.Instagram:
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        viewSaveToImage(ll_content, "instagram");
                    } else {
                        ToastUtil.showToastCenter("请开启权限");
                    }
                });
                break;
            case R.id.pictorial:
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // The save runs on the same thread before the toast, so imagePath already
                        // reflects this save's result.
                        viewSaveToImage(ll_content, "");
                        // A failed save leaves imagePath empty.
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

    /**
     * Unregistering only here keeps the subscription through onStop and onStart cycles until the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * As a sticky subscriber, it also receives a ShareSuccessEvent posted before registration as
     * soon as onStart registers it, then removes the fragment through removeFragment2.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareSuccessEvent event) {
        removeFragment2();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if an object registers twice, and onStart can run many times before
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }





    /**
     * Queries every activity that accepts a plain-text send and keeps those whose package name
     * contains shareApp. It then opens a chooser over the matches, showing a toast when nothing
     * matches.
     */
    public void shareImage(String title, String content, String shareApp) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> packageList = packageManager.queryIntentActivities(intent, 0);
        if (packageList.isEmpty()) {
            ToastUtil.showToastCenter("No apps to share");
        } else {
            List<LabeledIntent> intentList = new ArrayList<>();
            Iterator<ResolveInfo> iterator = packageList.iterator();

            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Substring match: shareApp "abc" keeps both "com.abc" and "org.abcd.app". An
                // empty shareApp keeps every result.
                if (activityInfo.packageName.contains(shareApp)) {
                    Intent targetIntent = new Intent();
                    targetIntent.setAction(Intent.ACTION_SEND);
                    // An explicit component makes each entry launch exactly that activity.
                    targetIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                    targetIntent.putExtra(Intent.EXTRA_TEXT, content);
                    targetIntent.setType("text/plain");
                    // The label and icon are taken from the resolved activity, so the chooser
                    // shows each app as installed.
                    intentList.add(new LabeledIntent(targetIntent, activityInfo.packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                }
            }

            if (intentList.size() > 0) {
                // The last match becomes the chooser's main intent and the rest go in
                // EXTRA_INITIAL_INTENTS. With matches A, B and C, C is the target and A and B are
                // extra entries; with one match the extra array is empty.
                Intent chooserIntent = Intent.createChooser(
                        intentList.remove(intentList.size() - 1),
                        "Select to share");
                if (chooserIntent == null) {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
                startActivity(chooserIntent);
            } else {
                ToastUtil.showToastCenter("No apps to share");
            }
        }
    }


}
