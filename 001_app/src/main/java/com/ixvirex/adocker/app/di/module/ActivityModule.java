/*
 * Binds the activity it was built with, plus objects created anew for each request within one
 * screen.
 */
package com.ixvirex.adocker.app.di.module;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.SchedulerProvider;
import dagger.Module;
import dagger.Provides;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Per-screen bindings: the screen, the schedulers, and a fresh CompositeDisposable for each
 * presenter.
 */
@Module
public class ActivityModule {

    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    public AppCompatActivity provideActivity() {
        return activity;
    }

    @Provides
    public SchedulerProvider provideSchedulerProvider() {
        // Unscoped, so each request gets a new SchedulerProvider.
        return new SchedulerProvider();
    }

    @Provides
    public CompositeDisposable provideCompositeDisposable() {
        // Also unscoped, so every injection point receives its own CompositeDisposable to clear
        // independently.
        return new CompositeDisposable();
    }
}
