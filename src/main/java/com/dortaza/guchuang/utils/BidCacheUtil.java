/*
 * Keeps a process-wide record of viewed IDs as map keys that map to themselves; isRead checks
 * membership and onDestroy forgets all of them.
 */
package com.dortaza.guchuang.utils;

import java.util.HashMap;

/**
 * 已读标识
 */

public class BidCacheUtil {
    // 储存单据浏览过的ID
    private static HashMap<String, String> singlePurchaseIDs = new HashMap<>();


    /**
     * 根据bidID判断是否读过 || id 为空的情况
     */
    public static boolean isRead(String sourceId) {
        // A null ID always counts as unread.
        if (sourceId == null)
            return false;

        if (null != singlePurchaseIDs.get(sourceId))
            return true;
        else
            return false;
    }

    public static void onDestroy() {
        singlePurchaseIDs.clear();
    }

    public static void putBidID(String sourceId) {
        // Storing the same ID again leaves a single entry.
        singlePurchaseIDs.put(sourceId, sourceId);
    }

}
