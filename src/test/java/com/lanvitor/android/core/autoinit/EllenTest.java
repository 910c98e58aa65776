/*
 * Exercises Ellen's two startup hooks and its annotation factory under Robolectric. Each test
 * first nulls Ellen's private static core through reflection. hookAttachBaseContext must come
 * before hookOnCreate, and the completed listener must fire only once the main looper is idled.
 * Param values are read back through AutoInitParamObservable observers on the built core after a
 * provider calls notifyParamsChanged. A last test checks that instances from newAnnotation compare
 * by value with an annotation read from a real field.
 */
package com.lanvitor.android.core.autoinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1551947557147_com$lanvitor$android$core$autoinit$annotation$InitParam;
import com.lanvitor.android.core.autoinit.annotation.InitParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AutoInitCore;

@RunWith(RobolectricTestRunner.class)
public class EllenTest {

    /**
     * Reflective handle on Ellen's static core, kept so a test can read back the AutoInitCore that
     * the hooks built.
     */
    private Field coreField;

    @Before
    public void clearCore() throws Exception {
        // Nulling core before each test drops any state an earlier test left, so the out-of-order
        // and off-main checks start from no core at all.
        coreField = Ellen.class.getDeclaredField("core");
        coreField.setAccessible(true);
        coreField.set(null, null);
    }

    /**
     * Gives value for every name but the skipped ones, which it hands on with next.next().
     */
    private static ParamsProvider provider(final String value, final String... skipped) {
        return new ParamsProvider("app") {
            @Override
            public Object getParam(String name, String defaultValue, Type type, Chain next) {
                // Every provider built here sits under the prefix "app"; a skipped name is passed
                // along with next.next(). For example, provider("newer", "host") hands "host" on
                // to the provider behind it.
                return Arrays.asList(skipped).contains(name) ? next.next() : value;
            }
        };
    }

    /**
     * Returns a live list that gains each value the observer receives for name under prefix app,
     * so a test can check what a later notify delivered.
     */
    private static List<Object> observe(AutoInitCore core, String name) {
        final List<Object> seen = new ArrayList<>();
        new AutoInitParamObservable<Object>(core, name, "app", String.class).setObserver(new AutoInitParamObservable.Observer<Object>() {
            @Override
            public void update(Object paramValue) {
                seen.add(paramValue);
            }
        });
        return seen;
    }

    @Test
    public void hooksResolveParamsMostRecentProviderFirstAndRefreshObservers() throws Exception {
        final List<String> completed = new ArrayList<>();
        // older answers everything except missing, while newer also skips host; so token stops at
        // newer, host falls through to older, and missing passes both.
        ParamsProvider older = provider("older", "missing");
        ParamsProvider newer = provider("newer", "host", "missing");
        Ellen.hookAttachBaseContext(new Ellen.ParamBuilder(RuntimeEnvironment.getApplication())
                .addParamsProviders(older)
                .addParamsProviders(newer)
                .addParamsProviders(new ParamsProvider("other") {
                    @Override
                    public Object getParam(String name, String defaultValue, Type type, Chain next) {
                        return "other prefix";
                    }
                })
                .completedListener(new AutoInitCompletedListener() {
                    @Override
                    public void onCompleted() {
                        completed.add("done");
                    }
                }));
        // hookOnCreate alone does not report completion; the listener runs only when the main
        // looper is drained below.
        Ellen.hookOnCreate();
        assertTrue("told only after afterCreate", completed.isEmpty());
        // Idling runs the posted completion, and the listener must be counted exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed.size());

        AutoInitCore core = (AutoInitCore) coreField.get(null);
        List<Object> token = observe(core, "token");
        List<Object> host = observe(core, "host");
        List<Object> missing = observe(core, "missing");
        // A single notify from newer makes each observer re-read its name through the app chain,
        // giving token newer, host older and missing its default.
        newer.notifyParamsChanged();

        assertEquals(Collections.<Object>singletonList("newer"), token);
        assertEquals(Collections.<Object>singletonList("older"), host);
        assertEquals("undefined everywhere falls back to the default", Collections.singletonList(null), missing);
    }

    @Test
    public void hooksFailOutOfOrderOrOffTheMainThread() throws Exception {
        try {
            Ellen.hookOnCreate();
            fail("hookOnCreate before hookAttachBaseContext");
        } catch (IllegalStateException expected) {
        }

        // The hook runs on a plain thread and its throwable is captured, because an exception on
        // another thread would not fail the test by itself.
        final AtomicReference<Throwable> offMain = new AtomicReference<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Ellen.hookAttachBaseContext(new Ellen.ParamBuilder(RuntimeEnvironment.getApplication()));
                } catch (Throwable t) {
                    offMain.set(t);
                }
            }
        });
        thread.start();
        thread.join();
        assertTrue(offMain.get() instanceof IllegalStateException);
        // A rejected off-main call must leave core unset.
        assertNull(coreField.get(null));
    }

    /**
     * A real annotation instance, read back below as the reference for equality.
     */
    @InitParam("host")
    private static Object annotatedField;

    private static InitParam initParam(String value) {
        return CompilerCollection$AnnotationClass1551947557147_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation(value);
    }

    @Test
    public void annotationInstancesEqualRealAnnotationsByValue() throws Exception {
        InitParam real = EllenTest.class.getDeclaredField("annotatedField").getAnnotation(InitParam.class);
        assertEquals(initParam("host"), real);
        assertNotEquals(initParam("token"), real);
        // Two null-valued instances still equal each other, yet neither equals the one holding
        // host.
        assertEquals(initParam(null), initParam(null));
        assertNotEquals(initParam(null), real);
    }
}
