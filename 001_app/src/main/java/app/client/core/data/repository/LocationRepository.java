/*
 * One asynchronous query that resolves with the cloned app list or rejects with a Throwable, and
 * never reports progress.
 */
package app.client.core.data.repository;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import org.jdeferred2.Promise;

import java.util.List;

/**
 * The cloned apps the location settings list.
 */
public interface LocationRepository {
    Promise<List<VirtualAppInfo>, Throwable, Void> getAllApps();
}
