package applock.fingerprint;

import applock.fingerprint.applock.fingerprint.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * The app's Application for tests. Robolectric makes a new Application for each test in one JVM, while Glide keeps its
 * state in statics that a device's process sets once: they are cleared before MyApplication sets them again, and so
 * are the app's database singletons and FileProvider's folders (each test's app has its own data folder).
 */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        Glide.tearDown();
        try {
            for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
                java.lang.reflect.Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
            for (Class<?> store : new Class<?>[] {applock.fingerprint.myapplock.lockapps.AppLockManager.class,
                    applock.fingerprint.intruder.store.IntruderPhotoStore.class,
                    applock.fingerprint.com.example.browser.util.BookmarkManager.class}) {
                java.lang.reflect.Field field = store.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
