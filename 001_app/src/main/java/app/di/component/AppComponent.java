/*
 * Declares the singleton-scoped application graph built from AppModule. It injects ADockerApp and
 * exposes the qualified Context, the Application and the UserSession to components that depend on
 * it.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import com.ixvirex.adocker.ADockerApp;
import data.manager.UserSession;
import com.ixvirex.adocker.app.di.ForApplication;
import com.ixvirex.adocker.app.di.module.AppModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {
        AppModule.class
})
public interface AppComponent {

    void injectApp(ADockerApp app);

    @ForApplication
    Context provideContext();

    Application provideApplication();

    UserSession provideRepository();
}
