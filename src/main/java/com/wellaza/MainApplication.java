/*
 * Supplies the one ReactNativeHost that React Native asks the Application for. The host turns on
 * developer support only in debug builds and adds the SharedStorage package after the stock React
 * Native package.
 */
package com.wellaza;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Gives MainActivity its ReactNativeHost. React Native loads SoLoader itself when its instance
 * starts.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // BuildConfig.DEBUG is a build-time constant, so release builds never enable developer
            // support.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new MainReactPackage(), new SharedStoragePackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
