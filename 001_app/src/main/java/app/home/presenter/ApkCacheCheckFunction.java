package app.home.presenter;

import com.ixvirex.adocker.data.network.model.AppInfoResponse;

import io.reactivex.functions.Function;

public final class ApkCacheCheckFunction implements Function {
   public final HomePresenter presenter;

   public ApkCacheCheckFunction(HomePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final Object apply(Object object) {
      return presenter.verifyCachedApkSafely((AppInfoResponse.AppInfo) object);
   }
}
