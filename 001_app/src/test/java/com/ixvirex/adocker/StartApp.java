/*
 * Walks the app's start as a user would, under Robolectric with native graphics. It starts the
 * API, activation and ad server stubs and points the app's URLs at them. It then resolves the
 * launcher activity and follows up to four screens per launch, for two launches. On each screen,
 * follow accepts the declare dialog, runs through a ViewPager guide, or stops at the screen with
 * the My tab; otherwise it hands back the next started activity. show prints every visible text
 * and dialog and saves a PNG of the window.
 */
package com.ixvirex.adocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.data.network.api.ApiServiceImpl;
import com.fenvezo.polyunion.util.SdkConfig;
import com.fenvezo.stub.AdServerStub;
import com.ixvirex.adocker.stub.server.ApiServerStub;
import com.zendatix.Danma;
import com.zendatix.stub.ActivationServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): launches the manifest's launcher under Robolectric, with the API
 * server stand-in, follows the start as a user would and prints each screen (PNGs in target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts saved pictures so each PNG name gets a rising prefix across both launches, e.g.
     * 1-Splash.png then 2-Guide.png.
     */
    private int step;

    @Test
    public void start() throws Exception {
        ApiServerStub server = new ApiServerStub();
        // All three servers are started and their URLs set before any screen opens, so the first
        // network calls already reach them.
        ApiServiceImpl.setBaseUrl(server.start());
        ActivationServerStub activation = new ActivationServerStub(0).start();
        Danma.serverUrl = activation.baseUrl() + "/api.php";
        AdServerStub ads = new AdServerStub(0).start();
        SdkConfig.adServerUrl = ads.baseUrl();
        // The finally block stops every server even when a screen throws partway through the walk.
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(ADockerApp.getApp().getPackageName());
            // If several launcher activities match, the last one returned wins, because each pass
            // overwrites the class name.
            for (ResolveInfo info : ADockerApp.getApp().getPackageManager().queryIntentActivities(launcher, 0)) {
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Intent next = launcher;
            // The second launch starts from the launcher again but keeps whatever state the first
            // launch saved, so it shows the start a returning user gets.
            for (int launch = 1; launch <= 2; launch++) {
                System.out.println("=== launch " + launch);
                next = launcher;
                // At most four screens per launch; the walk ends sooner when follow returns null,
                // either at the My tab or when no activity was started.
                for (int screens = 0; next != null && screens < 4; screens++) {
                    next = follow(next);
                }
            }
        } finally {
            server.stop();
            activation.stop();
            ads.stop();
        }
    }

    /** Opens the screen, shows it, acts as a user on it and returns the screen it opens next. */
    private Intent follow(Intent intent) throws Exception {
        // The class is loaded from the intent's component, so the intent must be explicit;
        // asSubclass throws at once if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Two hundred milliseconds of looper time lets posted layout and fragment work run before
        // the screen is printed.
        idle(Duration.ofMillis(200));
        show(activity);
        // The cast requires every screen to be a FragmentActivity; show makes the same cast.
        DialogFragment declare = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("declare");
        if (declare != null) {
            System.out.println("--> tick the agreement box and tap Agree");
            ((CheckBox) declare.getDialog().findViewById(R.id.checkbox)).setChecked(true);
            declare.getDialog().findViewById(R.id.button3).performClick();
        }
        ViewPager pager = activity.findViewById(R.id.viewpager);
        if (pager != null) {
            System.out.println("--> swipe to the last page and tap the start button");
            // Jumps to the last page without animation, e.g. an adapter count of 3 selects index
            // 2, and the start button is tapped from that page.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            idle(Duration.ofMillis(200));
            show(activity);
            activity.findViewById(R.id.bt_guide).performClick();
        }
        // Reaching the screen with the My tab ends this launch: the tab is opened and printed, and
        // null stops the loop in start.
        if (activity.findViewById(R.id.btn_nav_my) != null) {
            System.out.println("--> tap the My tab");
            activity.findViewById(R.id.btn_nav_my).performClick();
            idle(Duration.ofMillis(200));
            show(activity);
            return null;
        }
        // Five seconds of looper time lets navigation that the screen posted with a delay run;
        // getNextStartedActivity then gives null if nothing was started.
        idle(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Prints the activity's decor view, then the window of each DialogFragment and each showing
     * AlertDialog. The picture is taken of the last root assigned, so while a DialogFragment is up
     * it shows the dialog's window, not the activity.
     */
    private void show(Activity activity) throws Exception {
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("  dialog " + fragment.getClass().getSimpleName() + ":");
                root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                print(root, "    ");
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        File dir = new File("target/start");
        dir.mkdirs();
        // A root with zero width or height has not been laid out, and Bitmap.createBitmap rejects
        // zero sizes, so no picture is saved then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The counter is raised only when a picture is actually written, so the numbers have
            // no gaps.
            File png = new File(dir, ++step + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png.getPath());
        }
    }

    /**
     * Walks the view tree depth first and skips hidden subtrees entirely. A TextView reports its
     * text and any other view its content description, and clickable views are labelled as
     * buttons. Every level gets the same indent, so nesting is not shown.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            String kind = view.isClickable() ? "button" : "text";
            // Newlines are flattened so each view stays on one output line.
            System.out.println(indent + kind + ": " + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
