/*
 * Bundles many unrelated roles into one class, each instance taking its role from the constructor
 * that built it: tag records which constructor ran, and payload holds that role's state, such as a
 * preferences store, a byte stream, a multiplication table, a key, or an ad-loader bundle. Most
 * methods cast payload to the type their role expects, so calling a method on an instance built
 * for another role throws ClassCastException. Some roles need a setup call first: a before c, init
 * before calculateAgreement, and initMulTable before multiplyBlock. tag also picks the branch
 * taken in onAdLoaded and toString.
 */
package app.crypto

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.core.StringUtils
import app.core.TaggedPair
import callback.WebResultCallback
import cipher.BlockMultiplier
import codec.Packer
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.common.io.BaseEncoding
import com.ironsource.mediationsdk.a1_2
import io.grpc.okhttp.l_2
import io.grpc.okhttp.m_2
import io.grpc.p1_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import keygen.DhKeyHelper
import keys.AsymmetricKey
import keys.DhKeyGenParams
import keys.DhPrivateKey
import keys.DhPublicKey
import keys.EcDomain
import keys.EcPublicKey
import keys.X25519PrivateKey
import keys.X25519PublicKey
import kotlin.jvm.internal.n_2
import nativebridge.CentralEntry
import org.bouncycastle.crypto.q_2
import org.bouncycastle.crypto.t_2
import org.bouncycastle.x509.k_2
import permission.PermissionCallback
import permission.PermissionHandler
import scar.alternate.AlternateAdLoader
import scar.core.AdLoadListener
import scar.core.AdLoaderCallback
import scar.extra.ExtraAdLoader
import scar.ScarInterstitialLoader
import scar.rewarded.ScarRewardedHolder
import scar.rewarded.ScarRewardedLoader
import scar.store.AdStore
import trace.Tracer

