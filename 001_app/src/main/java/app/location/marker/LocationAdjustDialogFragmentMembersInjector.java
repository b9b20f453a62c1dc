/*
 * Dagger members injector that fills LocationAdjustDialogFragment.mPresenter with a
 * LocationVCellPresenter. Each injectMembers call gets one instance from the provider and passes
 * it to the static injectPresenter, which assigns it directly.
 */
package app.location.marker;

import com.ixvirex.adocker.ui.main.setting.location.marker.LocationAdjustDialogFragment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LocationAdjustDialogFragmentMembersInjector implements MembersInjector<LocationAdjustDialogFragment> {
  private final Provider<LocationVCellPresenter<LocationVCellContract.LocationVCellViewContract>> presenterProvider;

  public LocationAdjustDialogFragmentMembersInjector(
      Provider<LocationVCellPresenter<LocationVCellContract.LocationVCellViewContract>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LocationAdjustDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<LocationAdjustDialogFragment> create(
      Provider<LocationVCellPresenter<LocationVCellContract.LocationVCellViewContract>> presenterProvider) {
    return new LocationAdjustDialogFragmentMembersInjector(presenterProvider);
  }

  /**
   * Unlike the other two injectors in this package, the parameter is typed as the presenter
   * itself, so no cast is needed. The annotation string must match the target field's fully
   * qualified name.
   */
  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.marker.LocationAdjustDialogFragment.mPresenter")
  public static void injectPresenter(LocationAdjustDialogFragment instance,
      LocationVCellPresenter<LocationVCellContract.LocationVCellViewContract> presenter) {
    instance.mPresenter = presenter;
  }
}
