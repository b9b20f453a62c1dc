package app.home.presenter;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadAppDetailsCallable implements Callable {
   public final List infos;

   public LoadAppDetailsCallable(List infos) {
      this.infos = infos;
   }

   @Override
   public final Object call() throws Exception {
      return HomePresenter.loadBrandsAndLocations(infos);
   }
}
