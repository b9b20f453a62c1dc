/*
 * Puts a presenter into the location settings activity's presenter field. create wraps a provider
 * of presenters. On every call, injectMembers asks that provider for a presenter and passes it to
 * the static injectPresenter. injectPresenter can also be called on its own with an object
 * obtained elsewhere.
 */
package app.location.setting;

import com.ixvirex.adocker.ui.main.setting.location.LocationSettingActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LocationSettingActivityMembersInjector implements MembersInjector<LocationSettingActivity> {
    private final Provider<LocationSettingPresenter<LocationSettingContract.View>> presenterProvider;

    public LocationSettingActivityMembersInjector(Provider<LocationSettingPresenter<LocationSettingContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LocationSettingActivity> create(Provider<LocationSettingPresenter<LocationSettingContract.View>> presenterProvider) {
        return new LocationSettingActivityMembersInjector(presenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.LocationSettingActivity.mPresenter")
    public static void injectPresenter(LocationSettingActivity instance, Object presenter) {
        // The parameter is typed as Object, so this cast is checked only at run time. An argument
        // of any other type throws ClassCastException here rather than failing to compile.
        instance.mPresenter = (LocationSettingPresenter) presenter;
    }

    @Override
    public void injectMembers(LocationSettingActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }
}
