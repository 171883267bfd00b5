// Stand-in for the style holder of the native templates library (passed to
// com.nativetemplates.TemplateView.setStyles), which cannot be had here. Written from the callers
// in this project, which only pass it on; it holds no style values of its own.
package templatestyles;

/** The styles a TemplateView applies to its views. */
public class TemplateStyles {
}
