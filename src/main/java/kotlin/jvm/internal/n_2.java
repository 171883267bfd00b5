package kotlin.jvm.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cc.cool.core.CoreApp;

import com.android.afmxpub.bean.AdImpRecord;

/** The app's ad impression store (per unit, per day) and its permission check. */
public final class n_2 {

    private static SharedPreferences prefs() {
        return CoreApp.Context.getSharedPreferences("xpub_medition", Context.MODE_PRIVATE);
    }

    private static long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    /** Records one impression of the unit now. */
    public static void O(String name) {
        AdImpRecord record = t(name);
        int times = record == null ? 0 : record.times;
        prefs().edit().putString("imp_" + name, today() + ":" + (times + 1) + ":" + System.currentTimeMillis()).apply();
    }

    /** Today's impressions of the unit, or null when it has none today. */
    public static AdImpRecord t(String name) {
        String value = prefs().getString("imp_" + name, null);
        if (value == null) return null;
        String[] parts = value.split(":");
        if (parts.length != 3 || Long.parseLong(parts[0]) != today()) return null;
        AdImpRecord record = new AdImpRecord();
        record.times = Integer.parseInt(parts[1]);
        record.lastDisplay = Long.parseLong(parts[2]);
        return record;
    }

    /** True when every one of the permissions is granted. */
    public static boolean v(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if ("android.permission.POST_NOTIFICATIONS".equals(permission)) {
                granted = NotificationManagerCompat.from(context).areNotificationsEnabled();
            } else if ("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS".equals(permission)) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                granted = pm.isIgnoringBatteryOptimizations(context.getPackageName());
            } else {
                granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) return false;
        }
        return true;
    }

    // Field arithmetic mod 2^255 - 19 for X25519, on ten 25/26-bit limbs (BouncyCastle's X25519Field).

    /** Decodes 16 little-endian bytes of bs from xOff into the five limbs of z from zOff. */
    public static void j(int xOff, int zOff, byte[] bs, int[] z) {
        int t0 = le32(bs, xOff), t1 = le32(bs, xOff + 4), t2 = le32(bs, xOff + 8), t3 = le32(bs, xOff + 12);
        z[zOff] = t0 & 0x3FFFFFF;
        z[zOff + 1] = ((t1 << 6) | (t0 >>> 26)) & 0x3FFFFFF;
        z[zOff + 2] = ((t2 << 12) | (t1 >>> 20)) & 0x1FFFFFF;
        z[zOff + 3] = ((t3 << 19) | (t2 >>> 13)) & 0x3FFFFFF;
        z[zOff + 4] = t3 >>> 7;
    }

    /** Encodes the five limbs of x from xOff as 16 little-endian bytes into bs from off. */
    public static void q(int xOff, int off, byte[] bs, int[] x) {
        int x0 = x[xOff], x1 = x[xOff + 1], x2 = x[xOff + 2], x3 = x[xOff + 3], x4 = x[xOff + 4];
        putLe32(x0 | (x1 << 26), bs, off);
        putLe32((x1 >>> 6) | (x2 << 20), bs, off + 4);
        putLe32((x2 >>> 12) | (x3 << 13), bs, off + 8);
        putLe32((x3 >>> 19) | (x4 << 7), bs, off + 12);
    }

    private static int le32(byte[] bs, int off) {
        return (bs[off] & 0xff) | ((bs[off + 1] & 0xff) << 8) | ((bs[off + 2] & 0xff) << 16) | (bs[off + 3] << 24);
    }

    private static void putLe32(int n, byte[] bs, int off) {
        bs[off] = (byte) n;
        bs[off + 1] = (byte) (n >>> 8);
        bs[off + 2] = (byte) (n >>> 16);
        bs[off + 3] = (byte) (n >>> 24);
    }

    /** Copies the element x from xOff to z from zOff. */
    public static void h(int xOff, int zOff, int[] x, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.copy(x, xOff, z, zOff);
    }

    /** zp = x + y, zm = x - y. */
    public static void c(int[] x, int[] y, int[] zp, int[] zm) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.apm(x, y, zp, zm);
    }

    /** z = x * y. */
    public static void A(int[] x, int[] y, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.mul(x, y, z);
    }

    /** z = x * x. */
    public static void Q(int[] x, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.sqr(x, z);
    }

    /** z = x - y. */
    public static void V(int[] x, int[] y, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.sub(x, y, z);
    }

    /** z = x * a24, the ladder constant (486662 + 2) / 4 of Curve25519. */
    public static void z(int[] x, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.mul(x, 121666, z);
    }

    /** z = x + y. */
    public static void a(int[] x, int[] y, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.add(x, y, z);
    }

    /** Swaps a and b when swap is 1, in constant time. */
    public static void i(int[] a, int swap, int[] b) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.cswap(swap, a, b);
    }

    /** z = 1 / x. */
    public static void u(int[] x, int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.inv(x, z);
    }

    /** Reduces z to its canonical form. */
    public static void G(int[] z) {
        org.bouncycastle.math.ec.rfc7748.X25519Field.normalize(z);
    }
}
