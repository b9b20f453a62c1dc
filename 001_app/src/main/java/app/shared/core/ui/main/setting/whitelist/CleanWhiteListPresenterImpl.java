/*
 * Builds the clean white list screen from the installed clones. Each clone's stored flag puts it
 * in the listed group or the other group. The view gets one flat list of header and app rows.
 * Adding and removing only write the flag, and the rows change on the next refresh.
 */
package app.shared.core.ui.main.setting.whitelist;

import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.main.setting.whitelist.CleanWhiteListContact;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.install.AppInstaller;
import data.manager.UserSession;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The clones on the clean white list, then the others, each under a header. The list is kept as
 * one stored flag per clone.
 */
public class CleanWhiteListPresenterImpl<V extends CleanWhiteListContact.CleanWhiteListView> extends BasePresenter<V>
        implements CleanWhiteListContact.CleanWhiteListPresenter<V> {
    /**
     * A key is this prefix, the package name and "@", with the user id passed beside it, so one
     * package in two users has two separate flags.
     */
    public static final String KEY_PREFIX = "clean_white_list:";

    @Inject
    public CleanWhiteListPresenterImpl(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    public void loadData(Context context) {
        refresh();
    }

    @Override
    public void refresh() {
        Context context = ADockerApp.getApp();
        List<CleanWhiteListContact.AppData> listed = new ArrayList<>();
        List<CleanWhiteListContact.AppData> others = new ArrayList<>();
        for (VirtualAppInfo info : AppInstaller.getInstalledApps(context)) {
            // For example, package "a.b" in user 0 is looked up as "clean_white_list:a.b@" with
            // user 0.
            boolean checked = getDataManager().isEnabledFor(KEY_PREFIX + info.getPackageName() + "@", info.getUserId());
            CleanWhiteListContact.AppData app = new CleanWhiteListContact.AppData(info, checked);
            app.setItemType(CleanWhiteListContact.AppData.TYPE_APP);
            (checked ? listed : others).add(app);
        }
        List<CleanWhiteListContact.AppData> rows = new ArrayList<>();
        // A header is added only for a non-empty group, so with nothing listed the first row is
        // the others header. Order within each group follows the installer's list.
        if (!listed.isEmpty()) {
            rows.add(CleanWhiteListContact.AppData.ofHeader(context.getString(R.string.clean_white_list)));
            rows.addAll(listed);
        }
        if (!others.isEmpty()) {
            rows.add(CleanWhiteListContact.AppData.ofHeader(context.getString(R.string.clean_white_list_others)));
            rows.addAll(others);
        }
        // The scan runs on the calling thread, and its result is dropped if the view has detached.
        if (isViewAttached()) getView().showAppList(rows);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only true triggers a reload; false does nothing.
        if (refreshing) refresh();
    }

    @Override
    public void removeWhiteList(String pkg, int userId) {
        // Writes the flag only; refresh moves the row between groups.
        getDataManager().setFlagFor(KEY_PREFIX + pkg + "@", userId, false);
    }

    @Override
    public void addWhiteList(String pkg, int userId) {
        getDataManager().setFlagFor(KEY_PREFIX + pkg + "@", userId, true);
    }
}
