/*
 * Dagger members injector for HomeFragment. Each injectMembers call takes a presenter from the
 * provider and assigns it to the fragment's presenter field. create wraps a provider in this
 * injector, and injectPresenter lets generated components set the field directly.
 */
package app.home.presenter;

import com.ixvirex.adocker.ui.main.home.HomeFragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class HomeFragmentPresenterInjector implements MembersInjector<HomeFragment> {
   private final Provider<HomePresenter<HomeContract.HomeContractView>> presenterProvider;

   public HomeFragmentPresenterInjector(Provider<HomePresenter<HomeContract.HomeContractView>> presenterProvider) {
      this.presenterProvider = presenterProvider;
   }

   public static MembersInjector<HomeFragment> create(Provider<HomePresenter<HomeContract.HomeContractView>> presenterProvider) {
      return new HomeFragmentPresenterInjector(presenterProvider);
   }

   @InjectedFieldSignature("com.ixvirex.adocker.ui.main.home.HomeFragment.mPresenter")
   public static void injectPresenter(HomeFragment instance, HomePresenter<HomeContract.HomeContractView> presenter) {
      instance.presenter = presenter;
   }

   @Override
   public void injectMembers(HomeFragment instance) {
      // Whether the provider hands out a new or a shared presenter depends on its binding.
      injectPresenter(instance, presenterProvider.get());
   }
}
