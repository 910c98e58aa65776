/*
 * Two helpers: one throws when called off the main thread, the other maps a reflected Type to its
 * raw Class through Gson's TypeToken.
 */
package unnamed;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class AutoInitUtils {

    private AutoInitUtils() {
    }

    public static void checkMainThread() {
        // Looper.myLooper() is null on a thread without a looper, which also fails this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Ellen must be invoked with main thread! current thread: "
                    + Thread.currentThread().getName());
        }
    }

    /**
     * The class behind a type: List<String> gives List, String[] gives String[].
     */
    public static Class<?> getRawType(Type type) {
        return TypeToken.get(type).getRawType();
    }
}
