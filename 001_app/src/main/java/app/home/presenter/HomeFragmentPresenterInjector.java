package app.home.presenter;

import com.ixvirex.adocker.ui.main.home.HomeFragment;

import j.g_2;
import j.m.e_2;
import j.m.j_2;

import javax.inject.Provider;

@e_2
public final class HomeFragmentPresenterInjector implements g_2<HomeFragment> {
   private final Provider<HomePresenter<HomeContract.HomeContractView>> presenterProvider;

   public HomeFragmentPresenterInjector(Provider<HomePresenter<HomeContract.HomeContractView>> presenterProvider) {
      this.presenterProvider = presenterProvider;
   }

   public static g_2<HomeFragment> create(Provider<HomePresenter<HomeContract.HomeContractView>> presenterProvider) {
      return new HomeFragmentPresenterInjector(presenterProvider);
   }

   @j_2("com.ixvirex.adocker.ui.main.home.HomeFragment.mPresenter")
   public static void injectPresenter(HomeFragment instance, HomePresenter<HomeContract.HomeContractView> presenter) {
      instance.presenter = presenter;
   }

   @Override
   public void injectMembers(HomeFragment instance) {
      injectPresenter(instance, presenterProvider.get());
   }
}
