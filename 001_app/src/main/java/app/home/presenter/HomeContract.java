/*
 * Defines the contracts between the home screen's presenter and its view. The presenter takes user
 * actions: adding, deleting, repairing and backing up apps, the two settings toggles, the VIP
 * check and refresh. The view receives list updates, progress and navigation calls. The view also
 * extends TaskCallbacks, which the presenter uses for download progress, errors, hiding the
 * loading state and moving work onto the UI thread with runOnUi.
 */
package app.home.presenter;

import android.content.Context;

import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

   public interface HomeContractPresenter<V extends HomeContractView> extends MvpPresenter<V> {
      void backupApps(ArrayList<BaseAppInfo> apps);

      void repairApp(Context context, VirtualAppInfo info);

      void checkVip();

      void setNotifyEnabled(boolean enabled);

      void setAutoUpdateEnabled(boolean enabled);

      void addAppAt(VirtualAppInfo info, int index);

      void addApp(AppInfoLite lite);

      void deleteApp(VirtualAppInfo info, int position);

      boolean isAutoUpdateEnabled();

      boolean isNotifyEnabled();

      void refresh();

      void showToast(String message);
   }

   public interface HomeContractView extends BaseView, HomeContract.TaskCallbacks {
      void showVipRequired();

      void openLogin();

      void onAppReady(VirtualAppInfo info);

      void onDeleteStart(VirtualAppInfo info, int position);

      void onAllAdded();

      /**
       * The presenter passes the current index and the total count, sending 0 first; for the last
       * index it calls onAllAdded instead.
       */
      void updateProgress(int current, int total);

      void onAppAdding(VirtualAppInfo info);

      void showAppList(List<VirtualAppInfo> apps);
   }

   public interface TaskCallbacks {
      void hideLoading();

      void onFinished();

      void onError(Throwable error);

      void onProgress(long length, long offset);

      void runOnUi(Runnable action);
   }
}
