/*
 * No-op Probe returning zero everywhere; DefaultMonitor.getProbe returns it while its domain is
 * disabled, so nothing is recorded.
 */
package info.brilabex.monitor;

import info.brilabex.Probe;

public class NullProbe implements Probe {

    public void cancel() {
    }

    public long getElapsedTime() {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public long start() {
        return 0;
    }

    public long startedAt() {
        return 0;
    }

    public long stop() {
        return 0;
    }
}
