/*
 * Dagger members injector that sets the presenter on the list activity. create wraps a provider,
 * and injectMembers asks that provider for a presenter and hands it to injectPresenter, which does
 * the plain field write.
 */
package app.ui.listapp;

import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills ListAppActivity.presenter; each injectMembers call takes a new get() from the provider
 */
@DaggerGenerated
public final class ListAppMembersInjector implements MembersInjector<ListAppActivity> {
    private final Provider<ListAppPresenter<ListAppContract.ListAppViewOps>> presenterProvider;

    public ListAppMembersInjector(Provider<ListAppPresenter<ListAppContract.ListAppViewOps>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ListAppActivity> create(Provider<ListAppPresenter<ListAppContract.ListAppViewOps>> presenterProvider) {
        return new ListAppMembersInjector(presenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity.presenter")
    public static void injectPresenter(ListAppActivity instance, ListAppPresenter<ListAppContract.ListAppViewOps> presenter) {
        // A direct field write, so the activity field must be reachable from this package, and any
        // earlier presenter is replaced on each injection.
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(ListAppActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }
}
