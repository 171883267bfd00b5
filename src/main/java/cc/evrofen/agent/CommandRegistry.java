/*
 * Looks up a command handler by its string key and runs it, returning the handler's Bundle. Keys
 * are matched exactly, as HashMap lookups are.
 */
package cc.evrofen.agent;

import android.os.Bundle;

import java.util.HashMap;

public final class CommandRegistry {
    public final HashMap<String, CommandHandler> handlers;

    public CommandRegistry(final OperationQueue queue) {
        handlers = new HashMap<>();

    }

    public final Bundle dispatch(Bundle bundle, String key) {
        CommandHandler handler = handlers.get(key);
        // An unregistered key is an error rather than an empty result, so callers get a
        // RuntimeException naming the key.
        if (handler == null) {
            throw new RuntimeException("command " + key + " not exist");
        } else {
            return handler.execute();
        }
    }
}
