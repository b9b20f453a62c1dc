/*
 * Resolves layout, drawable, style and view ID resources by name at runtime in the context's own
 * package. Each lookup returns 0 when no resource of that name and type exists, so callers must
 * check the result before inflating or using it.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;

public class ResourceLookup {

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStyle(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
