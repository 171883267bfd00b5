/*
 * Holds three int arrays of equal length, sized once at construction.
 */
package app.buffers;

public final class TripleIntBuffer {
    public int[] tags;

    public int[] slots;

    public int[] links;

    // 构造函数
    public TripleIntBuffer(int i) {
        // Only an argument of 1 gives 16 entries; any other value, such as 0 or 5, gives 10.
        int capacity = (i != 1) ? 10: 16;
        slots = new int[capacity];
        tags = new int[capacity];
        links = new int[capacity];
    }
}
