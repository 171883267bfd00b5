/*
 * Reads and writes StackTraceModel as a JSON object with a single frames key, and passes the list
 * to a FrameModel list adapter. fromJson records whether frames was seen in a one-bit mask. If it
 * was, fromJson builds the model directly. If not, it uses a cached reflected defaults
 * constructor.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StackTraceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StackTraceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("frames")

  private val framesAdapter: JsonAdapter<List<FrameModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FrameModel::class.java),
      emptySet(), "frames")

  @Volatile
  private var constructorRef: Constructor<StackTraceModel>? = null

  override fun fromJson(reader: JsonReader): StackTraceModel {
    var frames: List<FrameModel>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            frames = framesAdapter.fromJson(reader)
            // Assigning the mask outright, rather than clearing a bit, works because frames is the
            // only defaulted property. Any frames key, even one with a null value, selects the
            // direct constructor.
            mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      StackTraceModel(
          frames = frames
      )
    } else {
      // When there is no frames key the mask stays -1, so bit 0 tells the constructor to use the
      // declared default of null.
      val localConstructor = this.constructorRef ?:
          StackTraceModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          frames,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: StackTraceModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    framesAdapter.toJson(writer, value.frames)
    writer.endObject()
  }

  /**
   * 37 is 21 characters for "GeneratedJsonAdapter(", plus 15 for the model name, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StackTraceModel").append(')') }
}
