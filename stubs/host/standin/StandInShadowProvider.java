package standin;

// Stand-in for the ShadowProvider that Robolectric's annotation processor would generate for the
// engine stand-in: it has Robolectric run its @Resetter after every test (no processor runs here).

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class StandInShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker tracker) {
        ShadowHXMeetingServiceJNI.reset();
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
