/*
 * Supplies LocationMarkerActivity with its LocationMarkerPresenter. create wraps a provider, and
 * each injectMembers call draws one presenter from it and routes it through the static
 * injectPresenter. Whether the activity gets a new or a shared instance depends on how the
 * provider is scoped.
 */
package app.location.marker;

import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Dagger members injector that fills LocationMarkerActivity.presenter.
 */
@DaggerGenerated
public final class LocationMarkerActivityMembersInjector implements MembersInjector<LocationMarkerActivity> {
  private final Provider<LocationMarkerPresenter<LocationMarkerContract.LocationMarkerViewContract>> presenterProvider;

  public LocationMarkerActivityMembersInjector(
      Provider<LocationMarkerPresenter<LocationMarkerContract.LocationMarkerViewContract>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationMarkerActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<LocationMarkerActivity> create(
      Provider<LocationMarkerPresenter<LocationMarkerContract.LocationMarkerViewContract>> presenterProvider) {
    return new LocationMarkerActivityMembersInjector(presenterProvider);
  }

  /**
   * The signature string must match the field's full name if presenter is renamed or moved.
   */
  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity.presenter")
  public static void injectPresenter(LocationMarkerActivity instance, Object presenter) {
    // The Object argument is cast to the presenter type on assignment, so an argument of another
    // class throws ClassCastException here rather than at the call site.
    instance.presenter = (LocationMarkerPresenter<LocationMarkerContract.LocationMarkerViewContract>) presenter;
  }
}
