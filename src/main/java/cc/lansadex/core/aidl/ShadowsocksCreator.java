package cc.lansadex.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import cc.evrofen.sdk.Shadowsocks;

/**
 * Parcelable creator for cc.evrofen.sdk.Shadowsocks. It reads in the order Shadowsocks.writeToParcel
 * writes: config, aclPath, statPath, controlPort (written as int), controlKey. The kind is kept as
 * given; every kind reads the same layout.
 */
public final class ShadowsocksCreator implements Parcelable.Creator<Shadowsocks> {
    public final int kind;

    public ShadowsocksCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Shadowsocks createFromParcel(Parcel in) {
        String config = in.readString();
        String aclPath = in.readString();
        String statPath = in.readString();
        short controlPort = (short) in.readInt();
        String controlKey = in.readString();
        return new Shadowsocks(config, aclPath, statPath, controlPort, controlKey);
    }

    @Override
    public Shadowsocks[] newArray(int size) {
        return new Shadowsocks[size];
    }
}