class MultiHolder : q_2, OnUserEarnedRewardListener, BlockMultiplier, org.bouncycastle.crypto.RawAgreement,
    t_2, PermissionHandler, AdLoadListener {

    /**
     * Set by each constructor to 0, 3, 11, 13, 20, or the caller's value; onAdLoaded tells 4, 5
     * and 6 apart from all other values, and toString formats only 11.
     */
    @JvmField
    var tag: Int

    /**
     * Role state, cast by each method to the type it needs; it stays null after the (tag,
     * reserved) constructor until a, init or initMulTable fills it.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Used by getInstance and gives putLong2 its store; CoreApp.Context must already be set, or
     * the !! throws.
     */
    constructor() {
        this.tag = 0
        this.payload = cc.cool.core.CoreApp.Context!!.getSharedPreferences("xpub_medition", Context.MODE_PRIVATE)
    }

    /**
     * reserved is ignored, and payload stays null.
     */
    constructor(tag: Int, reserved: Int) {
        this.tag = tag
    }

    /**
     * Wraps a ready payload, such as an ad bundle or EC domain, under the given tag, which
     * onAdLoaded then reads to pick the loader type.
     */
    constructor(input: Any?, id: Int) {
        this.tag = id
        this.payload = input
    }

    /**
     * Builds a fixed 32-byte block: four ASCII marker bytes, then 1 and 0 at offsets 4 and 5, with
     * bytes 6 and 7 left zero, and time written by Packer starting at offset 8.
     */
    constructor(time: Long) : this(13, 0) {
        val dummyResult = ByteArray(32)
        this.payload = dummyResult
        dummyResult[0] = 'S'.code.toByte()
        dummyResult[1] = 'H'.code.toByte()
        dummyResult[2] = 'A'.code.toByte()
        dummyResult[3] = '3'.code.toByte()
        dummyResult[4] = 1.toByte()
        dummyResult[5] = 0.toByte()
        Packer.putLong(time, dummyResult, 8)
    }

    /**
     * Copies evt.b, cast to a list of strings, into an array of alternating key and value entries
     * that toString formats.
     */
    constructor(evt: org.bouncycastle.jcajce.util.a_2?) : this(11, 0) {
        val payload = evt!!.b as MutableList<String?>
        this.payload =
            payload.toTypedArray<String?>() as Array<String?>
    }

    /**
     * variant is ignored; this behaves like the single-argument form.
     */
    constructor(evt: org.bouncycastle.jcajce.util.a_2?, variant: Int) : this(evt)

    /**
     * bytes is ignored; the empty stream is what toBytes, write2, writeEncoded, writeInt and padTo
     * work on.
     */
    constructor(bytes: a1_2?) {
        this.tag = 20
        this.payload = ByteArrayOutputStream()
    }

    // Reads the header table whose offset, entry size, entry count and name-table index
    // come from the file header, then resolves each entry's name from the name table.
    @Throws(IOException::class)
    constructor(
        isEndData: Boolean,
        isZip64: Boolean,
        limit: ByteBuffer,
        pos: RandomAccessFile?
    ) {
        this.tag = 3
        this.payload = ArrayList<CentralEntry>()
        val localHeaderOffset: Long
        val entryHeaderSize: Short
        val assetCount: Short
        val index: Short
        // isEndData picks the wide layout, with an 8-byte table offset at 0x28 and the three
        // shorts at 0x3a to 0x3e; otherwise a 4-byte offset at 32 and shorts at 0x2e to 0x32 are
        // used. These reads use limit's own byte order, which is not set here.
        if (isEndData) {
            localHeaderOffset = limit.getLong(0x28)
            entryHeaderSize = limit.getShort(0x3a)
            assetCount = limit.getShort(0x3c)
            index = limit.getShort(0x3e)
        } else {
            localHeaderOffset = limit.getInt(32).toLong()
            entryHeaderSize = limit.getShort(0x2e)
            assetCount = limit.getShort(0x30)
            index = limit.getShort(0x32)
        }
        // One read fills the whole table; for example, 10 entries of 64 bytes give a 640-byte
        // buffer read from localHeaderOffset. isZip64 true means big-endian.
        val headers = ByteBuffer.allocate(assetCount.toInt() * entryHeaderSize)
        headers.order(if (isZip64) ByteOrder.BIG_ENDIAN else ByteOrder.LITTLE_ENDIAN)
        pos!!.channel.read(headers, localHeaderOffset)
        for (i in 0 until assetCount) {
            (headers as Buffer).position(i * entryHeaderSize)
            val header = headers.slice()
            header.order(headers.order())
            (header as Buffer).limit(entryHeaderSize.toInt())
            (payload as MutableList<CentralEntry>).add(
                CentralEntry(
                    header,
                    isZip64
                )
            )
        }
        // index selects the entry that describes the name table; its size and position give how
        // many bytes to read and from where.
        val dld = (payload as MutableList<CentralEntry>)[index.toInt()]
        val fileNames: ByteBuffer = ByteBuffer.allocate(dld.size)
        fileNames.order(if (isZip64) ByteOrder.BIG_ENDIAN else ByteOrder.LITTLE_ENDIAN)
        pos.channel.read(fileNames, dld.position)
        (fileNames as Buffer).rewind()
        // A single buffer is reused and reset for each entry, so names never run together.
        val buffer = ByteArrayOutputStream(20)
        for (entry in payload as MutableList<CentralEntry>) {
            buffer.reset()
            fileNames.position(entry.offset)
            // A name runs from entry.offset to the first zero byte, or to the end of the name
            // table if none is found.
            while (fileNames.position() < fileNames.limit()) {
                val b = fileNames.get()
                if (b == 0.toByte()) {
                    break
                }
                buffer.write(b.toInt())
            }
            entry.name = buffer.toString("ASCII")
        }
    }

    /**
     * Must run before c, which reads these parameters back from payload.
     */
    override fun a(supplied: WebResultCallback) {
        this.payload = supplied as DhKeyGenParams
    }

    override fun notifyResult(
        activity: Activity?,
        keyprop: ArrayList<*>?,
        papers: ArrayList<*>?,
        suspicious: Boolean,
        listener: PermissionCallback?
    ) {
        // Only the suspicious flag reaches the listener; activity and both lists are unused, and a
        // null listener means nothing happens.
        listener?.onResult(suspicious)
    }

    /**
     * Needs a to have set the parameters. The public value is base^private mod modulus; for
     * example, base 2, private 5 and modulus 23 give 32 mod 23 = 9.
     */
    override fun c(): TaggedPair {
        val keyGenParams = payload as DhKeyGenParams
        val params = keyGenParams.params
        val privateValue = DhKeyHelper.generatePrivateValue(keyGenParams.random as SecureRandom, params)
        val publicValue = params.base.modPow(privateValue, params.modulus)
        return TaggedPair(DhPublicKey(publicValue, params), DhPrivateKey(privateValue, params), 25)
    }

    // Precomputes the multiples of the key used by multiplyBlock.
    override fun initMulTable(m: LongArray) {
        val existingTable = payload as Array<LongArray>?
        if (existingTable == null) {
            // The new table is 256 pairs of longs, all zero, so entry 0 stays zero.
            payload = java.lang.reflect.Array.newInstance(Long::class.javaPrimitiveType, 256, 2)
        } else {
            val existing = existingTable[1]
            // If the key equals the one already in entry 1, the table is reused unchanged.
            if (((m[0] xor existing[0]) or 0L or (m[1] xor existing[1])) == 0L) {
                return
            }
        }
        (payload as Array<LongArray>)[1][0] = m[0]
        (payload as Array<LongArray>)[1][1] = m[1]
        // Even entry i is entry i/2 shifted left one bit across both longs, with 0x87 folded into
        // lo when hi's top bit falls out. Odd entry i+1 is that result xor entry 1, so entry 3 =
        // entry 2 xor entry 1. i advances by two, so the last pass, i = 254, fills 254 and 255.
        var i = 2
        while (i < 256) {
            val table = payload as Array<LongArray>
            val t1: LongArray = table[i shr 1]
            val t0: LongArray = table[i]
            val lo = t1[0]
            val hi = t1[1]
            val newLo = ((hi shr 63) and 0x87L) xor (lo shl 1)
            t0[0] = newLo
            val newHi = (lo ushr 63) or (hi shl 1)
            t0[1] = newHi
            val one = table[1]
            val next = table[i + 1]
            next[0] = one[0] xor newLo
            next[1] = one[1] xor newHi
            i++
            i++
        }
    }

    /**
     * Returns a copy of everything written so far; it needs the byte-stream payload from the a1_2
     * constructor or empty().
     */
    fun toBytes(): ByteArray {
        return (payload as ByteArrayOutputStream).toByteArray()
    }

    // Multiplies the block by the key one byte at a time using the precomputed table.
    override fun multiplyBlock(z: LongArray) {
        val w = LongArray(2)
        // Starts from the table entry for the top byte of z[1], which is block byte 15; z is
        // overwritten with the product only at the end.
        val t: LongArray = (payload as Array<LongArray>)[(z[1] ushr 56).toInt() and 0xff]
        w[0] = t[0]
        w[1] = t[1]
        // Each round shifts w left eight bits and folds the byte b pushed out of hi back into lo
        // as b, b<<1, b<<2 and b<<7, then xors in the entry for byte pos. Byte pos is z[pos/8]
        // shifted right by 8*(pos mod 8); for example, pos 9 reads bits 8-15 of z[1] and pos 7
        // reads the top byte of z[0].
        for (pos in 14 downTo 0) {
            val lo = w[0]
            val hi = w[1]
            val b = hi ushr 56
            val newLo = (b shl 7) xor ((lo shl 8) xor b xor (b shl 1) xor (b shl 2))
            w[0] = newLo
            val newHi = (lo ushr 56) or (hi shl 8)
            w[1] = newHi
            val x = (payload as Array<LongArray>)[(z[pos ushr 3] ushr ((pos and 7) shl 3)).toInt() and 0xff]
            w[0] = x[0] xor newLo
            w[1] = newHi xor x[1]
        }
        z[0] = w[0]
        z[1] = w[1]
    }

    /**
     * Appends the element's encoding; any exception is rethrown unchecked with the same message.
     */
    fun writeEncoded(element: org.bouncycastle.util.Encodable) {
        try {
            (payload as ByteArrayOutputStream).write(element.encoded)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    override fun verify(
        activity: Activity?,
        keyprop: ArrayList<*>?,
        papers: ArrayList<*>?,
        suspicious: Boolean,
        listener: PermissionCallback?
    ) {
        // Passes on only papers, suspicious and listener; activity and keyprop are unused.
        org.bouncycastle.jcajce.provider.digest.a_2.a(papers, suspicious, listener)
    }

    /**
     * Uses the same unchecked rethrow as writeEncoded.
     */
    fun write2(bytes: ByteArray?) {
        try {
            (payload as ByteArrayOutputStream).write(bytes)
        } catch (ex: java.lang.Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    /**
     * Appends zero bytes until the stream holds payloadSize bytes; for example, 5 written and 8
     * asked adds 3 zeros. A stream that is already as long or longer is left as it is, never cut.
     */
    fun padTo(payloadSize: Int) {
        while ((payload as ByteArrayOutputStream).size() < payloadSize) {
            (payload as ByteArrayOutputStream).write(0)
        }
    }

    /**
     * The path is "/" plus clientStream.t.b; when urlEncoded is given, C is set and the bytes
     * follow "?" in base64, so {1,2,3} adds "?AQID".
     */
    fun sendRequest(linked: p1_2?, urlEncoded: ByteArray?) {
        Tracer.begin()
        val clientStream = payload as m_2
        var hpackMethod = "/" + clientStream.t!!.b
        if (urlEncoded != null) {
            clientStream.C = true
            hpackMethod = StringUtils.startBuilder(hpackMethod).append("?")
                .append(BaseEncoding.base64().encode(urlEncoded)).toString()
        }
        try {
            // l_2.i runs while holding clientStream.z.w's monitor; Tracer.end is in finally, so it
            // pairs with begin even when that call throws.
            synchronized(clientStream.z.w) {
                l_2.i(clientStream.z, linked, hpackMethod)
            }
        } finally {
            Tracer.end()
        }
    }

    /**
     * Writes big-endian: write(int) keeps the low eight bits of each shift, so 0x01020304 becomes
     * 01 02 03 04.
     */
    fun writeInt(i: Int) {
        val visitor = payload as ByteArrayOutputStream
        visitor.write(i ushr 24)
        visitor.write(i ushr 16)
        visitor.write(i ushr 8)
        visitor.write(i)
    }

    /**
     * Stores the private key that calculateAgreement reads; any other parameter type throws
     * ClassCastException.
     */
    override fun init(params: org.bouncycastle.crypto.CipherParameters?) {
        payload = params as X25519PrivateKey?
    }

    // X25519: multiplies the peer's u-coordinate by the clamped private scalar with a Montgomery ladder.
    override fun calculateAgreement(g: org.bouncycastle.crypto.CipherParameters, zeckendorfBinary: ByteArray, cz: Int) {
        val privateKey = payload as X25519PrivateKey
        val peerKey = g as X25519PublicKey
        val peerU = ByteArray(32)
        System.arraycopy(peerKey.encoded, 0, peerU, 0, 32)
        val k = privateKey.encoded
        val scalar = IntArray(8)
        // Reads the 32 private-key bytes as eight little-endian words; the top byte needs no mask
        // because shl 24 shifts out its sign extension.
        for (word in 0 until 8) {
            val base = word * 4
            scalar[word] = (k[base].toInt() and 0xff) or
                ((k[base + 1].toInt() and 0xff) shl 8) or
                ((k[base + 2].toInt() and 0xff) shl 16) or
                (k[base + 3].toInt() shl 24)
        }
        // Clamps the scalar: clears bits 0-2, clears bit 255 and sets bit 254.
        scalar[0] = scalar[0] and 7.inv()
        scalar[7] = (scalar[7] and 0x7fffffff) or 0x40000000
        // u holds the peer value split across ten ints, and the last int is masked to its low 24
        // bits.
        val u = IntArray(10)
        n_2.j(0, 0, peerU, u)
        n_2.j(16, 5, peerU, u)
        u[9] = u[9] and 0xffffff
        val x2 = IntArray(10)
        n_2.h(0, 0, u, x2)
        val z2 = IntArray(10)
        z2[0] = 1
        val x3 = IntArray(10)
        x3[0] = 1
        val z3 = IntArray(10)
        val t1 = IntArray(10)
        val t2 = IntArray(10)
        // bit is decremented before each read, so the first bit read is 253 and the last is 2,
        // which clamping has cleared. Each swap is given swap xor kt, the change from the previous
        // bit.
        var bit = 254
        var swap = 1
        while (true) {
            n_2.c(x3, z3, t1, x3)
            n_2.c(x2, z2, z3, x2)
            n_2.A(t1, x2, t1)
            n_2.A(x3, z3, x3)
            n_2.Q(z3, z3)
            n_2.Q(x2, x2)
            n_2.V(z3, x2, t2)
            n_2.z(t2, z2)
            n_2.a(z2, x2, z2)
            n_2.A(z2, t2, z2)
            n_2.A(x2, z3, x2)
            n_2.c(t1, x3, x3, z3)
            n_2.Q(x3, x3)
            n_2.Q(z3, z3)
            n_2.A(z3, u, z3)
            bit--
            val kt = (scalar[bit ushr 5] ushr (bit and 0x1f)) and 1
            val cswap = swap xor kt
            n_2.i(x2, cswap, x3)
            n_2.i(z2, cswap, z3)
            // Once bit drops below 3, three more rounds run on x2 and z2 alone for the cleared low
            // bits. The result is then written as 32 bytes in two halves, at cz and at cz + 16.
            if (bit < 3) {
                for (round in 0 until 3) {
                    val ta = IntArray(10)
                    val tb = IntArray(10)
                    n_2.c(x2, z2, ta, tb)
                    n_2.Q(ta, ta)
                    n_2.Q(tb, tb)
                    n_2.A(ta, tb, x2)
                    n_2.V(ta, tb, ta)
                    n_2.z(ta, z2)
                    n_2.a(z2, tb, z2)
                    n_2.A(z2, ta, z2)
                }
                n_2.u(z2, z2)
                n_2.A(x2, z2, x2)
                n_2.G(x2)
                n_2.q(0, cz, zeckendorfBinary, x2)
                n_2.q(5, cz + 16, zeckendorfBinary, x2)
                var bits = 0
                for (idx in 0 until 32) {
                    bits = bits or zeckendorfBinary[cz + idx].toInt()
                }
                // An all-zero output throws, so a zero agreement is never returned.
                if (bits == 0) {
                    throw IllegalStateException("X25519 agreement failed")
                }
                return
            }
            swap = kt
        }
    }

    @Throws(IOException::class)
    override fun l(stream: ByteArrayInputStream?): AsymmetricKey? {
        // The first byte gives the encoding: 2 or 3 need ceil(fieldSize/8)+1 bytes in total, while
        // 4, 6 or 7 need twice that plus one, so fieldSize 256 gives 33 or 65 bytes. The remaining
        // bytes are read fully and decoded on payload's curve.
        val encoding = stream!!.read()
        val encoded: ByteArray
        if (encoding == 0) {
            throw IOException("Sender's public key invalid.")
        } else if (encoding == 2 || encoding == 3) {
            encoded = ByteArray(((payload as EcDomain).curve.fieldSize() + 7) / 8 + 1)
        } else if (encoding == 4 || encoding == 6 || encoding == 7) {
            encoded = ByteArray(((payload as EcDomain).curve.fieldSize() + 7) / 8 * 2 + 1)
        } else throw IOException(
            StringUtils.startBuilder("Sender's public key has invalid point encoding 0x").append(
                encoding.toString(
                    16
                )
            ).toString()
        )
        encoded[0] = encoding.toByte()
        org.bouncycastle.util.io.Streams.readFully(stream, encoded, 1, encoded.size - 1)
        return EcPublicKey((payload as EcDomain).curve.decodePoint(encoded), (payload as EcDomain))
    }

    /**
     * Needs the SharedPreferences payload from the no-argument constructor; apply() writes in the
     * background.
     */
    fun putLong2(resp: Long, str: String?) {
        (payload as SharedPreferences).edit().putLong(str, resp).apply()
    }

    /**
     * payload's d is cast to the store, c gives the id key and b the loader; tag 4, 5 or 6 picks
     * the loader type, and any other tag, including 0, uses ExtraAdLoader.
     */
    override fun onAdLoaded() {
        when (this.tag) {
            4 -> ((payload as com.opensource.svgaplayer.r_2).d as AdStore).loadedAds.put(
                ((payload as com.opensource.svgaplayer.r_2).c as AdLoaderCallback).id,
                (payload as com.opensource.svgaplayer.r_2).b as ScarInterstitialLoader?
            )

            5 -> ((payload as com.opensource.svgaplayer.r_2).d as AdStore).loadedAds.put(
                ((payload as com.opensource.svgaplayer.r_2).c as AdLoaderCallback).id,
                (payload as com.opensource.svgaplayer.r_2).b as AlternateAdLoader?
            )

            6 -> ((payload as com.opensource.svgaplayer.r_2).d as AdStore).loadedAds.put(
                ((payload as com.opensource.svgaplayer.r_2).c as AdLoaderCallback).id,
                (payload as com.opensource.svgaplayer.r_2).b as ScarRewardedLoader?
            )

            else -> ((payload as com.opensource.svgaplayer.r_2).d as AdStore).loadedAds.put(
                ((payload as com.opensource.svgaplayer.r_2).c as AdLoaderCallback).id,
                (payload as com.opensource.svgaplayer.r_2).b as ExtraAdLoader?
            )
        }
    }

    /**
     * rewardItem is ignored; only the holder's listener is told.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (payload as ScarRewardedHolder).rewardListener.onUserEarnedReward()
    }

    /**
     * Matches the 32 bytes that calculateAgreement writes.
     */
    override fun getAgreementSize(): Int {
        return 32
    }

    override fun toString(): String {
        when (tag) {
            // Prints each pair as a "key: value" line; with an odd count the last string is
            // dropped, so [a, b, c] gives "a: b\n".
            11 -> {
                val vast = StringBuilder()
                for (len in 0 until (payload as Array<String?>).size / 2) {
                    var iter = (payload as Array<String?>).getOrNull(len * 2)
                    vast.append(iter)
                    vast.append(": ")
                    iter = (payload as Array<String?>).getOrNull(len * 2 + 1)
                    vast.append(iter)
                    vast.append("\n")
                }
                return vast.toString()
            }

            else -> return super.toString()
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: MultiHolder? = null

        @JvmStatic
        fun getInstance(): MultiHolder {
            if (instance == null) {
                synchronized(MultiHolder::class.java) {
                    if (instance == null) {
                        instance = MultiHolder()
                    }
                }
            }
            return instance!!
        }

        /**
         * Builds the byte-stream role used by toBytes and the write methods.
         */
        @JvmStatic
        fun empty(): MultiHolder {
            return MultiHolder(null as a1_2?)
        }
    }
}
