// Stand-in for AppsFlyer's AFInAppEventType: the event names the app logs.
package com.appsflyer;

public class AFInAppEventType {
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
}
