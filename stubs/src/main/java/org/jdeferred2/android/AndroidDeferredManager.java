// Stand-in for jdeferred-android's AndroidDeferredManager (not served here): a DefaultDeferredManager
// whose promises call their done/fail/progress callbacks on the main looper.
package org.jdeferred2.android;

import android.os.Handler;
import android.os.Looper;

import org.jdeferred2.DeferredFutureTask;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DefaultDeferredManager;
import org.jdeferred2.impl.DeferredObject;

public class AndroidDeferredManager extends DefaultDeferredManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public <D, P> Promise<D, Throwable, P> when(DeferredFutureTask<D, P> task) {
        return onMain(super.when(task));
    }

    @Override
    public <D, F, P> Promise<D, F, P> when(Promise<D, F, P> promise) {
        return onMain(super.when(promise));
    }

    private static <D, F, P> Promise<D, F, P> onMain(Promise<D, F, P> promise) {
        DeferredObject<D, F, P> deferred = new DeferredObject<>();
        // This stub always posts callbacks to the main looper, whereas jdeferred-android lets
        // AndroidExecutionScopeAware callbacks ask for background execution instead.
        promise.done(result -> MAIN.post(() -> deferred.resolve(result)))
                .fail(reason -> MAIN.post(() -> deferred.reject(reason)))
                .progress(progress -> MAIN.post(() -> deferred.notify(progress)));
        return deferred.promise();
    }
}
