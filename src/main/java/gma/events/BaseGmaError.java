/*
 * Stores an error category, a description and an argument array for subclasses, which only need to
 * name a domain. getCode returns -1 unless overridden, and getErrorArguments returns the varargs
 * array as passed.
 */
package gma.events;

public abstract class BaseGmaError implements AdError2 {
    public Object[] _errorArguments;
    private Enum _errorCategory;
    public String _description;

    public Enum<?> getErrorCategory() {
        return this._errorCategory;
    }

    public int getCode() {
        return -1;
    }

    public Object[] getErrorArguments() {
        return this._errorArguments;
    }

    public abstract String getDomain();

    public String getDescription() {
        return this._description;
    }

    public BaseGmaError(Enum errorCategory, String description, Object... objArr) {
        this._errorCategory = errorCategory;
        this._description = description;
        this._errorArguments = objArr;
    }
}
