/*
 * Checks under Robolectric that the app starts the way React Native expects. The launcher must
 * resolve to MainActivity, the host must list both packages, and the SharedStorage module from the
 * registered package must store app data and refresh every widget. Both tests read the host's
 * package list through packages().
 */
package com.wellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    Application app;

    @Before
    public void setUp() {
        // At noon the 05:00 imsak used below has passed and the 13:00 aksam has not, so the iftar
        // widgets count down to 13:00.
        WidgetTest.setClockToNoon();
        app = RuntimeEnvironment.getApplication();
    }

    /** The packages that React Native takes from the application's host. */
    @SuppressWarnings("unchecked")
    List<ReactPackage> packages() throws Exception {
        // getPackages is protected on ReactNativeHost, so it is found and opened by reflection;
        // the call returns the list built by MainApplication's anonymous host.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        return (List<ReactPackage>) getPackages.invoke(((ReactApplication) app).getReactNativeHost());
    }

    @Test
    public void sharedStorageOfTheRegisteredPackageStoresTheDataAndRefreshesEveryWidget() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] iftar = {
                widgets.createWidget(IftarWidget2x1.class, R.layout.iftar_widget_2x1),
                widgets.createWidget(IftarWidget5x1.class, R.layout.iftar_widget_5x1)};
        int[] namaz = {
                widgets.createWidget(NamazWidget2x2.class, R.layout.namaz_widget_2x2),
                widgets.createWidget(NamazWidget5x1.class, R.layout.namaz_widget_5x1)};

        // The package comes from the real host rather than a new instance, so an unregistered
        // package makes get() throw NoSuchElementException.
        ReactPackage registered = packages().stream().filter(p -> p instanceof SharedStoragePackage).findFirst().get();
        NativeModule module = registered.createNativeModules(new ReactApplicationContext(app)).get(0);
        assertEquals("SharedStorage", module.getName());
        String json = WidgetTest.appData("05:00", "13:00", "05:01");
        ((SharedStorage) module).set(json);
        // Idling the main looper lets the widget updates caused by set() run before the stored
        // data and views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(json, app.getSharedPreferences("DATA", 0).getString("appData", null));
        for (int id : iftar) {
            View view = widgets.getViewFor(id);
            assertEquals("İftar Vakti: 13:00", WidgetTest.text(view, R.id.prayerTime));
            assertEquals(View.INVISIBLE, WidgetTest.visibility(view, R.id.message));
        }
        for (int id : namaz) {
            assertEquals("13:00", WidgetTest.text(widgets.getViewFor(id), R.id.aksam));
        }
    }

    @Test
    public void launcherOpensMainActivityOfTheReactApplication() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("wellaza", new MainActivity().getMainComponentName());

        assertTrue(app instanceof MainApplication);
        // This holds only when BuildConfig.DEBUG is false in the build the tests run against.
        assertFalse(((ReactApplication) app).getReactNativeHost().getUseDeveloperSupport());
        List<ReactPackage> packages = packages();
        assertTrue(packages.stream().anyMatch(p -> p instanceof MainReactPackage));
        assertTrue(packages.stream().anyMatch(p -> p instanceof SharedStoragePackage));
    }
}
