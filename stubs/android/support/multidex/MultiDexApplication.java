// Stand-in for the Android support library's MultiDexApplication.
// Under Robolectric one class path holds every class, so there is nothing to install: a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
