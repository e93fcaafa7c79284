// Stand-in for skin-support's skin.support.SkinCompatManager (not served by any registry):
// only the skin-update notification that HxColor calls, plus the observer registration it needs.
package skin.support;

import java.util.ArrayList;
import java.util.List;

public class SkinCompatManager {
    /** Told when the skin changes. */
    public interface SkinObserver {
        void updateSkin();
    }

    private static final SkinCompatManager instance = new SkinCompatManager();
    private final List<SkinObserver> observers = new ArrayList<>();

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public synchronized void addObserver(SkinObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public synchronized void deleteObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    public void notifyUpdateSkin() {
        List<SkinObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (SkinObserver o : copy) o.updateSkin();
    }
}
