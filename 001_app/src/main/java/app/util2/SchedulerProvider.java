/*
 * Hands presenters the io scheduler for blocking work and the Android main-thread scheduler for
 * view updates. mainThread, getIoScheduler and getUiScheduler are aliases that return the same
 * schedulers as ui and io.
 */
package app.util2;

import javax.inject.Inject;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers presenters subscribe and observe on: background work on io, results on the main thread.
 */
public class SchedulerProvider {

    @Inject
    public SchedulerProvider() {
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public Scheduler mainThread() {
        return ui();
    }

    public Scheduler getIoScheduler() {
        return io();
    }

    public Scheduler getUiScheduler() {
        return ui();
    }
}
