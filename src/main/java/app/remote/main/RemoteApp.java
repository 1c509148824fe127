/*
 * Process-wide application object: it owns one AppConfig for the app's lifetime and, as the
 * process starts, initialises the PrefsManager singleton with itself as context.
 */
package app.remote.main;

import android.app.Application;

import app.storage.prefs.AppConfig;
import app.storage.prefs.PrefsManager;

public class RemoteApp extends Application {
    private final AppConfig appConfig = new AppConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.getInstance().initialize(this);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }
}
