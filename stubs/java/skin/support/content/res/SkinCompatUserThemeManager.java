// Stand-in for skin-support's skin.support.content.res.SkinCompatUserThemeManager (not served by
// any registry): user-theme colours per colour resource id, staged by addColorState and made
// current by apply().
package skin.support.content.res;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class SkinCompatUserThemeManager {
    private static final SkinCompatUserThemeManager instance = new SkinCompatUserThemeManager();
    private final Map<Integer, Integer> pending = new HashMap<>();
    private final Map<Integer, Integer> applied = new HashMap<>();

    public static SkinCompatUserThemeManager get() {
        return instance;
    }

    /** Stages colour (#RRGGBB or #AARRGGBB) for the colour resource colorRes. */
    public synchronized void addColorState(int colorRes, String colorDefault) {
        pending.put(colorRes, Color.parseColor(colorDefault));
    }

    /** Makes the staged colours the current user theme. */
    public synchronized void apply() {
        applied.putAll(pending);
        pending.clear();
    }

    /** The user-theme colour for colorRes, or null when the theme does not set it. */
    public synchronized Integer getColor(int colorRes) {
        return applied.get(colorRes);
    }
}
