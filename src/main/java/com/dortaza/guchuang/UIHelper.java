/*
 * Gathers static navigation helpers: each goHomePage overload builds its intent through
 * HomeActivity.newInstance and each goUserPage overload through UserActivity.newInstance, passing
 * the TypeContent that selects the page plus any extra data, then starts it from the calling
 * activity. goMainPage opens MainActivity and finishes the caller. The string constants are public
 * key names for other classes, and no method in this class uses them.
 */
package com.dortaza.guchuang;

import android.app.Activity;

import com.dortaza.guchuang.bean.model.TypeContent;
import com.dortaza.guchuang.home.activity.HomeActivity;
import com.dortaza.guchuang.user.activity.UserActivity;

import java.io.Serializable;

public class UIHelper {
    public static final String ID = "ID";
    public static final String NAME = "name";
    public static final String ENTITY = "entity";
    public static final String CONTENT = "content";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String MONEY = "money";
    public static final String NUM = "num";
    public static final String COMPANY = "company";
    public static final String WEBVIEW = "webview";
    public static final String CUSTOM = "custom";

    /**
     * The goHomePage overloads differ only in the extra data handed to HomeActivity.newInstance;
     * how it is stored depends on that method.
     */
    public static void goHomePage(Activity activity, TypeContent typeContent) {
        activity.startActivity(HomeActivity.newInstance(activity, typeContent));
    }

    public static void goHomePage(Activity activity, TypeContent typeContent, String content) {
        activity.startActivity(HomeActivity.newInstance(activity, typeContent, content));
    }
    public static void goHomePage(Activity activity, TypeContent typeContent, String id, String content) {
        activity.startActivity(HomeActivity.newInstance(activity, typeContent, id, content));
    }

    /**
     * The int overload is chosen for numeric ids, so a call with the literal 5 takes this path
     * while "5" takes the String overloads.
     */
    public static void goHomePage(Activity activity, TypeContent typeContent, int id) {
        activity.startActivity(HomeActivity.newInstance(activity, typeContent, id));
    }

    public static void goHomePage(Activity activity, TypeContent typeContent, Serializable content) {
        activity.startActivity(HomeActivity.newInstance(activity, typeContent, content));
    }

    public static void goUserPage(Activity activity, TypeContent typeContent) {
        activity.startActivity(UserActivity.newInstance(activity, typeContent));
    }

    public static void goUserPage(Activity activity, TypeContent typeContent, String expressCode) {
        activity.startActivity(UserActivity.newInstance(activity,typeContent,expressCode));
    }

    /**
     * MainActivity passes a web URL and a page title through this overload, so the two strings are
     * not always express data.
     */
    public static void goUserPage(Activity activity, TypeContent typeContent, String expressCode, String expressCompany) {
        activity.startActivity(UserActivity.newInstance(activity,typeContent,expressCode,expressCompany));
    }

    public static void goUserPage(Activity activity, TypeContent typeContent, int number) {
        activity.startActivity(UserActivity.newInstance(activity, typeContent, number));
    }

    public static void goUserPage(Activity activity, TypeContent typeContent, Serializable serializable) {
        activity.startActivity(UserActivity.newInstance(activity, typeContent, serializable));
    }

    /**
     * Finishing the caller after starting MainActivity removes it from the back stack, so pressing
     * Back on the main screen does not return to it.
     */
    public static void goMainPage(Activity activity) {
        activity.startActivity(MainActivity.newInstance(activity));
        activity.finish();
    }

    public static void goVipPage(Activity activity) {

    }
}
