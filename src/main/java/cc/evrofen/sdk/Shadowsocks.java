/*
 * Holds the settings for one native local proxy run (config text, ACL path, stats path, control
 * port and key) and writes them to a Parcel. startRuningOnThread starts a thread named Shadowsocks
 * with a 2 MiB stack whose body is a DelayedAction. stop keeps sending a stop control command to
 * the control port until that thread ends. The native calls need the SDK's native library to be
 * loaded.
 */
package cc.evrofen.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.task.DelayedAction;
import cc.lansadex.core.aidl.ShadowsocksCreator;

import org.json.JSONObject;

public class Shadowsocks implements Parcelable {

  /**
   * Static wrapper through which callers outside the class reach the private native sslocalRun.
   */
  public static void runLocal(Shadowsocks ss,
      String config, String aclPath, String statPath, short controlPort, String controlKey) {
    ss.sslocalRun(config, aclPath, statPath, controlPort, controlKey);
  }

  public static native byte[] sslocalSendControlCmdI(String payload);

  private native void sslocalRun(String config, String aclPath, String statPath, short controlPort, String controlKey);
  private native void sslocalSendControlCmd(String payload, short controlPort);

  public String config;
  public String aclPath;
  public String statPath;
  public short controlPort;
  public String controlKey;

  public Thread thread;

  public Shadowsocks(String config, String aclPath, String statPath, short controlPort, String controlKey) {
    this.config = config;
    this.aclPath = aclPath;
    this.statPath = statPath;
    this.controlPort = controlPort;
    this.controlKey = controlKey;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * When join is true, the caller blocks until the thread ends. An interrupt while waiting ends
   * only the wait, restores the flag and leaves the thread running.
   */
  public void startRuningOnThread(boolean join) {
    this.thread = new Thread(null,
      new DelayedAction(this, 4), "Shadowsocks", 2 * 1024 * 1024);
    this.thread.start();
    if (join) {
      try {
        this.thread.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * Does nothing if no thread was started. Otherwise it resends stop after each 500 ms wait and
   * returns only once the thread has ended.
   */
  public void stop() {
    if (this.thread != null) {
      while (this.thread.isAlive()) {
        JSONObject stopCmd = new JSONObject();
        try {
          stopCmd.put("cmd", "stop");
        } catch (Exception e) {
          e.getMessage();
        }
        sslocalSendControlCmd(stopCmd.toString(), this.controlPort);
        try {
          this.thread.join(500);
        } catch (Exception e) {
          e.getMessage();
        }
      }
    }
  }

  @Override
  public String toString() {
    // controlKey is left out of this text.
    return "Shadowsocks: config=" + this.config +
      ", aclPath=" + this.aclPath +
      ", statPath=" + this.statPath +
      ", controlPort=" + this.controlPort;
  }

  public static final Parcelable.Creator<Shadowsocks> CREATOR = new ShadowsocksCreator(2);

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in a fixed order (strings, then controlPort as an int, then the key), and
    // the creator must read them in that order.
    dest.writeString(config);
    dest.writeString(aclPath);
    dest.writeString(statPath);
    dest.writeInt(controlPort);
    dest.writeString(controlKey);
  }

}
