/*
 * A lazily created single instance starts one ScreenShotFileObserver per screenshot folder. It
 * keeps them in a list, which holds them referenced while they watch.
 */
package com.telbevik.pop_mobile.utils.screenshot;

import android.os.Environment;

import com.telbevik.pop_mobile.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the folders the system saves screenshots to (Pictures/Screenshots, DCIM/Screenshots)
 * and logs each screenshot taken there.
 */
public class ScreenShotFileObserverManager {
    private static ScreenShotFileObserverManager instance;
    private final List<ScreenShotFileObserver> observers = new ArrayList<>();

    /**
     * Synchronized, so two threads can't create two instances.
     */
    public static synchronized ScreenShotFileObserverManager getInstance() {
        if (instance == null) {
            instance = new ScreenShotFileObserverManager();
        }
        return instance;
    }

    /** Starts watching once; later calls keep the running observers. */
    public synchronized void registerFileObserver() {
        // The filled list is the only marker that watching has already started.
        if (!observers.isEmpty()) {
            return;
        }
        for (String base : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            // For example, the Pictures folder plus Screenshots; new File does not create the
            // folder.
            final File dir = new File(Environment.getExternalStoragePublicDirectory(base), "Screenshots");
            ScreenShotFileObserver observer = new ScreenShotFileObserver(dir.getAbsolutePath());
            // The listener only logs; the final dir is captured for the message.
            observer.setListener(() -> LogUtils.INSTANCE.d("screenshot saved in " + dir));
            observer.startWatching();
            observers.add(observer);
        }
    }
}
