/*
 * Immutable tx/rx counter pair with value equality. add, sub and multi each return a new instance
 * and leave both operands unchanged.
 */
package cc.evrofen.mode;

public class Traffic {
    public final long tx;
    public final long rx;

    public Traffic()
    {
        tx = 0;
        rx = 0;
    }


    public Traffic(long tx, long rx) {
        this.tx = tx;
        this.rx = rx;
    }

    public Traffic(Traffic traffic) {
        this.tx = traffic.tx;
        this.rx = traffic.rx;
    }

    public Traffic add(Traffic other) {
        return new Traffic(this.tx + other.tx, this.rx + other.rx);
    }

    /**
     * No clamping: a side that is smaller than the subtracted side becomes negative.
     */
    public Traffic sub(Traffic other) {
        return new Traffic(this.tx - other.tx, this.rx - other.rx);
    }

    /**
     * Each side is scaled, then truncated toward zero by the long cast: (10, 3) times 0.5 gives
     * (5, 1).
     */
    public Traffic multi(double multi) {
        return new Traffic((long) (this.tx * multi), (long) (this.rx * multi));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Traffic)) {
            return false;
        }

        Traffic other = (Traffic) obj;
        return this.tx == other.tx && this.rx == other.rx;
    }

    @Override
    public int hashCode() {
        return 31 * (int) (tx ^ (tx >>> 32)) + (int) (rx ^ (rx >>> 32));
    }

    public long sum() {
        return tx + rx;
    }

    @Override
    public String toString() {
        return "Traffic(tx=" + this.tx + ", rx=" + this.rx + ")";
    }
}
