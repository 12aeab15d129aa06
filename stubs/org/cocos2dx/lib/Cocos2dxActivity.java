// Stand-in for the Cocos2d-x engine's activity, which no registry serves: only runOnGLThread, with
// one daemon thread standing for the engine's GL thread. It renders nothing.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    /**
     * All instances share it; the engine queues to each activity's GLSurfaceView.
     */
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the runnable later on the GL thread, after every runnable queued before it. */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
