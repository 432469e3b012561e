/*
 * Tells whether a push message ID was already seen for an app. The most recent IDs per app are
 * kept in memory and in the push_message_ids SharedPreferences file as one comma-joined string.
 * The first call for an app loads its stored list; later calls use the in-memory queue, and new
 * IDs are saved back at once.
 */
package com.telbevik.pop_mobile;

import android.content.SharedPreferences;

import com.xiaomi.push.service.XMPushService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class PushMessageIdStore {
    public static Object LOCK = new Object();
    public static Map<String, Queue<String>> messageIdQueues = new HashMap();

    public static boolean isDuplicateMessage(XMPushService xmPushService, String appId, String pushId) {
        // One global lock serializes loading, checking and saving across all apps.
        synchronized(LOCK) {
            SharedPreferences sharedPreferences = xmPushService.getSharedPreferences("push_message_ids", 0);
            Queue<String> ids = messageIdQueues.get(appId);
            if (ids == null) {
                String cirId = sharedPreferences.getString(appId, "");
                String[] idsArray = cirId.split(",");
                Queue<String> newIds = new LinkedList();
                String[] storedIds = idsArray;
                int length = idsArray.length;

                for(int i = 0; i < length; ++i) {
                    String id = storedIds[i];
                    newIds.add(id);
                }

                messageIdQueues.put(appId, newIds);
                ids = newIds;
            }

            if (ids.contains(pushId)) {
                return true;
            } else {
                ids.add(pushId);
                // An add that brings a queue to 26 drops its oldest ID, so a queue grown here
                // stays at 25.
                if (ids.size() > 25) {
                    ids.poll();
                }

                String generatedIds = CollectionJoiner.join(ids, ",");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(appId, generatedIds);
                editor.commit();
                return false;
            }
        }
    }
}
