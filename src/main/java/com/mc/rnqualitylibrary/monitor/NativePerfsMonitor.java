/*
 * Samples the app from a shared singleton whose state lives on the main thread. Start and stop
 * post their work to a Handler on the main looper, so started, the counters and the Choreographer
 * callback are only touched from that thread. While started, a frame callback counts frames and
 * posts itself again. A one-second sampler turns the changes since the last sample into CPU, FPS
 * and heap events on the default EventBus.
 */
package com.mc.rnqualitylibrary.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.Choreographer;

import com.mc.rnqualitylibrary.eventbus.CpuRateChangedEvent;
import com.mc.rnqualitylibrary.eventbus.FPSRateChangedEvent;
import com.mc.rnqualitylibrary.eventbus.MemoryRateChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Samples the app once a second on the main thread while started: CPU use of this process over
 * all cores, Java heap use, and frames drawn, each posted as a rate event.
 */
public class NativePerfsMonitor {

    private static final long INTERVAL_MS = 1000;
    private static final NativePerfsMonitor INSTANCE = new NativePerfsMonitor();

    private Handler handler;
    private boolean started;
    private long lastCpuTime;
    private long lastRealtime;
    private int frames;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            frames++;
            // Posting again on each frame keeps the count going; once started is false, the chain
            // ends at the next frame.
            if (started) Choreographer.getInstance().postFrameCallback(this);
        }
    };

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            long cpuTime = Process.getElapsedCpuTime();
            long realtime = SystemClock.elapsedRealtime();
            long wall = realtime - lastRealtime;
            // A zero interval would divide by zero, so CPU and FPS are skipped then, while memory
            // is still posted.
            if (wall > 0) {
                // CPU milliseconds over wall milliseconds, per core: 800 ms of CPU in 1000 ms on 4
                // cores gives 20 percent.
                float cpu = (cpuTime - lastCpuTime) * 100f / wall / Runtime.getRuntime().availableProcessors();
                EventBus.getDefault().post(new CpuRateChangedEvent(cpu));
                // Frames times 1000 over the elapsed ms: 58 frames in 1016 ms gives 57 after
                // integer division.
                EventBus.getDefault().post(new FPSRateChangedEvent((int) (frames * 1000 / wall)));
            }
            Runtime runtime = Runtime.getRuntime();
            // Used heap as a percent of the heap limit, for example 64 MB of 256 MB gives 25.
            EventBus.getDefault().post(new MemoryRateChangedEvent((runtime.totalMemory() - runtime.freeMemory()) * 100f / runtime.maxMemory()));
            lastCpuTime = cpuTime;
            lastRealtime = realtime;
            frames = 0;
            // Rescheduling only while started lets stop end the loop, and removeCallbacks drops
            // any run still pending.
            if (started) handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static NativePerfsMonitor getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
    }

    public void startNativePerfsMonitor() {
        init();
        handler.post(() -> {
            // Blocks a second start, which would schedule two samplers and two frame chains.
            if (started) return;
            started = true;
            // Baselines taken here make the first sample cover only the first second.
            lastCpuTime = Process.getElapsedCpuTime();
            lastRealtime = SystemClock.elapsedRealtime();
            frames = 0;
            Choreographer.getInstance().postFrameCallback(frameCallback);
            handler.postDelayed(sample, INTERVAL_MS);
        });
    }

    public void stopNativePerfsMonitor() {
        init();
        handler.post(() -> {
            started = false;
            handler.removeCallbacks(sample);
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        });
    }
}
