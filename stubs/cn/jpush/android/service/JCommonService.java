/*
 * Stand-in for JPush (not served here): the service an app subclasses and declares so that the
 * JPush link can run in its process; there is no link here.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
