package com.ixvirex.adocker.ui.main.setting.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.virtual.manager.VirtualAppManager;
import app.virtual.space.AppPaths;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvirex.adocker.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import store.flags.FlagStore;

/** Backup, clear and restore of a supported clone's data folder. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndRecoveryTest {
    private static final String PKG = "com.tencent.mm";
    private File note;
    private BackupAndRecoveryActivity screen;

    @Before
    public void cloneASupportedAppWithAFile() throws Exception {
        FlagStore.markDone("show_welcome_dialog");
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = "/data/app/" + PKG + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertTrue(VirtualAppManager.get().installPackage(info.applicationInfo.sourceDir, 0, false).success);
        note = new File(AppPaths.getAppDir(0, PKG), "files/note.txt");
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        screen = Robolectric.buildActivity(BackupAndRecoveryActivity.class).setup().get();
        waitUntil(() -> rows().getData().size() == 1);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupThenClearThenRestoreBringsTheFileBack() throws Exception {
        click(R.id.btn_right);
        tapRow();
        click(R.id.btn_right);
        waitUntil(() -> screen.getString(R.string.data_backup_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.data_backup_completed), ShadowToast.getTextOfLatestToast());

        screen.mTitleBar.getRightText().performClick();
        tapRow();
        click(R.id.btn_right);
        confirm("data_clear_confirm");
        waitUntil(() -> !note.exists());
        assertFalse(note.exists());

        click(R.id.btn_left);
        tapRow();
        click(R.id.btn_left);
        confirm("data_recovery_confirm");
        waitUntil(note::exists);
        assertEquals("hello", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void backingUpWithNothingSelectedIsNotOffered() {
        click(R.id.btn_right);
        assertEquals(screen.getString(R.string.confirm_backup), screen.mBtnBackup.getText().toString());
        assertFalse(screen.mBtnBackup.isEnabled());

        screen.mBtnBackup.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.data_backup_completed), ShadowToast.getTextOfLatestToast());
        assertNull("no progress dialog", screen.getSupportFragmentManager().findFragmentByTag("data_backup"));
        assertFalse(AppPaths.getBackupDir(0, PKG).exists());
    }

    private BaseQuickAdapter<?, ?> rows() {
        return (BaseQuickAdapter<?, ?>) screen.mRecyclerview.getAdapter();
    }

    private void tapRow() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.mRecyclerview;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, rows().getData().size());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
