/*
 * Computes a tag of macBits bits by XORing windows of engine keystream into it, one window for
 * each set message bit. init keys the engine, keeps a snapshot of it and loads the first keystream
 * words. update then walks message bits from the most significant down, sliding along a ring
 * buffer of keystream words. doFinal adds one last window at the position after the message,
 * writes the tag and resets, so the same key can compute another tag.
 */
package zuc;

import crypto.WordPacker;
import crypto.ZucEngine;
import crypto.ZucEngineState;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Mac;

public final class Zuc256Mac implements Mac
{
    public final ZucEngine engine;
    public final int macBits;

    public final int[] macWords;
    public final int[] keystreamWords;

    /**
     * bufferIndex is the ring slot where the current window starts. byteOffset, from 0 to 3, is
     * the byte within that word where the current message byte begins.
     */
    public int bufferIndex; public int byteOffset; public ZucEngineState initialState;

    public Zuc256Mac(int macBits)
    {
        this.engine = new ZucEngine(macBits);
        this.macBits = macBits;
        this.macWords = new int[macBits / 32];
        // The one spare word supplies the low bits of a window that does not start on a word
        // boundary. For example, a 64-bit tag gives 2 tag words and 3 ring slots.
        this.keystreamWords = new int[macWords.length + 1];
    }

    public void loadKeystream()
    {
        // The first macWords.length keystream words are the tag's starting value, and the
        // following words fill the ring.
        for (int i = 0; i < macWords.length; ++i)
        {
            macWords[i] = engine.nextKeystreamWord();
        }
        for (int i = 0; i < keystreamWords.length - 1; ++i)
        {
            keystreamWords[i] = engine.nextKeystreamWord();
        }
        // Parking at the last slot with byteOffset 3 makes the first update wrap to byte 0, fill
        // that slot and step to slot 0. The first message bit therefore uses the window starting
        // at keystreamWords[0].
        this.bufferIndex = keystreamWords.length - 1;
        this.byteOffset = 3;
    }

    // XORs the 32-bit keystream window starting bitOffset bits into the buffer into every MAC word
    public void accumulate(int bitOffset)
    {
        for (int i = 0; i < macWords.length; ++i)
        {
            int k = keystreamWords[(bufferIndex + i) % keystreamWords.length];
            // Skipped at offset 0 because Java masks shift counts to five bits, so next >>> 32
            // would return next unchanged instead of 0.
            if (bitOffset != 0)
            {
                int next = keystreamWords[(bufferIndex + i + 1) % keystreamWords.length];
                k = (k << bitOffset) | (next >>> (32 - bitOffset));
            }
            macWords[i] ^= k;
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        // At a word boundary no refill is needed: offset 0 never reads the spare slot, which here
        // still holds an old word.
        byteOffset = (byteOffset + 1) % 4;
        if (byteOffset == 0)
        {
            bufferIndex = (bufferIndex + 1) % keystreamWords.length;
        }
        accumulate(byteOffset * 8);
        for (int i = 0; i < macWords.length; ++i)
        {
            WordPacker.writeInt(macWords[i], outOff + i * 4, out);
        }
        // Restoring the snapshot lets the next message start from the same keystream.
        reset();
        return macBits / 8;
    }

    @Override
    public String getAlgorithmName()
    {
        return "Zuc256Mac-" + macBits;
    }

    @Override
    public int getMacSize()
    {
        return macBits / 8;
    }

    @Override
    public void init(CipherParameters params)
    {
        engine.init(true, params);
        // Taken after keying so reset can rewind to this point without keying again.
        initialState = (ZucEngineState)engine.copy();
        loadKeystream();
    }

    @Override
    public void reset()
    {
        // Before init there is no snapshot, so only the keystream reload runs.
        if (initialState != null)
        {
            engine.restoreState(initialState);
        }
        loadKeystream();
    }

    @Override
    public void update(byte bi)
    {
        byteOffset = (byteOffset + 1) % 4;
        if (byteOffset == 0)
        {
            // The slot being left holds the oldest word. Refilled, it becomes the spare last word
            // of the window that starts one slot later.
            keystreamWords[bufferIndex] = engine.nextKeystreamWord();
            bufferIndex = (bufferIndex + 1) % keystreamWords.length;
        }
        int bitOffset = byteOffset * 8;
        // each set bit, most significant first, adds the keystream window at its bit position
        int mask = 1 << 7;
        for (int i = 0; i < 8; i++)
        {
            if ((bi & mask) != 0)
            {
                // byteOffset is at most 3, so bitOffset + i never exceeds 31, for example 24 + 7.
                accumulate(bitOffset + i);
            }
            mask >>= 1;
        }
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        for (int i = 0; i < len; ++i)
        {
            update(in[inOff + i]);
        }
    }
}
