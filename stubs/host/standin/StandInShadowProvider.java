package standin;

// Stand-in for the ShadowProvider that Robolectric's annotation processor would generate for the
// engine stand-in: it has Robolectric run its @Resetter after every test (no processor runs here).
// It also forgets the texts HxToast holds back, as a fresh start of the app would.

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import cn.sellatec.wohuiyi.Core.HxToast;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class StandInShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker tracker) {
        ShadowHXMeetingServiceJNI.reset();
        // HxToast drops a text it showed until the main looper clears it 2.5 s later; a test's end discards that
        ((Map<?, ?>) ReflectionHelpers.getStaticField(HxToast.class, "normalToastMap")).clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(HxToast.class, "permissonToastMap")).clear();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList(); // registered in robolectric.properties
    }
}
