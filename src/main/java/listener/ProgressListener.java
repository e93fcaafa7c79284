package listener;

public interface ProgressListener {
    /**
     * total and current are byte counts; networking is true while the transfer is still running.
     */
    void onProgress(long total, long current, boolean networking);
}
