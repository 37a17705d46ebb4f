/*
 * Reads a color or drawable resource through a view, choosing by API level between the Context
 * call and the older Resources call, which is why both methods suppress deprecation warnings.
 */
package android.databinding;

/**
 * Resource lookups for binding expressions that pick a color or drawable at bind time.
 */
public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(final android.view.View root, final int resourceId) {
        // API 23 added Context.getColor, which also applies the context's theme; older devices
        // take the Resources call.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return root.getContext().getColor(resourceId);
        }
        else {
            return root.getResources().getColor(resourceId);
        }
    }

    @SuppressWarnings("deprecation")
    public static android.graphics.drawable.Drawable getDrawableFromResource(final android.view.View root, final int resourceId) {
        // Context.getDrawable exists from API 21 on.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return root.getContext().getDrawable(resourceId);
        }
        else {
            return root.getResources().getDrawable(resourceId);
        }
    }
}
