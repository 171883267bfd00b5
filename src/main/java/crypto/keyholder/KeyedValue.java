/*
 * Base for key parameters that also carry an integer kind and a string value.
 */
package crypto.keyholder;

public abstract class KeyedValue extends params.KeyParameter
{
    public final int kind;
    public String value;

    public KeyedValue(final int kind,
                      final String value, final boolean isPrivate) {
        super(isPrivate);
        this.kind = kind;
        this.value = value;
    }

    public final String getValue() {
        // Every kind, whether listed or not, returns the same stored value.
        switch (this.kind) {
            case 1:
                return value;

            case 2:
                return value;

            default:
                return value;
        }
    }
}
