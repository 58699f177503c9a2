/*
 * Initializes the Realm library once, when the app process starts.
 */
package com.dalrovan.versusbattle.Config;

import android.app.Application;

import io.realm.Realm;

public class WhatIfApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
