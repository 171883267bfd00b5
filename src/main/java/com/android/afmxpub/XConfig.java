/*
 * Holds settings for several ad networks: which ones to initialise, their ids and keys, a logging
 * flag, listener and reporter hooks, a button resource and the admobCtr and facebookCtr floats.
 * The nested Builder collects values through setters, and build() creates the instance through the
 * private constructor and copies every builder field in, using public instance setters or the
 * static setPangle, setVungle and setIronSource helpers. Getters then expose the values; because
 * all setters stay public, a built config can still be changed afterwards.
 */
package com.android.afmxpub;

import com.android.afmxpub.callback.IRandomBuilder;
import com.android.afmxpub.callback.IRemoteListener;
import com.android.afmxpub.callback.IReporter;

public final class XConfig {

  private String admobId;
  private String admobTestId;
  private boolean showLog;
  private IRemoteListener remoteListener;
  private IReporter reporter;
  /**
   * -1 is the default when no button resource is given; build always overwrites it with the
   * builder's value, which also starts at -1.
   */
  private int btnRes = -1;
  private String mopubUnit;
  private boolean initAdmob;
  private boolean initFacebook;
  private boolean initApplovin;
  /**
   * admobCtr and facebookCtr hold 0 here until build copies in the builder defaults of 15 and 5.
   */
  private float admobCtr;
  private float facebookCtr;
  private String ironSource;
  private String topOnId;
  private String topOnKey;
  /**
   * These empty-string defaults are replaced by whatever build passes: userId becomes null unless
   * the builder's setUserId was called, since the builder's own userId starts null.
   */
  private String userId = "";
  private boolean initUnity;
  private boolean initYandex;
  private String unityId = "";
  private IRandomBuilder randomBuilder;
  private String pangle;
  private String vungle;
  private String zMaticooKey = "";
  private String bigoAppId = "";
  private boolean initMyTarget;
  private String tradPlusAppId;
  private String xiaomiAppKey;
  private String xiaomiAppSecret;
  private boolean initTapSell;

  /**
   * Mutable collector for XConfig values; build can be called repeatedly, and each call yields a
   * separate XConfig with the values held at that moment.
   */
  public static class Builder {

    private String admobId;
    private String admobTestId;
    /**
     * Stored as debug here but reaches XConfig as showLog.
     */
    private boolean debug = false;
    private IRemoteListener remoteListener;
    private IReporter reporter;
    private int btnRes = -1;
    private String mopubUnit;
    private boolean initAdmob = false;
    private boolean initFacebook = false;
    private boolean initApplovin = false;
    /**
     * No builder method changes admobCtr or facebookCtr, so every built config gets 15 and 5
     * unless setAdmobCtr or setFacebookCtr is called on it afterwards.
     */
    private float admobCtr = 15f;
    private float facebookCtr = 5f;
    private String ironSourceId;
    private String topOnId;
    private String topOnKey;
    private String userId;
    private boolean initUnity;
    private boolean initYandex;
    private String unityId = "";
    private IRandomBuilder randomBuilder;
    private String pangleId;
    private String vungleId;
    private String zMaticooKey = "";
    private String bigoAppId = "";
    private boolean initMyTarget;
    private String tradPlusKey;
    private String xiaomiAppKey;
    private String xiaomiAppSecret;
    private boolean initTapSell;

    /**
     * Unlike most builder setters, the two Xiaomi setters and setInitTapSell return void, so they
     * cannot be chained and must be called as separate statements before build.
     */
    public void setXiaomiAppSecret(String xiaomiAppSecret) {
      this.xiaomiAppSecret = xiaomiAppSecret;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
      this.xiaomiAppKey = xiaomiAppKey;
    }

    public Builder() {

    }

    public String getXiaomiAppKey() {
      return xiaomiAppKey;
    }

    public String getXiaomiAppSecret() {
      return xiaomiAppSecret;
    }

    /**
     * Deprecated, but build still copies the value into the config's admobId.
     */
    @Deprecated
    public Builder admobId(final String val) {
      admobId = val;
      return this;
    }

    public Builder admobTestId(final String val) {
      admobTestId = val;
      return this;
    }

    public Builder showLog(final boolean val) {
      debug = val;
      return this;
    }

    public Builder remoteConfig(final IRemoteListener val) {
      remoteListener = val;
      return this;
    }

    public Builder reporter(final IReporter val) {
      reporter = val;
      return this;
    }

    public Builder btnRes(final int val) {
      btnRes = val;
      return this;
    }

