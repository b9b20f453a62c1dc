/*
 * Stores favourite clones and cached scan results in one SQLite database at version 1. Favourites
 * are keyed by package name plus user id and always come back ordered by sortIndex. Scan results
 * are keyed by an address string and hold a serialized blob. Each blocking method has an
 * Observable twin that wraps it lazily, so the query runs on whichever scheduler the subscriber
 * chooses.
 */
package app.data.repo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvirex.adocker.virtual.remote.vloc.VScanResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import data.entity.AppInfoEntity;
import data.entity.WifiScanResultEntity;
import io.reactivex.Observable;

/**
 * DataSource over one SQLite database, with a table for each entity (named and keyed as the
 * entities' annotations say). Inserting a row with an existing key replaces it.
 */
@Singleton
public class DataRepository extends SQLiteOpenHelper implements DataSource {

    private static final String FAVORITES = "AppInfoEntity";
    private static final String SCANS = "VWifiScanResults";
    /**
     * The selection shared by lookups and deletes, filled by key() in this order.
     */
    private static final String FAVORITE_KEY = "package_name = ? AND user_id = ?";

    @Inject
    public DataRepository(Context context) {
        super(context, "adocker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows at most one row per package and user, which
        // CONFLICT_REPLACE relies on.
        db.execSQL("CREATE TABLE " + FAVORITES + " (package_name TEXT NOT NULL, user_id INTEGER NOT NULL,"
                + " label TEXT, versionCode INTEGER NOT NULL, flags INTEGER NOT NULL, icon BLOB,"
                + " sortIndex INTEGER NOT NULL, PRIMARY KEY (package_name, user_id))");
        // One row per address. A new cache for the same address overwrites the old one.
        db.execSQL("CREATE TABLE " + SCANS + " (address TEXT NOT NULL PRIMARY KEY, data BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The user id is bound as text. SQLite's INTEGER affinity on user_id makes it compare as a
     * number.
     */
    private static String[] key(String packageName, int userId) {
        return new String[]{packageName, String.valueOf(userId)};
    }

    @Override
    public Integer removeFavoriteByKey(String packageName, int userId) {
        // Returns the number of rows deleted, 0 or 1 because of the primary key.
        return getWritableDatabase().delete(FAVORITES, FAVORITE_KEY, key(packageName, userId));
    }

    @Override
    public Observable<Integer> removeFavoriteByKeyAsync(String packageName, int userId) {
        // fromCallable delays the delete until subscription.
        return Observable.fromCallable(() -> removeFavoriteByKey(packageName, userId));
    }

    @Override
    public Integer removeFavorite(AppInfoEntity appInfoEntity) {
        return removeFavoriteByKey(appInfoEntity.getPackageName(), appInfoEntity.getUserId());
    }

    @Override
    public Observable<Integer> removeFavoriteAsync(AppInfoEntity appInfoEntity) {
        return Observable.fromCallable(() -> removeFavorite(appInfoEntity));
    }

    @Override
    public long[] insertFavorites(AppInfoEntity... appInfoEntities) {
        SQLiteDatabase db = getWritableDatabase();
        long[] ids = new long[appInfoEntities.length];
        // All rows commit together. If any step throws, endTransaction runs without success and
        // rolls every row back.
        db.beginTransaction();
        try {
            for (int i = 0; i < appInfoEntities.length; i++) {
                AppInfoEntity entity = appInfoEntities[i];
                ContentValues values = new ContentValues();
                values.put("package_name", entity.getPackageName());
                values.put("user_id", entity.getUserId());
                values.put("label", entity.getLabel());
                values.put("versionCode", entity.getVersionCode());
                values.put("flags", entity.getFlags());
                values.put("icon", entity.getIcon());
                values.put("sortIndex", entity.getSortIndex());
                // An existing row with the same package and user is replaced. The returned id is
                // the new row id, or -1 when the insert fails.
                ids[i] = db.insertWithOnConflict(FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An empty argument list gives an empty array and an empty transaction.
        return ids;
    }

    @Override
    public Observable<long[]> insertFavoritesAsync(AppInfoEntity... appInfoEntities) {
        return Observable.fromCallable(() -> insertFavorites(appInfoEntities));
    }

    @Override
    public Observable<AppInfoEntity> getFavoriteAsync(String packageName, int userId) {
        // defer plus empty avoids emitting null, which RxJava rejects. A missing favourite
        // completes without a value.
        return Observable.defer(() -> {
            AppInfoEntity entity = getFavorite(packageName, userId);
            return entity == null ? Observable.<AppInfoEntity>empty() : Observable.just(entity);
        });
    }

    @Override
    public AppInfoEntity getFavorite(String packageName, int userId) {
        List<AppInfoEntity> found = queryFavorites(FAVORITE_KEY, key(packageName, userId));
        // The primary key leaves at most one match.
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public Observable<List<AppInfoEntity>> getAllFavoritesAsync() {
        return Observable.fromCallable(this::getAllFavorites);
    }

    @Override
    public List<AppInfoEntity> getAllFavorites() {
        return queryFavorites(null, null);
    }

    /**
     * A null selection returns every row. Rows are sorted by sortIndex either way.
     */
    private List<AppInfoEntity> queryFavorites(String selection, String[] args) {
        List<AppInfoEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(FAVORITES, new String[]{"package_name", "user_id",
                "label", "versionCode", "flags", "icon", "sortIndex"}, selection, args, null, null, "sortIndex")) {
            while (c.moveToNext()) {
                // The column indexes follow the projection's order, so the projection and these
                // reads must change together.
                AppInfoEntity entity = new AppInfoEntity(c.getString(0), c.getInt(1));
                entity.setLabel(c.getString(2));
                entity.setVersionCode(c.getInt(3));
                entity.setFlags(c.getInt(4));
                entity.setIcon(c.getBlob(5));
                entity.setSortIndex(c.getInt(6));
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public void cacheScanResults(Context context, String key) {
        List<VScanResult> results = WifiScanResultEntity.getVScanResults(context);
        // When there are no results, nothing is written, and the previous cache for this key
        // stays.
        if (results == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("address", key);
        // The entity serializes the results, and only its data blob is stored.
        values.put("data", new WifiScanResultEntity(key, results).data);
        getWritableDatabase().insertWithOnConflict(SCANS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public WifiScanResultEntity getScanResult(String key) {
        try (Cursor c = getReadableDatabase().query(SCANS, new String[]{"address", "data"},
                "address = ?", new String[]{key}, null, null, null)) {
            // Returns only the first row; the primary key leaves at most one.
            return c.moveToFirst() ? new WifiScanResultEntity(c.getString(0), c.getBlob(1)) : null;
        }
    }

    @Override
    public void removeScanResult(WifiScanResultEntity entity) {
        getWritableDatabase().delete(SCANS, "address = ?", new String[]{entity.address});
    }

    @Override
    public List<VScanResult> getCachedScanResults(String key) {
        WifiScanResultEntity entity = getScanResult(key);
        // Returns null when nothing is cached. Otherwise the blob is decoded back into results.
        return entity == null ? null : VScanResult.Group.fromBytes(entity.data).getResults();
    }
}
