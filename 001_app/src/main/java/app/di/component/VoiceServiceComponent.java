/*
 * Declares the graph that injects FloatVoiceService using the UserSession exposed by AppComponent.
 * It needs its own scope because it depends on a Singleton component.
 */
package app.di.component;

import com.ixvirex.adocker.ui.main.setting.voice.FloatVoiceService;

import com.ixvirex.adocker.app.di.VoiceServiceScope;
import com.ixvirex.adocker.app.di.module.VoiceServiceModule;
import app.stub.StubHolder;

import dagger.Component;

@VoiceServiceScope
@Component(dependencies = { AppComponent.class}, modules = {VoiceServiceModule.class})
public interface VoiceServiceComponent
{
    void injectService(FloatVoiceService service);
    void accept(StubHolder  stubHolder);
}
