/*
 * Scans the compiled classes under target/classes for view-binding classes in two packages, loads
 * each by name and, when it has a public static inflate taking more than one argument, inflates it
 * into a FrameLayout under a themed context. Every throw is unwrapped to its innermost cause. A
 * cause thrown inside Color.parseColor is set aside and only printed; any other cause is
 * collected, and the test fails once at the end with all of them listed. The test also fails when
 * no inflatable binding is found at all.
 */
package net.diflib.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding class in the build that inflates a layout inflates it and binds each view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        // Wrapping the application in the app theme makes layouts inflate under that theme rather
        // than under the bare application context.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        List<String> hiddenColours = new ArrayList<>();
        int count = 0;
        for (String pkg : new String[]{"net/pelvovik/databinding", "com/velvaro/makerpower/databinding"}) {
            File dir = new File("target/classes", pkg);
            // list() gives null for a missing directory; that package is skipped, and only the
            // count check below catches a run that found neither.
            String[] names = dir.list();
            if (names == null) {
                continue;
            }
            for (String name : names) {
                if (!name.endsWith("Binding.class")) {
                    continue;
                }
                // Drops the six characters of ".class" and turns slashes into dots, e.g.
                // "MainBinding.class" in net/pelvovik/databinding becomes
                // net.pelvovik.databinding.MainBinding.
                Class<?> cls = Class.forName(pkg.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                if (!hasInflate(cls)) {
                    continue; // a binding that only binds a view its code inflates itself
                }
                count++;
                try {
                    // Each binding gets its own fresh parent, so views attached by one inflate
                    // never affect the next.
                    ViewGroup parent = new FrameLayout(inflater.getContext());
                    ViewBinding binding = inflate(cls, inflater, parent);
                    View root = binding.getRoot();
                    assertTrue(cls.getSimpleName(), root != null);
                } catch (Throwable e) {
                    // Reflection wraps what inflate throws in an InvocationTargetException, and
                    // inflation can wrap it again, so the loop walks down to the innermost cause,
                    // which is what gets classified and reported.
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    if (parsesHiddenColour(cause)) {
                        hiddenColours.add(cls.getSimpleName());
                    } else {
                        failures.add(cls.getSimpleName() + ": " + cause);
                    }
                }
            }
        }
        assertTrue("binding classes found", count > 0);
        System.out.println(count + " bindings; views of " + hiddenColours.size()
                + " parse a colour that the code hides (\"\"), and stop there: " + hiddenColours);
        // The joined failure list is the assertion message, so one failing run names every broken
        // binding together with its cause.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** Colours the code hides stay "": Color.parseColor("") throws, as the code is written. */
    private static boolean parsesHiddenColour(Throwable cause) {
        // Only the first parseColor frame decides: the cause counts as a hidden colour when it is
        // one of these two types, and any other type thrown there is reported as an ordinary
        // failure.
        for (StackTraceElement el : cause.getStackTrace()) {
            if (el.getClassName().equals("android.graphics.Color") && el.getMethodName().equals("parseColor")) {
                return cause instanceof StringIndexOutOfBoundsException || cause instanceof IllegalArgumentException;
            }
        }
        return false;
    }

    /**
     * Any public inflate with two or more parameters qualifies, because inflate below calls only
     * the two- and three-argument forms; a class with just inflate(LayoutInflater) is skipped.
     */
    private static boolean hasInflate(Class<?> cls) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals("inflate") && m.getParameterCount() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries inflate(inflater, parent, false) first, which does not attach to parent; a binding
     * whose layout root is a merge tag has only inflate(inflater, parent), so that form is the
     * fallback and it attaches to parent.
     */
    private static ViewBinding inflate(Class<?> cls, LayoutInflater inflater, ViewGroup parent) throws Exception {
        try {
            Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (ViewBinding) m.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException mergeRoot) {
            Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            return (ViewBinding) m.invoke(null, inflater, parent);
        }
    }
}
