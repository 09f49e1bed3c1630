package com.example.magicvoice.effects.voice;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread at once and then every interval, until stopped.
 */
public class EasyTimer {

    public interface CallBack {
        void execute();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;

    public EasyTimer(final long intervalMs, final CallBack callBack) {
        tick = new Runnable() {
            @Override
            public void run() {
                callBack.execute();
                // The reposting happens after each callback, so the interval counts from the
                // callback's end and the ticks drift by its run time.
                handler.postDelayed(this, intervalMs);
            }
        };
        // The timer starts here, but the first call runs on a later turn of the main loop, not
        // inside the constructor.
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
