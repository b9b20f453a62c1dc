/*
 * Injects the presenter into BuyVipActivity by writing its presenter field from the Provider given
 * at construction. Each injectMembers call asks the Provider for a presenter, so whether
 * activities share one instance depends on how that Provider is bound.
 */
package app.vip.buy;

import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BuyVipActivityMembersInjector implements MembersInjector<BuyVipActivity> {
    private final Provider<BuyVipContract.Presenter<BuyVipContract.View>> presenterProvider;

    public BuyVipActivityMembersInjector(Provider<BuyVipContract.Presenter<BuyVipContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }


    @Override
    public void injectMembers(BuyVipActivity instance) {
        // Runs once per activity instance, after the activity exists, so the presenter field is
        // null until this returns.
        injectMPresenter(instance, presenterProvider.get());
    }

    public static MembersInjector<BuyVipActivity> create(
            Provider<BuyVipContract.Presenter<BuyVipContract.View>> presenterProvider) {
        return new BuyVipActivityMembersInjector(presenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity.presenter")
    public static void injectMPresenter(BuyVipActivity instance, BuyVipContract.Presenter<BuyVipContract.View> presenter) {
        instance.presenter = presenter;
    }
}
