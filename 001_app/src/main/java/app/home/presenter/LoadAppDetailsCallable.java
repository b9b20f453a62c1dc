/*
 * Background task that fills brand, location and notification data on each app in the list through
 * HomePresenter, then returns the same list.
 */
package app.home.presenter;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadAppDetailsCallable implements Callable<List> {
   public final List infos;

   public LoadAppDetailsCallable(List infos) {
      this.infos = infos;
   }

   @Override
   public final List call() throws Exception {
      return HomePresenter.loadBrandsAndLocations(infos);
   }
}
