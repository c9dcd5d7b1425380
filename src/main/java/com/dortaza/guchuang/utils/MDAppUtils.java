/*
 * Stores and restores any Serializable under a key in the private md_app_objects preferences file.
 * saveObject writes its Java serialization as one Base64 line. restoreObject reverses that and
 * returns a plain Object the caller must cast. Failures on either side are swallowed, so a caller
 * sees no exception, only a missing value.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in preferences as Base64 of their Java serialization.
 */
public class MDAppUtils {
    private static final String FILE_NAME = "md_app_objects";

    private static SharedPreferences getSp() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveObject(String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // commit writes synchronously, so a restoreObject right after sees the value. A
            // serialization error earlier skips this line and keeps any old value under key.
            getSp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under key or the stored copy no longer reads (e.g. the class
     * changed since it was written).
     */
    public static Object restoreObject(String key) {
        String text = getSp().getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // NO_WRAP on both sides keeps the encoding matched.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
