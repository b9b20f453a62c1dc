/*
 * Reads a longitude and latitude from two text fields. When both parse and lie in range, it hands
 * them to the host activity and closes. The reset button instead calls the host's onReset. The
 * presenter is only attached and detached here, and both paths close the overlay by popping its
 * back-stack entry.
 */
package com.ixvirex.adocker.ui.main.setting.location.marker.settings.location;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;

import app.client.core.ui.util.fragment.BaseFragment;
import app.ui.location.lonlat.LonAndLatContract;
import app.ui.location.lonlat.LonAndLatPresenter;

import javax.inject.Inject;

/**
 * Entry of a longitude and latitude to put the marker on, or a way back to the device's position.
 */
public class LonAndLatSetFragment extends BaseFragment implements LonAndLatContract.View {
    private static final String TAG = "LonAndLatSetFragment";
    @Inject
    public LonAndLatPresenter<LonAndLatContract.View> mPresenter;
    private EditText longitudeView;
    private EditText latitudeView;

    /**
     * The host activity must implement this, because both buttons cast requireActivity() to it.
     */
    public interface Listener {
        void onLonLatSet(double longitude, double latitude);

        void onReset();
    }

    public static void show(FragmentManager fm) {
        fm.beginTransaction().add(android.R.id.content, new LonAndLatSetFragment(), TAG).addToBackStack(TAG).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lon_and_lat_set;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onViewReady(View rootView) {
        getComponent().injectLonAndLatSet(this);
        mPresenter.attachView(this);
        rootView.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        longitudeView = rootView.findViewById(R.id.et_longitude);
        latitudeView = rootView.findViewById(R.id.et_latitude);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        rootView.findViewById(R.id.btn_reset).setOnClickListener(v -> {
            ((Listener) requireActivity()).onReset();
            getParentFragmentManager().popBackStack();
        });
    }

    private void confirm() {
        double longitude;
        double latitude;
        try {
            // Surrounding spaces are trimmed. Empty or non-numeric text throws
            // NumberFormatException, and the overlay stays open with a toast.
            longitude = Double.parseDouble(longitudeView.getText().toString().trim());
            latitude = Double.parseDouble(latitudeView.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToastResource(R.string.location_lon_lat_invalid);
            return;
        }
        // The limits are inclusive: longitude 180 and latitude -90 pass, while longitude 180.5 or
        // latitude 91 fail and leave the entry open for correcting.
        if (Math.abs(longitude) > 180 || Math.abs(latitude) > 90) {
            showToastResource(R.string.location_lon_lat_invalid);
            return;
        }
        // The keyboard is hidden before the fragment is popped.
        hideKeyboard();
        ((Listener) requireActivity()).onLonLatSet(longitude, latitude);
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }
}
