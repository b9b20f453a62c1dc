/*
 * Dagger factory that builds AddressEditorPresenter instances. get() pulls one dependency from
 * each of the three providers and passes them to newInstance, which calls the @Inject constructor.
 * The view type V is only a compile-time parameter and is not checked at runtime.
 */
package app.location.address.editor;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;

import javax.inject.Provider;

import data.manager.UserSession;
import app.util2.SchedulerProvider;

@dagger.internal.DaggerGenerated
public final class AddressEditorPresenterFactory<V extends AddressEditorContract.AddressEditorViewContract> implements Factory<AddressEditorPresenter<V>> {
  /**
   * Providers are held rather than values, so each get() call resolves the dependencies anew under
   * whatever scope the component binds them with.
   */
  private final Provider<UserSession> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public AddressEditorPresenterFactory(Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public AddressEditorPresenter<V> get() {
    return newInstance(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }

  public static <V extends AddressEditorContract.AddressEditorViewContract> AddressEditorPresenterFactory<V> create(
      Provider<UserSession> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new AddressEditorPresenterFactory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * Static construction entry point, usable without a factory instance when the three dependencies
   * are already at hand.
   */
  public static <V extends AddressEditorContract.AddressEditorViewContract> AddressEditorPresenter<V> newInstance(
      UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
    return new AddressEditorPresenter<V>(dataManager, schedulerProvider, disposable);
  }
}
