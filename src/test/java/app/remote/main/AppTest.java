package app.remote.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.prefs.PrefsManager;
import app.storage.remotes.RemotesStore;

import com.zalnotor.mitsubishi_ac_remotes.MainActivity;
import com.zalnotor.mitsubishi_ac_remotes.storage.RemoteStorage;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric creates RemoteApp before each test, as Android starts a process. The stores are
 * process-wide singletons that Robolectric keeps between tests, so each test ends its process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void endProcess() throws Exception {
        // Each store must have a static field named instance, or teardown fails every test.
        for (Class<?> store : new Class<?>[]{PrefsManager.class, RemotesStore.class, RemoteStorage.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            // The receiver is null because the field is static.
            instance.set(null, null);
        }
    }

    protected static MainActivity start() {
        // setup runs create, start and resume, so the stores load as they do on a real launch.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static RemoteApp app() {
        return (RemoteApp) RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefsFile(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
