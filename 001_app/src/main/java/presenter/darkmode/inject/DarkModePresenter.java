/*
 * Presenter for the dark mode screen that passes the UI mode straight through to UserSession and,
 * on attach, clears the dark mode new-icon flag.
 */
package presenter.darkmode.inject;

import android.content.Context;

import data.manager.UserSession;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class DarkModePresenter<V extends DarkModeContract.DarkModeView> extends BasePresenter<V>
        implements DarkModeContract.DarkModePresenterView<V> {

    private static final int DEFAULT_VALUE = 101;

    @Inject
    public DarkModePresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                             CompositeDisposable disposables) {

        super(dataManager, schedulerProvider, disposables);

    }

    @Override
    public void setMode(int mode) {
        // No range check; any int is stored as given.
        getDataManager().setUiMode(mode);
    }

    @Override
    public int getMode() {
        // Returns whatever UserSession holds, with no default applied here.
        return getDataManager().getUiMode();
    }

    @Override
    public void onAttach(Context context) {

        // Reading first avoids a write when the flag is already off.
        if (getDataManager().isDarkModeNewIconShown()) {
            getDataManager().setShowDarkModeNewIcon(false);
        }
    }

}
