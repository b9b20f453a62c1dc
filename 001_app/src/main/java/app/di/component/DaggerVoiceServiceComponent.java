/*
 * Implements VoiceServiceComponent by pulling the UserSession from a parent AppComponent and
 * setting it on FloatVoiceService instances; it keeps no providers of its own. The builder needs
 * the parent component, while the voice-service module is accepted but ignored.
 */
package app.di.component;

import com.ixvirex.adocker.ui.main.setting.voice.FloatVoiceService;
import com.ixvirex.adocker.ui.main.setting.voice.FloatVoiceService_MembersInjector;

import com.ixvirex.adocker.app.di.module.VoiceServiceModule;
import app.stub.StubHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerVoiceServiceComponent implements VoiceServiceComponent {
  private final DaggerVoiceServiceComponent self = this;

  private final AppComponent appComponent;

  private DaggerVoiceServiceComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private FloatVoiceService injectMembers(FloatVoiceService instance) {
    // Asks the parent for the session on each injection, and a null result throws
    // NullPointerException. With DaggerAppComponent as the parent, every service gets the same
    // memoized session.
    FloatVoiceService_MembersInjector.injectSession(instance, Preconditions.checkNotNullFromComponent(appComponent.provideRepository()));
    return instance;
  }

  @Override
  public void injectService(FloatVoiceService service) {
    injectMembers(service);
  }

  @Override
  public void accept(StubHolder stubHolder) {}

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setVoiceServiceModule(VoiceServiceModule voiceServiceModule) {
      // Only the null check runs and the module is dropped, so its settings never affect
      // injection.
      Preconditions.checkNotNull(voiceServiceModule);
      return this;
    }

    public VoiceServiceComponent build() {
      // Fails with IllegalStateException when setAppComponent was skipped.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerVoiceServiceComponent(appComponent);
    }
  }
}
