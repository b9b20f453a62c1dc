/*
 * Dagger module built around one Android Service, which it keeps in a final field set by its only
 * constructor.
 */
package com.ixvirex.adocker.app.di.module;

import android.app.Service;

import dagger.Module;

/**
 * Module of the floating voice service's graph; it holds the service it was made for.
 */
@Module
public class VoiceServiceModule {

    private final Service service;

    public VoiceServiceModule(Service service) {
        this.service = service;
    }
}
