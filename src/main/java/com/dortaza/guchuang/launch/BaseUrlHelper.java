package com.dortaza.guchuang.launch;

import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.EntityCallback;
import com.dortaza.guchuang.net.core.RetrofitUtil;
import com.dortaza.guchuang.utils.MDUtil;
import com.dortaza.guchuang.utils.StringToAscii;
import com.dortaza.guchuang.utils.URLManager;

import java.util.Arrays;
import java.util.List;

public class BaseUrlHelper {
    private static final String DOMAIN_ONE = "https://storage-bucket.oss.example/bgi.txt";
    private List<String> baseUrlList;
    private int size = 1;
    private BaseUrlCheckListener baseUrlCheckListener;

    public BaseUrlHelper(BaseUrlCheckListener baseUrlCheckListener) {
        this.baseUrlCheckListener = baseUrlCheckListener;
    }

    private void onSuccess() {
        baseUrlCheckListener.onSuccess();
    }

    private void onError() {
        if (baseUrlList == null || size == baseUrlList.size()) {
            baseUrlCheckListener.onFail();
        } else {
            URLManager.updateBaseUrl(size);
            size++;
        }
    }

    //直接网络请求
    public void getBaseURL() {
        // The timestamp query parameter makes each request URL unique so caches never serve an old
        // list.
        JavaHttpRequest.getBaseUrl(DOMAIN_ONE + "?t=" + System.currentTimeMillis(), new EntityCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                BaseUrlHelper.this.onError();
            }

            @Override
            public void onSuccess(String baseUrlString) {
                initFromPayload(baseUrlString);
            }
        });
    }

    public void getBaseURLJustOnce() {
        // Single attempt: a network failure goes straight to onFail.
        JavaHttpRequest.getBaseUrl(DOMAIN_ONE + "?t=" + System.currentTimeMillis(), new EntityCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                baseUrlCheckListener.onFail();
            }

            @Override
            public void onSuccess(String baseUrlString) {
                initFromPayload(baseUrlString);
            }
        });
    }

    // The payload is hex text between the "5B2D3E" and "3C2D5D" markers; decoded it is a "|"-separated URL list
    private void initFromPayload(String baseUrlString) {
        // Only the first occurrence of each marker counts; indexOf gives -1 when a marker is
        // absent.
        int start = baseUrlString.indexOf("5B2D3E");
        int end = baseUrlString.indexOf("3C2D5D");
        // A missing end marker gives end = -1, so end - start is negative and the else branch
        // runs.
        if (start >= 0 && end <= baseUrlString.length() && end - start >= 0) {
            // Example: "xx5B2D3EABCD3C2D5D" gives start = 2 and end = 12; substring(2, 12) is
            // "5B2D3EABCD", and dropping the six-character start marker leaves "ABCD".
            baseUrlString = baseUrlString.substring(start, end).substring(6);
            baseUrlString = StringToAscii.convertHexToString(baseUrlString);
            baseUrlString = MDUtil.mdDecrypt(baseUrlString);
            // The pipe is escaped because split takes a regex; trailing empty entries are dropped.
            String[] baseUrls = baseUrlString.split("\\|");
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
            baseUrlList = Arrays.asList(baseUrls);
            URLManager.setBaseUrlList(baseUrlList);
            // The list must be stored in URLManager before a random entry is picked from it.
            RetrofitUtil.changeBaseUrl(URLManager.getBaseUrlRandom());
            onSuccess();
        } else {
            baseUrlCheckListener.onFail();
        }
    }
}
