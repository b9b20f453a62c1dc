/*
 * Puts a saved-address presenter into the address activity's presenter field. create wraps a
 * provider, and injectMembers asks that provider for a presenter on every call. It then passes the
 * presenter to the static injectPresenter, which can also be called directly.
 */
package app.location.setting.address;

import com.ixvirex.adocker.ui.main.setting.location.address.LocationAddressActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LocationAddressActivityMembersInjector implements MembersInjector<LocationAddressActivity> {
    private final Provider<AddressPresenter<AddressContract.View>> presenterProvider;

    public LocationAddressActivityMembersInjector(Provider<AddressPresenter<AddressContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LocationAddressActivity> create(
            Provider<AddressPresenter<AddressContract.View>> presenterProvider) {
        return new LocationAddressActivityMembersInjector(presenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.address.LocationAddressActivity.mPresenter")
    public static void injectPresenter(LocationAddressActivity instance, AddressPresenter<AddressContract.View> presenter) {
        // The parameter already has the presenter's generic type, so no run-time cast is needed
        // here, unlike the location settings injector.
        instance.mPresenter = presenter;
    }

    @Override public void injectMembers(LocationAddressActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }
}
