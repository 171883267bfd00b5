/*
 * Holds one storage object, chosen by the constructor used, next to head and size counters that
 * clear() zeroes.
 */
package holder;

import java.util.HashMap;
import java.util.List;

/**
 * 槽
 */
public final class SlotTable {

    public Object storage;
    public int head;
    public int size;

    public SlotTable(int i) {
        // 2 makes a 256-slot SlotTable array, 3 makes a 16-slot Object array, 4 leaves storage
        // null, and any other value makes a HashMap.
        switch (i) {
            case 2:
                this.storage = new SlotTable[256];
                this.head = 0;
                this.size = 0;
                return;
            case 3:
                this.storage = new Object[16];
                return;
            case 4:
                return;
            default:
                this.storage = new HashMap();
                return;
        }
    }

    public SlotTable(int i, int flags) {
        this.storage = null;
        this.head = i;
        // size takes the low three bits of flags, with 0 read as 8, so it is always 1 to 8; flags
        // 10 gives 2, and flags 8 gives 8.
        flags &= 7;
        this.size = flags == 0 ? 8 : flags;
    }

    public SlotTable(List list) {
        this.storage = list;
    }

    /**
     * The storage object is kept.
     */
    public final void clear() {
        this.head = 0;
        this.size = 0;
    }
}
