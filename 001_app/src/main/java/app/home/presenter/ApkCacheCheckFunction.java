/*
 * RxJava map step that passes each app info to the presenter's cached-APK check, which may install
 * a matching file and clear its URL, then passes on the same info.
 */
package app.home.presenter;

import com.ixvirex.adocker.data.network.model.AppInfoResponse;

import io.reactivex.functions.Function;

public final class ApkCacheCheckFunction implements Function<AppInfoResponse.AppInfo, AppInfoResponse.AppInfo> {
   public final HomePresenter presenter;

   public ApkCacheCheckFunction(HomePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final AppInfoResponse.AppInfo apply(AppInfoResponse.AppInfo info) {
      return presenter.verifyCachedApkSafely(info);
   }
}
