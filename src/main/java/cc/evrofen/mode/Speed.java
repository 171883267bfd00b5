/*
 * Immutable pair of transmit and receive rates with value equality. ZERO is a shared all-zero
 * instance, and sum adds the two sides.
 */
package cc.evrofen.mode;

public class Speed {
    public static final Speed ZERO = new Speed();
    public final long tx;
    public final long rx;

    public Speed()
    {
        tx = 0;
        rx = 0;
    }

    public Speed(long tx, long rx) {
        this.tx = tx;
        this.rx = rx;
    }

    public Speed(Speed speed) {
        this.tx = speed.tx;
        this.rx = speed.rx;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Speed)) {
            return false;
        }

        Speed other = (Speed) obj;
        return this.tx == other.tx && this.rx == other.rx;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit side to 32 bits by xoring its halves, then combines them with a 31
        // multiplier, so equal pairs always hash equal.
        return 31 * (int) (tx ^ (tx >>> 32)) + (int) (rx ^ (rx >>> 32));
    }

    public long sum()
    {
        return tx + rx;
    }

    @Override
    public String toString() {
        return "Speed(tx=" + this.tx + ", rx=" + this.rx + ")";
    }
}
