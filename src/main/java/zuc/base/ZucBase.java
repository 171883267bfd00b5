/*
 * Abstract parent whose constructor passes false up to core.FlagBase.
 */
package zuc.base;

public abstract class ZucBase extends core.FlagBase
{
    protected ZucBase()
    {
        super(false);
    }
}
