/*
 * Dagger members injector for the opening activity. create wraps a presenter provider, and
 * injectMembers fetches one presenter and passes it to injectPresenter, which writes it straight
 * into the activity's presenter field. The annotation on injectPresenter records that field's
 * fully qualified name.
 */
package app.ui.separation;

import com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the activity's presenter field; every injectMembers call takes a new get() from the
 * provider, so the provider alone decides whether presenters are shared
 */
@DaggerGenerated
public final class SeparationOpeningMembersInjector implements MembersInjector<SeparationOpeningActivity> {
    private final Provider<SeparationOpeningPresenter<SeparationOpeningContract.SeparationOpeningViewOps>> presenterProvider;

    public SeparationOpeningMembersInjector(Provider<SeparationOpeningPresenter<SeparationOpeningContract.SeparationOpeningViewOps>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SeparationOpeningActivity> create(Provider<SeparationOpeningPresenter<SeparationOpeningContract.SeparationOpeningViewOps>> presenterProvider) {
        return new SeparationOpeningMembersInjector(presenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity.presenter")
    public static void injectPresenter(SeparationOpeningActivity instance, SeparationOpeningPresenter<SeparationOpeningContract.SeparationOpeningViewOps> presenter) {
        // A plain assignment, so the activity field must be reachable from this package, and any
        // earlier presenter is replaced.
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(SeparationOpeningActivity instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }
}
