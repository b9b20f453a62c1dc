/*
 * Declares the storage contract behind the repository. Each blocking method has an Async twin that
 * wraps the same operation in an RxJava Observable. Favourites are reached either by the package
 * name and user id pair or by a whole AppInfoEntity. Scan results are written from a Context under
 * a string key and read back either as the stored WifiScanResultEntity or as a list of
 * VScanResult.
 */
package app.data.repo;

import android.content.Context;

import com.ixvirex.adocker.virtual.remote.vloc.VScanResult;

import java.util.List;

import data.entity.AppInfoEntity;
import data.entity.WifiScanResultEntity;
import io.reactivex.Observable;

/**
 * The app's local store: favourite apps keyed by package and user, and Wi-Fi scan results cached
 * by a key (an address). The Async forms do the same work when subscribed.
 */
public interface DataSource {

    /**
     * Identifies the favourite by the same package and user pair that getFavorite and
     * getFavoriteAsync take.
     */
    Integer removeFavoriteByKey(String packageName, int userId);

    Observable<Integer> removeFavoriteByKeyAsync(String packageName, int userId);

    /**
     * Takes the whole entity instead of the package and user pair.
     */
    Integer removeFavorite(AppInfoEntity appInfoEntity);

    Observable<Integer> removeFavoriteAsync(AppInfoEntity appInfoEntity);

    /**
     * Varargs, so one call can add one or several favourites and gets a single long array back.
     */
    long[] insertFavorites(AppInfoEntity... appInfoEntities);

    Observable<long[]> insertFavoritesAsync(AppInfoEntity... appInfoEntities);

    /**
     * Completes without a value when there is no such favourite.
     */
    Observable<AppInfoEntity> getFavoriteAsync(String packageName, int userId);

    /**
     * Blocking counterpart of getFavoriteAsync, looked up by the same package and user pair.
     */
    AppInfoEntity getFavorite(String packageName, int userId);

    Observable<List<AppInfoEntity>> getAllFavoritesAsync();

    List<AppInfoEntity> getAllFavorites();

    /**
     * Stores the device's current Wi-Fi scan results under key.
     */
    void cacheScanResults(Context context, String key);

    /**
     * Reads the stored entity for a key, while getCachedScanResults gives the same cache as
     * VScanResult objects.
     */
    WifiScanResultEntity getScanResult(String key);

    /**
     * Takes an entity rather than a key, so a caller first gets it through getScanResult.
     */
    void removeScanResult(WifiScanResultEntity entity);

    /**
     * Null when nothing is cached under key.
     */
    List<VScanResult> getCachedScanResults(String key);
}
