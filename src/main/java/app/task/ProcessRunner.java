package app.task;

import cc.evrofen.sdk.Sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one native child process (sslocal or tun2socks) with the no-backup directory as its working
 * directory, so the bare file names in its arguments resolve there. The listener hears when the
 * process has started and when it exits; an exit caused by stop() is not reported.
 */
public final class ProcessRunner {

    /** Receives the start and the exit of the process, on the runner's own thread. */
    public interface Listener {
        void onStarted(ProcessRunner runner);

        /** startError is set when the process could not be started; exitCode is then 0. */
        void onExited(ProcessRunner runner, int exitCode, Exception startError);
    }

    public final List<String> command;
    public final Listener listener;
    private volatile Process process;
    private volatile boolean stopped;
    private Thread thread;

    public ProcessRunner(List command, Listener listener) {
        this.command = new ArrayList<String>(command);
        this.listener = listener;
    }

    public synchronized void start() {
        thread = new Thread(this::runProcess, "ProcessRunner");
        thread.start();
    }

    private void runProcess() {
        Process p;
        try {
            p = new ProcessBuilder(command)
                    .directory(Sdk.instance().getNoBackDir())
                    .redirectErrorStream(true)
                    .start();
        } catch (IOException e) {
            if (!stopped) {
                listener.onExited(this, 0, e);
            }
            return;
        }
        int exitCode;
        try {
            process = p;
            if (stopped) {
                p.destroy();
                return;
            }
            listener.onStarted(this);
            // The output is drained so the child never blocks on a full pipe.
            InputStream out = p.getInputStream();
            byte[] buffer = new byte[4096];
            while (out.read(buffer) != -1) {
                // discarded
            }
            exitCode = p.waitFor();
        } catch (IOException e) {
            // the output pipe broke; the exit status still tells how the process ended
            try {
                exitCode = p.waitFor();
            } catch (InterruptedException interrupted) {
                return;
            }
        } catch (InterruptedException e) {
            return;
        }
        if (!stopped) {
            listener.onExited(this, exitCode, null);
        }
    }

    public synchronized void stop() {
        stopped = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
        if (thread != null) {
            thread.interrupt();
        }
    }
}
