/*
 * Holds process-wide static state: the application Context, its package name and a log level. init
 * sets all three and passes the level to native code through initLog. Call init before any getter;
 * until then getContext and getPackageName return null and getLogLevel returns 0.
 */
package cc.evrofen.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;

public class AppContext {
  private static Context context = null;
  private static String packageName = null;
  private static int logLevel;

  public static Context getContext() {
    return context;
  }

  public static void init(final Context context, int logLevel) {
    final ApplicationInfo appInfo = context.getApplicationInfo();
    AppContext.context = context;
    packageName = appInfo.packageName;

    AppContext.logLevel = logLevel;
    initLog(logLevel);
  }

  public static Context getProtectedContext() {
    // Below API 24 (N) there is no device-protected storage, so the plain application context is
    // returned.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return getContext();
    return getContext().createDeviceProtectedStorageContext();
  }

  /**
   * Synchronized so concurrent callers don't race on mkdirs. A failed creation is only logged, and
   * the path is returned anyway.
   */
  public synchronized static File getNoBackupDir() {
    final File result = new File(getProtectedContext().getFilesDir(), "no_backup");
    if (!result.exists()) {
      if (!result.mkdirs())
        Log.i("AppContext", "getNoBackDir: create " + result + " ignored");
    }
    return result;
  }

  public static int getLogLevel() {
    return logLevel;
  }

  public static String getPackageName() {
    return packageName;
  }

  private static native void initLog(int level);
}
