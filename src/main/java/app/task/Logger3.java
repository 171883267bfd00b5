package app.task;

/**
 * A log sink for one tag.
 */
public abstract class Logger3 {
    public abstract void e(String message);
}
