/*
 * Collects the ActivityModule and the AppComponent, and each setter rejects null at once through
 * Preconditions.checkNotNull. build() then throws if either was never set, and only after both
 * checks pass does it hand the pair to DaggerUiInjector.
 */
package app.di.component;

import com.ixvirex.adocker.app.di.module.ActivityModule;

import dagger.internal.Preconditions;

/**
 * Builder of {@link DaggerUiInjector}; both the screen's module and the root graph are required.
 */
public final class ComponentBuilder {
  private ActivityModule activityModule;

  private AppComponent appComponent;

  /**
   * Package-private, so code outside this package goes through builder() or
   * DaggerUiInjector.builder().
   */
  ComponentBuilder() {
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  public ComponentBuilder activityModule(ActivityModule activityModule) {
    this.activityModule = Preconditions.checkNotNull(activityModule);
    return this;
  }

  public ComponentBuilder appInjector(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public UiInjector build() {
    // Both requirements are checked before construction, so a DaggerUiInjector never holds a null
    // module or component.
    Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerUiInjector(activityModule, appComponent);
  }
}
