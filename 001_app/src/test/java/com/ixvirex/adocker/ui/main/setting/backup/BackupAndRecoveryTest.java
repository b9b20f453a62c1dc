/*
 * Exercises the backup screen on one cloned app of a package the screen supports. Setup clones the
 * app directly, writes a known file into its data folder under user 0, and waits until the list
 * holds one row. Each action enters a mode, taps the row, then presses the button again:
 * `btn_right` backs up, `btn_left` restores, and the title bar's right text starts clearing.
 * Restore and clear each raise a tagged confirmation whose `button3` proceeds. Results arrive
 * asynchronously, so the tests wait on toast text or on file state rather than on idle alone.
 */
package com.ixvirex.adocker.ui.main.setting.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.virtual.space.AppPaths;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import store.flags.FlagStore;

/** Backup and restore of a supported clone's data folder, and clearing its backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndRecoveryTest {
    private static final String PKG = "com.tencent.mm";
    private File note;
    private BackupAndRecoveryActivity screen;

    @Before
    public void cloneASupportedAppWithAFile() throws Exception {
        FlagStore.markDone("show_welcome_dialog");
        FeatureSteps.cloneDirectly(PKG, null);
        // `mkdirs` is needed because the clone's data folder may not yet have a `files` directory;
        // the note's content "hello" is what restore must bring back.
        note = new File(AppPaths.getAppDir(0, PKG), "files/note.txt");
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        screen = Robolectric.buildActivity(BackupAndRecoveryActivity.class).setup().get();
        // The list is filled asynchronously, and waiting for exactly one row ties every later
        // `tapRow` to this clone.
        FeatureSteps.waitFor(() -> rows().getData().size() == 1);
    }

    @After
    public void idle() {
        FeatureSteps.idle();
    }

    @Test
    public void backupThenRestoreBringsTheFileBackAndClearDeletesOnlyTheBackup() throws Exception {
        click(R.id.btn_right);
        tapRow();
        click(R.id.btn_right);
        // Backup finishes after the click's queued work, so the completion toast is polled for
        // rather than read right after idle.
        FeatureSteps.waitFor(() -> screen.getString(R.string.data_backup_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.data_backup_completed), ShadowToast.getTextOfLatestToast());

        // Deleting the live file makes the restore observable, because only the restore can bring
        // the note back with its content.
        assertTrue(note.delete());
        click(R.id.btn_left);
        tapRow();
        click(R.id.btn_left);
        confirm("data_recovery_confirm");
        FeatureSteps.waitFor(note::exists);
        assertEquals("hello", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));

        screen.mTitleBar.getRightText().performClick();
        tapRow();
        assertEquals(screen.getString(R.string.clear_data_backup), screen.mBtnBackup.getText().toString());
        click(R.id.btn_right);
        confirm("data_clear_confirm");
        FeatureSteps.waitFor(() -> screen.getString(R.string.data_clear_completed).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing removes the backup directory but leaves the live data alone, which the next
        // line shows by reading "hello" again.
        assertFalse(AppPaths.getBackupDir(0, PKG).exists());
        assertEquals("hello", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
        // Once its backup is gone, the row's text changes to `data_not_backup`.
        FeatureSteps.waitFor(() -> FeatureSteps.shows(FeatureSteps.layout(screen.mRecyclerview), screen.getString(R.string.data_not_backup)));
    }

    @Test
    public void backingUpWithNothingSelectedIsNotOffered() {
        // A row checked before Back is no longer selected.
        click(R.id.btn_right);
        tapRow();
        // Back leaves selection mode and drops the checked row. Re-entering backup mode therefore
        // starts with nothing selected, and the confirm button is disabled.
        screen.onBackPressed();
        click(R.id.btn_right);
        assertEquals(screen.getString(R.string.confirm_backup), screen.mBtnBackup.getText().toString());
        assertFalse(screen.mBtnBackup.isEnabled());

        // `performClick` is called directly on the disabled button. The expected result is the
        // completion toast with no progress dialog and no backup directory, so nothing was backed
        // up.
        screen.mBtnBackup.performClick();
        FeatureSteps.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.data_backup_completed), ShadowToast.getTextOfLatestToast());
        assertNull("no progress dialog", screen.getSupportFragmentManager().findFragmentByTag("data_backup"));
        assertFalse(AppPaths.getBackupDir(0, PKG).exists());
    }

    private BaseQuickAdapter<?, ?> rows() {
        // The adapter is cast to `BaseQuickAdapter` only to read its data list; the row count is
        // taken from there, not from the views.
        return (BaseQuickAdapter<?, ?>) screen.mRecyclerview.getAdapter();
    }

    private void tapRow() {
        FeatureSteps.idle();
        // Laying out the list makes its row views exist, so `getChildAt(0)` is not null.
        RecyclerView list = FeatureSteps.layout(screen.mRecyclerview);
        assertEquals(1, rows().getData().size());
        list.getChildAt(0).performClick();
        FeatureSteps.idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        FeatureSteps.idle();
    }

    private void confirm(String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // `button3` is the confirming button of both the recovery and the clear dialogs.
        dialog.getDialog().findViewById(R.id.button3).performClick();
        FeatureSteps.idle();
    }
}
