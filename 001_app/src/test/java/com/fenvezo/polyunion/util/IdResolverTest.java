/*
 * Checks that IdResolver finds an id by resource name and type in the application's package: it
 * must return the generated id for a known string, and 0 for a layout name that has none.
 */
package com.fenvezo.polyunion.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.ixvirex.adocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdResolverTest {

    @Test
    public void findsTheAppsResourcesByNameAndZeroForNone() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(R.string.app_name, IdResolver.getResourceId(context, "app_name", "string"));
        assertEquals(0, IdResolver.getLayoutId(context, "no_such_layout"));
    }
}