    public Builder mopubUnit(final String val) {
      mopubUnit = val;
      return this;
    }

    public Builder initAdmob(final boolean var) {
      initAdmob = var;
      return this;
    }

    public Builder initFaceBook(final boolean var) {
      initFacebook = var;
      return this;
    }

    public Builder initApplovin(final boolean var) {
      initApplovin = var;
      return this;
    }

    public Builder ironSourceId(final String id) {
      ironSourceId = id;
      return this;
    }

    public Builder pangleId(final String id) {
      pangleId = id;
      return this;
    }

    public Builder vungleId(final String id) {
      vungleId = id;
      return this;
    }

    /**
     * Sets both TopOn values at once; passing null for either leaves that value null in the built
     * config.
     */
    public Builder initTopOn(final String id, final String key) {
      topOnId = id;
      topOnKey = key;
      return this;
    }

    public Builder setUserId(final String id) {
      userId = id;
      return this;
    }

    public Builder setInitUnity(boolean init) {
      initUnity = init;
      return this;
    }

    public Builder setInitYandex(boolean init) {
      initYandex = init;
      return this;
    }

    public Builder setUnityId(final String id) {
      unityId = id;
      return this;
    }

    public Builder setRandomBuilder(IRandomBuilder randomBuilder) {
      this.randomBuilder = randomBuilder;
      return this;
    }

    public Builder setZMaticooKey(String zMaticooKey) {
      this.zMaticooKey = zMaticooKey;
      return this;
    }

    public Builder setBigoAppId(String bigoAppId) {
      this.bigoAppId = bigoAppId;
      return this;
    }

    public Builder setInitMyTarget(boolean initMyTarget) {
      this.initMyTarget = initMyTarget;
      return this;
    }

    /**
     * The key given here is stored by build as the config's tradPlusAppId.
     */
    public Builder setInitTradPlus(String tradPlusKey) {
      this.tradPlusKey = tradPlusKey;
      return this;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setInitTapSell(Boolean aBoolean) {
      this.initTapSell = aBoolean;
    }

    /**
     * Copies all 29 builder fields into a fresh XConfig; the order of the setter calls does not
     * matter because each writes a distinct field. Nothing is validated, so null ids, keys and
     * listeners pass straight through, and flags never set stay false.
     */
    public XConfig build() {
      XConfig config = new XConfig();
      config.setAdmobId(admobId);
      config.setShowLog(debug);
      config.setRemoteListener(remoteListener);
      config.setReporter(reporter);
      config.setBtnRes(btnRes);
      config.setAdmobTestId(admobTestId);
      config.setMopubUnit(mopubUnit);
      config.initFacebook(initFacebook);
      config.setAdmobCtr(admobCtr);
      config.setFacebookCtr(facebookCtr);
      config.initApplovin(initApplovin);
      config.setInitAdmob(initAdmob);
      XConfig.setPangle(config, pangleId);
      XConfig.setVungle(config, vungleId);
      XConfig.setIronSource(config, ironSourceId);
      config.setTopOnId(topOnId);
      config.setTopOnKey(topOnKey);
      config.setUserId(userId);
      config.setInitUnity(initUnity);
      config.setUnityId(unityId);
      config.setInitYandex(initYandex);
      config.setRandomBuilder(randomBuilder);
      config.setZMaticooKey(zMaticooKey);
      config.setBigoAppId(bigoAppId);
      config.setInitMyTarget(initMyTarget);
      config.setTradPlusAppId(tradPlusKey);
      config.setXiaomiAppKey(xiaomiAppKey);
      config.setXiaomiAppSecret(xiaomiAppSecret);
      config.setInitTapSell(initTapSell);
      return config;
    }
  }

  /**
   * The static helpers take the target config explicitly, and a null config throws
   * NullPointerException. pangle, vungle and ironSource have no instance setters, so these helpers
   * are the only way to change them after build.
   */
  public static void setPangle(XConfig config, String pangleId) {
    config.pangle = pangleId;
  }

  public void setXiaomiAppKey(String xiaomiAppKey) {
    this.xiaomiAppKey = xiaomiAppKey;
  }

  public void setXiaomiAppSecret(String xiaomiAppSecret) {
    this.xiaomiAppSecret = xiaomiAppSecret;
  }

  public void setInitMyTarget(boolean initMyTarget) {
    this.initMyTarget = initMyTarget;
  }

  public void setInitTapSell(boolean initTapSell) {
    this.initTapSell = initTapSell;
  }

