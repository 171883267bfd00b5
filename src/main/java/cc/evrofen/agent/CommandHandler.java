/*
 * A command runs with no arguments and returns its result as a Bundle.
 */
package cc.evrofen.agent;

import android.os.Bundle;

public interface CommandHandler {
    Bundle execute();
}
