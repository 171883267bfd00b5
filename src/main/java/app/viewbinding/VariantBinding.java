/*
 * One binding class covers three small linear layouts, and can also hold a set of int arrays
 * instead of views. Each constructor sets variant and fills the same five Object slots with
 * different widget types: slotE is a button in variant 1 but a toolbar in variants 0 and 2.
 * getRoot delegates to getRootLayout, which returns root as a LinearLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class VariantBinding implements ViewBinding
{
    /**
     * Values are 0, 1 and 2 for the view constructors, and 4 for the arrays. Any other value
     * passed to the int constructor leaves every slot null.
     */
    public int variant;
    public Object root;
    public Object slotD;
    public Object slotE;
    public Object slotF;
    public Object slotC;

    /**
     * The no-argument form builds the array variant.
     */
    public VariantBinding() {
        this(4);
    }

    // variant 4 holds five int arrays instead of views
    public VariantBinding(int variant) {
        this.variant = variant;
        // Only variant 4 allocates. For any other number every slot stays null.
        if (variant != 4) {
            return;
        }
        // Each slot gets its own ten-element array, zero-filled by Java.
        root = new int[10];
        slotD = new int[10];
        slotE = new int[10];
        slotF = new int[10];
        slotC = new int[10];
    }

    public VariantBinding(LinearLayout root, AppCompatButton slotE, TextView slotC, LinearLayout slotD, TextView slotF) {
        this.variant = 1;
        this.root = root;
        this.slotE = slotE;
        this.slotC = slotC;
        this.slotD = slotD;
        this.slotF = slotF;
    }

    /**
     * Variant 0: slotE is a Toolbar and slotF is a RecyclerView.
     */
    public VariantBinding(LinearLayout root, Toolbar slotE, LinearLayout slotD, RecyclerView slotF, TextView slotC) {
        this.variant = 0;
        this.root = root;
        this.slotE = slotE;
        this.slotD = slotD;
        this.slotF = slotF;
        this.slotC = slotC;
    }

    /**
     * Variant 2: slotF is a ViewPager and slotC is a LinearLayout.
     */
    public VariantBinding(LinearLayout root, ViewPager slotF, LinearLayout slotD, LinearLayout slotC, Toolbar slotE) {
        this.variant = 2;
        this.root = root;
        this.slotF = slotF;
        this.slotD = slotD;
        this.slotC = slotC;
        this.slotE = slotE;
    }

    /**
     * All three branches do the same cast, so the result does not depend on variant.
     */
    public LinearLayout getRootLayout() {
        switch (variant) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }
}
