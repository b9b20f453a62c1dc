package com.ixvirex.adocker.ui.main.setting.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.virtual.manager.VirtualAppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvirex.adocker.R;


import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.flags.FlagStore;

/** Keeping a clone out of cleaning. */
@RunWith(RobolectricTestRunner.class)
public class CleanWhiteListTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAddedAppStaysOnTheListAfterReopening() {
        FlagStore.markDone("show_welcome_dialog");
        String pkg = "com.example.notes";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(VirtualAppManager.get().installPackage(info.applicationInfo.sourceDir, 0, false).success);

        CleanWhiteListActivity first = Robolectric.buildActivity(CleanWhiteListActivity.class).setup().get();
        List<CleanWhiteListContact.AppData> rows = rows(first);
        assertEquals(first.getString(R.string.clean_white_list_others), rows.get(0).getHeader());
        assertEquals(2, rows.size());
        layout(first.mRecyclerView).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.finish();

        CleanWhiteListActivity reopened = Robolectric.buildActivity(CleanWhiteListActivity.class).setup().get();
        rows = rows(reopened);
        assertEquals(reopened.getString(R.string.clean_white_list), rows.get(0).getHeader());
        assertEquals(pkg, rows.get(1).getPackageName());
        assertTrue(rows.get(1).isChecked());
        assertEquals(View.VISIBLE, layout(reopened.mRecyclerView).getChildAt(1).findViewById(R.id.iv_app_del).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static List<CleanWhiteListContact.AppData> rows(CleanWhiteListActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseQuickAdapter<CleanWhiteListContact.AppData, ?>) activity.mRecyclerView.getAdapter()).getData();
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
