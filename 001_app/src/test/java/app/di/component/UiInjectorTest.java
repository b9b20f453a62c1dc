/*
 * Checks two pieces of screen plumbing under Robolectric. The first is that an activity built
 * through its whole setup ends with a presenter whose view is that same activity. The second is
 * that an alert from BaseDialogFragment.createAlertBuilder runs the tapped button's listener and
 * then removes itself.
 */
package app.di.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.dialog.BaseDialogFragment;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.FeatureSteps;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen graph built by the base screen from the app's graph, and the base alert dialog. */
@RunWith(RobolectricTestRunner.class)
public class UiInjectorTest {

    @Test
    public void aScreenGetsItsPresenterAttached() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertSame(about, about.presenter.getView());
    }

    @Test
    public void anAlertRunsTheListenerOfTheTappedButton() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // Only the first button gets a listener, which records the which value; the second is
        // given null, so it adds nothing to clicks.
        BaseDialogFragment alert = BaseDialogFragment.createAlertBuilder(about, R.string.app_name, R.string.app_name,
                R.string.ok, (dialog, which) -> clicks.add(which), R.string.cancel, null).build();
        alert.show(about.getSupportFragmentManager(), "alert");
        // Idling lets the fragment transaction commit, so getDialog returns the shown dialog
        // before its button is looked up.
        FeatureSteps.idle();

        alert.getDialog().findViewById(R.id.button3).performClick();
        FeatureSteps.idle();

        assertEquals(1, clicks.size());
        // isAdded being false shows that the tap also removed the fragment from the manager, not
        // just hid its window.
        assertFalse(alert.isAdded());
    }
}