  public void setInitUnity(boolean init) {
    initUnity = init;
  }

  public void setInitYandex(boolean init) {
    initYandex = init;
  }

  public String getPangle() {
    return pangle;
  }

  public static void setIronSource(XConfig config, String ironSourceId) {
    config.ironSource = ironSourceId;
  }

  public String getIronSource() {
    return ironSource;
  }

  public static void setVungle(XConfig config, String vungleId) {
    config.vungle = vungleId;
  }

  public String getVungle() {
    return vungle;
  }

  public void setMopubUnit(String mopubUnit) {
    this.mopubUnit = mopubUnit;
  }

  public void setBtnRes(int btnRes) {
    this.btnRes = btnRes;
  }

  public void setReporter(IReporter reporter) {
    this.reporter = reporter;
  }

  public void setRemoteListener(IRemoteListener remoteListener) {
    this.remoteListener = remoteListener;
  }

  public void setShowLog(boolean showLog) {
    this.showLog = showLog;
  }

  public void setAdmobTestId(String admobTestId) {
    this.admobTestId = admobTestId;
  }

  public void setAdmobId(String admobId) {
    this.admobId = admobId;
  }

  /**
   * Private so that, within the code here, only Builder.build creates instances.
   */
  private XConfig() {
  }

  public String getAdmobId() {
    return admobId;
  }

  public String getAdmobTestId() {
    return admobTestId;
  }

  public boolean isShowLog() {
    return showLog;
  }

  public IRemoteListener getRemoteListener() {
    return remoteListener;
  }

  public IReporter getReporter() {
    return reporter;
  }

  public int getBtnRes() {
    return btnRes;
  }

  public String getMopubUnit() {
    return mopubUnit;
  }

  public boolean isInitAdmob() {
    return initAdmob;
  }

  public boolean isInitFacebook() {
    return initFacebook;
  }

  public boolean isInitApplovin() {
    return initApplovin;
  }

  public boolean isInitMyTarget() {
    return initMyTarget;
  }

  public boolean isInitTapSell() {
    return initTapSell;
  }

  public boolean isInitUnity() {
    return initUnity;
  }

  public boolean isInitYandex() {
    return initYandex;
  }

  public void setInitAdmob(boolean initAdmob) {
    this.initAdmob = initAdmob;
  }

  /**
   * initFacebook and initApplovin act as setters despite lacking a set prefix; build calls them to
   * copy the builder flags.
   */
  public void initFacebook(boolean initFacebook) {
    this.initFacebook = initFacebook;
  }

  public void initApplovin(boolean initApplovin) {
    this.initApplovin = initApplovin;
  }

  public void setAdmobCtr(float ctr) {
    this.admobCtr = ctr;
  }

  public float getAdmobCtr() {
    return admobCtr;
  }

  public void setFacebookCtr(float ctr) {
    this.facebookCtr = ctr;
  }

  public float getFacebookCtr() {
    return facebookCtr;
  }

  public void setTopOnId(String topOnId) {
    this.topOnId = topOnId;
  }

  public String getTopOnId() {
    return topOnId;
  }

  public void setTopOnKey(String topOnKey) {
    this.topOnKey = topOnKey;
  }

  public String getTopOnKey() {
    return topOnKey;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }

  public void setUnityId(String unityId) {
    this.unityId = unityId;
  }

  public String getUnityId() {
    return unityId;
  }

  public void setRandomBuilder(IRandomBuilder randomBuilder) {
    this.randomBuilder = randomBuilder;
  }

  public IRandomBuilder getRandomBuilder() {
    return randomBuilder;
  }

  public void setZMaticooKey(String zMaticooKey) {
    this.zMaticooKey = zMaticooKey;
  }

  public String getZMaticooKey() {
    return zMaticooKey;
  }

  public void setBigoAppId(String bigoAppId) {
    this.bigoAppId = bigoAppId;
  }

  public String getBigoAppId() {
    return bigoAppId;
  }

  public String getXiaomiAppKey() {
    return xiaomiAppKey;
  }

  public String getXiaomiAppSecret() {
    return xiaomiAppSecret;
  }

  /**
   * Stores the builder's TradPlus key under the tradPlusAppId name; getTradPlusAppId returns that
   * same string.
   */
  public void setTradPlusAppId(String tradPlusKey) {
    this.tradPlusAppId = tradPlusKey;
  }

  public String getTradPlusAppId() {
    return tradPlusAppId;
  }
}
