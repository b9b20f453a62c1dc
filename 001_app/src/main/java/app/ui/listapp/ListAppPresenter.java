/*
 * Drives the screen that lists the device's installed apps so the user can pick some to install
 * through the virtual app manager. onAttach creates the installer and starts buildIndex, which
 * groups apps under letter headers, puts whitelisted packages in a star group, and fills allApps.
 * onAppsLoaded shows that list and may request a native ad, whose entries are spliced into the
 * same allApps. filterApps searches allApps by label or pinyin, while addApps installs the
 * selected apps on the io scheduler and reports progress on the ui scheduler. onAttach must run
 * first, because buildIndex and addApps use the installer it creates.
 */
package app.ui.listapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.NativeAd;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.AppInfo;
import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.AppItemInfo;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;
import com.ixvirex.adocker.virtual.remote.InstallResult;
import com.ixvirex.adocker.virtual.remote.InstalledAppInfo;

import data.install.AppInstaller;
import data.manager.UserSession;
import app.util.AppUtils;
import app.ui.mvp.presenter.BasePresenter;
import app.shared.core.util.ad.AdConfig;
import app.config.AdShowPolicy;
import app.config.AppWhiteList;
import app.shared.core.util.common.NetworkUtils;
import app.host.core.util.pinyin.PinyinUtils;
import app.util2.SchedulerProvider;
import app.logging.Logger;
import app.virtual.manager.VirtualAppManager;
import app.virtual.space.UserSpaceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class ListAppPresenter<V extends ListAppContract.ListAppViewOps> extends BasePresenter<V> implements ListAppContract.ListAppPresenterOps<V> {

    private static final String TAG = "ListAppPresenter";

    /**
     * The full display list, header entries included; buildIndex returns this same instance, so
     * the view and later ad insertions share one list.
     */
    private final List<IndexAppInfo> allApps = new ArrayList<>();

    /**
     * Scratch result of the last search; it is cleared at the start of each non-empty filterApps
     * call and filled by filterByName or filterByPinyin.
     */
    private final ArrayList<IndexAppInfo> matchedApps = new ArrayList<>();

    /**
     * Created in onAttach and null until then; buildIndex and the not-yet-installed branch of
     * addApps both call it.
     */
    private AppInstaller appInstaller;

    /**
     * Kept so that onDetach can destroy the ad loader.
     */
    private NativeAd nativeAd;

    // The star index sorts first, "#" last, all others alphabetically
    private final Comparator<String> indexComparator = (lhs, rhs) -> {
        // Example: sorting the keys B, #, star, A gives star, A, B, #. The star checks run before
        // the # checks, so star against # still puts star in front.
        if (lhs.equals("\u2606")) {
            if (rhs.equals("\u2606")) {
                return 0;
            }
            return -1;
        }

        if (rhs.equals("\u2606")) {
            return 1;
        }

        if (lhs.equals("#")) {
            if (!rhs.equals("#")) {
                return 1;
            }
            return 0;
        }

        if (rhs.equals("#")) {
            return -1;
        }

        // Plain String order; the letter keys from buildIndex are upper-cased single letters.
        return lhs.compareTo(rhs);
    };

    /**
     * ListAppPresenterFactory calls this constructor; no view is attached yet, so all view work
     * waits for onAttach.
     */
    @Inject
    public ListAppPresenter(UserSession dataManager,
            SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onAttach(Context context) {

        // The installer gets the application context rather than the passed one; it must exist
        // before loadApps, because buildIndex calls appInstaller.
        appInstaller = new AppInstaller(context.getApplicationContext());
        // The dialog is closed by onAppsLoaded or onLoadError, and only while the view is still
        // attached.
        getView().showProgressDialog();
        loadApps();
    }

    @Override
    public void addApps(List<AppInfoLite> selectedApps) {
        // A null or empty selection does nothing, so neither showInstalling nor onInstallFinished
        // fires.
        if(selectedApps==null||selectedApps.size()<=0){
            return;
        }
        // Filled on the io scheduler as each app is processed, and handed to onInstallFinished
        // once the last index arrives.
        ArrayList<BaseAppInfo> installedApps = new ArrayList<>(selectedApps.size());
        getView().showInstalling();
        getDisposables().add(Observable.create((ObservableEmitter<Integer> emitter) -> {
            for (int i = 0; i < selectedApps.size(); i++) {
                AppInfoLite appInfo = selectedApps.get(i);
                Logger.d("ADocker_Install", "addApp: %s", appInfo);

                String packageName = appInfo.getPackageName();
                // A new state for each app; userId stays 0 for apps not yet installed, and that is
                // the id they get in the result list.
                InstallState installState = new InstallState(this);
                // Presence is checked under user 0 only; a hit means the app gets a further copy
                // under a new user id.
                InstalledAppInfo installedAppInfo = VirtualAppManager.getInstance().getInstalledAppInfo(packageName, 0);
                installState.installed = installedAppInfo != null;
                if (installState.installed) {

                    int[] userIds = installedAppInfo.getUserIds();
                    Logger.d("ADocker_Install", "installed userIds:%s", Arrays.toString(userIds));
                    // Starts at the count, so a list with no gap picks the next id: {0,1,2} gives
                    // 3, {0,1,3} gives 2, and {1} gives 0.
                    int userId = userIds.length;
                    // the first gap in the user ids is the next free one
                    for (int j = 0; j < userIds.length; j++) {
                        if (userIds[j] != j) {
                            userId = j;
                            break;
                        }
                    }

                    installState.userId = userId;
                    // A space is created only when none exists for that id; a failure is only
                    // logged, and the install still goes ahead.
                    if (UserSpaceManager.getInstance().getUserSpace(userId) == null) {
                        String name = "Space " + (userId + 1);
                        if (UserSpaceManager.getInstance().createSpace(name, 2) == null) {
                            Logger.e("ADocker_Install", new IllegalStateException("create user#" + userId +
                                    " failed"));
                        }
                    }

                    // Installs the existing package for the extra user; a false result is logged,
                    // and the app still lands in installedApps.
                    if (!VirtualAppManager.getInstance().installPackageAsUser(userId, packageName,
                            false)) {
                        Logger.w("ADocker_Install", "installed %s in user#%d failed", packageName, userId);
                    }
                } else {
                    // First-time install through the installer; a failed result is only logged.
                    InstallResult result = appInstaller.install(appInfo);
                    if (!result.success) {
                        Logger.w("ADocker_Install", "installed %s failed, because of %s", packageName,
                                result.message);
                    }
                }
                // Each processed app is added, whether or not its install succeeded.
                installedApps.add(new BaseAppInfo(packageName, installState.userId));
                // The cache is cleared for first installs and for entries whose computed user id
                // is 0; further copies under a higher user skip this step.
                if (!installState.installed || installState.userId == 0) {
                    try {
                        VirtualAppManager.getInstance().clearPackageCache(appInfo.getPackageName());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Emits the zero-based position, so the subscriber can tell progress from the
                // final item.
                emitter.onNext(i);
            }
            emitter.onComplete();
        }).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(index -> {
                    // Events that arrive after detach are dropped, the last one included, so
                    // onInstallFinished is then never called.
                    if (!isViewAttached()) {
                        return;
                    }

                    // Example with three apps: indices 0 and 1 show progress (0 of 3, then 1 of
                    // 3), and index 2 calls onInstallFinished. With one app, only
                    // onInstallFinished runs.
                    if (index < selectedApps.size() - 1) {
                        getView().showInstallProgress(index, selectedApps.size());
                    } else {
                        getView().onInstallFinished(installedApps);
                    }
                }, throwable -> {
                    // Errors are only logged; the view gets no call.
                    Logger.e("ADocker", throwable);
                }));
    }

    private void loadApps() {
        // Runs buildIndex through the app's deferred manager, then routes the list to onAppsLoaded
        // or the throwable to onLoadError.
        AppUtils.getDeferredManager()
                .when((Callable<List<IndexAppInfo>>) this::buildIndex)
                .done(this::onAppsLoaded)
                .fail(this::onLoadError);
    }

    private void onLoadError(Throwable throwable) {
        Logger.e("ADocker", throwable);
        if (!isViewAttached()) {
            return;
        }
        // Only closes the progress dialog; the view gets no list.
        getView().dismissProgress();
    }

    private void onAppsLoaded(List<IndexAppInfo> apps) {
        if (!isViewAttached()) {
            return;
        }
        // The list is shown before any ad request, so ads are added later to the same list.
        getView().showApps(apps);
        // An ad is requested only for non-VIP users with a network connection, and only when the
        // show policy allows it for code 4 and this activity's simple name.
        if (!isVip() && NetworkUtils.isNetworkConnected(ADockerApp.getApp())) {
            if (AdShowPolicy.shouldShowAd(4, ListAppActivity.class.getSimpleName(), null)) {
                loadNativeAd();
            }
        }
        getView().dismissProgress();
    }

    private void loadNativeAd() {
        int adWidth = AdConfig.getAdWidth();
        // Requests one ad, sized from AdConfig.
        AdRequestConfig requestConfig = new AdRequestConfig.Builder().slotId(AdConfig.getListSlotId())
                .widthDp(adWidth).heightDp(0).widthPX(adWidth).heightPX(AdConfig.getAdHeight())
                .requestCount(1).isVideoVoiceOn(false).showConfirmDownloadNoWifi(true)
                .showDownloadConfirmDialog(true).addSougouAdTemplate(103)
                .addSougouAdTemplate(203).build();

        // The ad loader needs an Activity, so a view of any other type gets no ad.
        if (isViewAttached() && getView() instanceof Activity) {
            nativeAd = new NativeAd((Activity) getView(), requestConfig);
            nativeAd.setListener(new NativeAdsListener() {
                @Override
                public void onAdReady(ArrayList<NativeAdsResponse> list) {
                    // A null or empty list changes nothing.
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    Logger.d("FenvezoAd", "NativeAd onAdReady: " + list.size());

                    for (int i = 0; i < list.size(); i++) {

                        NativeAdsResponse response = list.get(i);
                        // Ad entries carry the star index and type 3, the same number that
                        // onDetach and onResume check when they release or resume ad responses.
                        IndexAppInfo indexAppInfo = new IndexAppInfo("\u2606", 3);
                        indexAppInfo.setNativeAdsResponse(response);
                        indexAppInfo.setAdApp(true);
                        // Each ad goes to position 1, so ads A then B give [first, B, A, ...];
                        // matchedApps is not updated
                        allApps.add(1, indexAppInfo);
                    }

                    // The whole list, ads included, is pushed again, and the show is reported,
                    // only while the view is attached.
                    if (isViewAttached()) {
                        getView().showApps(allApps);
                        AdShowPolicy.reportAdShow(4, ListAppActivity.class.getSimpleName());
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    Logger.d("FenvezoAd", "NativeAd onAdFailed: " + error);
                }
            });
        }
    }

    /**
     * Loads the device packages through the installer and gives each app an index key. It groups
     * the apps in a TreeMap ordered by indexComparator, then flattens the groups into allApps with
     * each group's header first.
     */
    private List<IndexAppInfo> buildIndex() {

        Context context = ADockerApp.getApp();
        // Copied into a list so that contains and indexOf serve both the grouping and the order
        // inside the star group.
        List<String> whitelist = new ArrayList<>(AppWhiteList.getPackages());
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedInfoList = packageManager.getInstalledPackages(0);
        List<AppInfo> infoList = appInstaller.loadAppInfos(context, installedInfoList, true);

        List<AppItemInfo> apps = new ArrayList<>();
        for (AppInfo info : infoList) {
            apps.add(new AppItemInfo(info));
        }

        TreeMap<String, List<IndexAppInfo>> indexAppMap = new TreeMap<>(indexComparator);

        for (AppItemInfo appInfo : apps) {
            IndexAppInfo indexAppInfo = new IndexAppInfo(appInfo);
            String label = indexAppInfo.getIndexByField();
            String pinyin = PinyinUtils.toPinyin(label);
            indexAppInfo.setPinyin(pinyin);
            String matchPin = PinyinUtils.buildMatchPin(indexAppInfo, label);
            indexAppInfo.setMatchPin(matchPin);

            if (whitelist.contains(indexAppInfo.getPackageName())) {
                indexAppInfo.setIndex("\u2606");
            } else if (PinyinUtils.isLetterStart(pinyin)) {
                // Example: a pinyin that starts with w gets index W.
                indexAppInfo.setIndex(pinyin.substring(0, 1).toUpperCase());
            } else if (PinyinUtils.isChineseStart(pinyin)) {
                // A pinyin with a Chinese start keeps its first letter as the index and a
                // simplified pinyin for searching.
                String firstLetter = PinyinUtils.getFirstLetter(pinyin).toUpperCase();
                indexAppInfo.setIndex(firstLetter);
                String simplePinyin = PinyinUtils.toSimplePinyin(pinyin);
                indexAppInfo.setPinyin(simplePinyin);
            } else {
                // Anything with neither a letter nor a Chinese start goes to the # group, which
                // sorts last.
                indexAppInfo.setIndex("#");
            }

            indexAppInfo.setIndexTitle(indexAppInfo.getIndex());
            indexAppInfo.setPinyin(indexAppInfo.getPinyin());

            final String key = indexAppInfo.getIndex();

            List<IndexAppInfo> oneIndexApps;
            // The first app with a key creates the group and its header entry (type 0), so every
            // group in the map holds a header plus at least one app.
            if (!indexAppMap.containsKey(key)) {
                oneIndexApps = new ArrayList<>();

                // each index group starts with a header entry
                IndexAppInfo indexApp = new IndexAppInfo(indexAppInfo.getIndex(), 0);
                if ("\u2606".equals(indexApp.getIndex())) {
                    // The star header shows the localized favourites title; every other header
                    // shows its letter.
                    indexApp.setIndexTitle(context.getString(R.string.favorite_apps));
                } else {
                    indexApp.setIndexTitle(indexApp.getIndex());
                }
                oneIndexApps.add(indexApp);
                indexAppMap.put(key, oneIndexApps);
            } else {
                oneIndexApps = indexAppMap.get(key);
            }

            oneIndexApps.add(indexAppInfo);
        }

        // Cleared only here, after the map is built, so a rebuild replaces the list contents in
        // place.
        allApps.clear();
        List<IndexAppInfo> commonApps;
        Comparator<IndexAppInfo> sortComparator = (lhs, rhs) -> {

            // Inside the star group, entries follow their whitelist position. In other groups all
            // entries share one key, so the comparator returns 0, and the stable Collections.sort
            // keeps insertion order with the header first.
            if ("\u2606".equals(lhs.getIndex())) {
                return whitelist.indexOf(lhs.getPackageName())
                        > whitelist.indexOf(rhs.getPackageName()) ? 1 : -1;
            }
            return lhs.getIndex().compareTo(rhs.getIndex());
        };
        // values() walks the groups in indexComparator order: the star group, then the letters,
        // then #.
        for (List<IndexAppInfo> oneIndexApps : indexAppMap.values()) {
            Collections.sort(oneIndexApps, sortComparator);
            commonApps = new ArrayList<>();
            for (IndexAppInfo indexApp : oneIndexApps) {
                if (!indexApp.isAdApp()) {
                    commonApps.add(indexApp);
                }
            }
            // A group is kept only when it has more than one non-ad entry, that is, its header
            // plus at least one app.
            if (commonApps.size() > 1) {
                allApps.addAll(commonApps);
            }
        }

        // Returns the field itself, not a copy.
        return allApps;
    }

    @Override
    public void filterApps(String text) {
        // There is nothing to search before the list has loaded; the view then gets no call.
        if (allApps.size() == 0) {
            return;
        }

        List<IndexAppInfo> adApps = new ArrayList<>();
        List<IndexAppInfo> commonApps = new ArrayList<>();
        List<IndexAppInfo> filteredApps = new ArrayList<>();
        // Empty text restores the full list, ad entries included.
        if (TextUtils.isEmpty(text)) {

            filteredApps.clear();
            filteredApps.addAll(allApps);
        } else {

            matchedApps.clear();
            // Latin input, and input that is neither Latin nor pinyin, both match by label; only
            // pinyin input uses filterByPinyin.
            if (PinyinUtils.isLatinInput(text)) {

                filterByName(text);
            } else if (PinyinUtils.isPinyinInput(text)) {

                filterByPinyin(text);
            } else {
                filterByName(text);
            }

            // With no match, filteredApps stays empty and the view is shown an empty list.
            if (matchedApps.size() > 0) {
                for (IndexAppInfo indexApp : matchedApps) {
                    if (indexApp.isAdApp()) {
                        adApps.add(indexApp);
                    } else {
                        commonApps.add(indexApp);
                    }
                }

                filteredApps.clear();
                // Matching ads move behind a type 2 header titled from the recommend string,
                // placed after all regular matches.
                if (adApps.size() > 0) {

                    filteredApps.addAll(commonApps);
                    IndexAppInfo adTimeApp = new IndexAppInfo(2);
                    adTimeApp.setIndexTitle(ADockerApp.getApp().getString(R.string.recommend_app));
                    filteredApps.add(adTimeApp);
                    filteredApps.addAll(adApps);
                } else {
                    filteredApps.addAll(commonApps);
                }
            }
        }

        getView().showFilteredApps(filteredApps);
    }

    /**
     * A case-sensitive substring search on the label; entries with an empty label never match.
     */
    private void filterByName(String text) {
        for (int i = 0; i < allApps.size(); i++) {
            IndexAppInfo indexApp = allApps.get(i);
            CharSequence label = indexApp.getName();
            if (!TextUtils.isEmpty(label) && label.toString().contains(text)) {

                matchedApps.add(indexApp);
            }
        }
    }

    /**
     * An entry matches when its match string starts with the lower-cased text, or when the text,
     * not lower-cased, occurs in order inside its pinyin.
     */
    private void filterByPinyin(String text) {
        String lowerText = text.toLowerCase();
        for (int i = 0; i < allApps.size(); i++) {
            IndexAppInfo indexApp = allApps.get(i);
            if (indexApp.getMatchPin().startsWith(lowerText)) {
                matchedApps.add(indexApp);
            } else if (matchesPinyin(indexApp.getPinyin(), text)) {
                matchedApps.add(indexApp);
            }
        }
    }

    // True when all characters of text occur in pinyin in the same order
    private boolean matchesPinyin(String pinyin, String text) {
        if (TextUtils.isEmpty(pinyin) || TextUtils.isEmpty(text)) {
            return false;
        }

        // Example: pinyin "weixin" with text "wx": w is found at 0, so next becomes 1; x is found
        // at 2 in "eixin", so next becomes 4; the result is true. Text "xw" sets next to 4 at x,
        // then finds no w in "in", so the result is false.
        int next = 0;
        for (int i = 0; i < text.length(); i++) {
            // Searching only the part after next keeps the order; each hit moves next just past
            // it.
            int index = pinyin.substring(next).indexOf(text.charAt(i));
            if (index >= 0) {
                next += (index + 1);
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The loader exists only if an ad was requested while the view was an Activity.
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        // Each ad entry's response is destroyed as well; allApps itself is left as it is.
        for (IndexAppInfo indexAppInfo : allApps) {

            if (indexAppInfo.getItemType() == 3) {
                indexAppInfo.getNativeAdsResponse().onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        // Passes resume to every ad response in the list and skips regular entries.
        for (IndexAppInfo indexAppInfo : this.allApps) {

            if (indexAppInfo.getItemType() == 3) {
                indexAppInfo.getNativeAdsResponse().onResume();
            }
        }
    }

}
