/*
 * Looks up resource IDs by name in the calling context's own package, with shorthands for view IDs
 * and layouts; getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;

public  class IdResolver {

    public static int getId(Context context, String id) {
        return IdResolver.getResourceId(context,id,"id");
    }

    public static int getLayoutId(Context context, String layout) {
        return IdResolver.getResourceId(context,layout,"layout");
    }

    public static int getResourceId(Context context, String resName, String resType) {
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

}
