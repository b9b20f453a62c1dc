// Stand-in for the sandbox engine's stub activity, which the host declares and a clone's activity
// runs in: it tells the component delegate, as the engine does, then shows the clone by starting
// the real app's intent. When the delegate starts a screen for a result first (the app lock), the
// clone shows only if that screen answers RESULT_OK.
package app.virtual.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.virtual.delegate.ComponentDelegate;
import app.virtual.manager.VirtualAppManager;

public class StubActivity extends Activity {
    /** The clone's intent. */
    public static final String EXTRA_INTENT = "_VA_|_intent_";
    /** The clone's user id. */
    public static final String EXTRA_USER_ID = "_VA_|_user_id_";

    private boolean asking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ComponentDelegate delegate = VirtualAppManager.get().getComponentDelegate();
        if (delegate != null) {
            delegate.beforeActivityCreate(this);
        }
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            delegate.afterActivityCreate(this);
        }
        if (!asking) {
            showClone();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        asking = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            showClone();
        } else {
            finish();
        }
    }

    private void showClone() {
        startActivity(getIntent().getParcelableExtra(EXTRA_INTENT));
        finish();
    }
}
