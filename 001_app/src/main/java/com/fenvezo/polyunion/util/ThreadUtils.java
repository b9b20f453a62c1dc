/*
 * Provides a shared background pool and main-thread posting, so blocking network work leaves the
 * caller and results are delivered on the UI thread. The static block picks the executor once at
 * class load, and every runOnBackground call uses it.
 */
package com.fenvezo.polyunion.util;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    public static void runOnBackground(Runnable r) {
        // A null task, a missing executor or a rejected execute is dropped without error, and the
        // task simply never runs.
        if (r == null) return;
        if (EXECUTOR != null) {
            try {
                EXECUTOR.execute(r);
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (MAIN_HANDLER != null) {
            // Posts to the main looper's queue and returns at once, even when already on the main
            // thread.
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        if (MAIN_HANDLER != null) {
            MAIN_HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs this gives 5 core threads and up to 9 in total; extra threads start only once
     * the 256-slot queue is full, and with DiscardPolicy a task arriving after that is dropped.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Executor EXECUTOR;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                           MAXIMUM_POOL_SIZE,
                           10L, TimeUnit.SECONDS,
                           new LinkedBlockingQueue<Runnable>(256),
                           new ThreadPoolExecutor.DiscardPolicy());
        } else {
            Executor executor;

            try {
                // Before API 11, the pool AsyncTask keeps in its private sExecutor field is reused
                // through reflection; if that fails, a new pool is built that discards the oldest
                // queued task instead of the new one.
                Field f = AsyncTask.class.getDeclaredField("sExecutor");
                f.setAccessible(true);
                executor = (Executor) f.get(null);
            } catch (Exception ignored) {
                executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                               MAXIMUM_POOL_SIZE,
                               10L, TimeUnit.SECONDS,
                               new LinkedBlockingQueue<Runnable>(256),
                               new ThreadPoolExecutor.DiscardOldestPolicy());
            }

            EXECUTOR = executor;
        }
    }


}
