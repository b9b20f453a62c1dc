/*
 * Shows the chosen address, name and distance together with the cell the presenter reads. On apply
 * it reports to the host activity either that cell or a plain apply. The texts come from the
 * arguments in onCreate and can be replaced later through the setters; showTexts copies them into
 * the views once those exist. onViewReady starts the presenter, which calls back into
 * showCellLocation. Until then no cell is held, and apply takes the plain path.
 */
package com.ixvirex.adocker.ui.main.setting.location.marker.settings.clockin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.virtual.remote.vloc.VCell;

import app.client.core.ui.util.fragment.BaseFragment;
import app.ui.location.assist.AssistLocationContract;
import app.ui.location.assist.AssistLocationPresenter;

import javax.inject.Inject;

/**
 * Clock-in assist: standing at the chosen place, the user binds the cell tower the phone really
 * sees to the app's virtual location. Without a readable tower, "Done" just closes the map.
 */
public class AssistLocationSetFragment extends BaseFragment implements AssistLocationContract.View {
    private static final String TAG = "AssistLocationSetFragment";
    private static final String EXTRA_ADDRESS_TEXT = "extra_address_text";
    private static final String EXTRA_ADDRESS_NAME = "extra_address_name";
    private static final String EXTRA_DISTANCE_TEXT = "extra_distance_text";
    @Inject
    public AssistLocationPresenter<AssistLocationContract.View> mPresenter;
    private String addressText;
    private String addressName;
    private String distanceText;
    /**
     * Set only by showCellLocation. While it is null, apply reports onLocationApplied instead of a
     * cell.
     */
    private VCell cell;
    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private TextView cellView;
    private TextView applyView;

    /**
     * The host activity must implement this, because apply casts requireActivity() to it.
     */
    public interface Listener {
        void onCellSelected(VCell cell);

        void onLocationApplied();
    }

    public static void show(FragmentManager fm, String addressText, String addressName, String distanceText, double distance) {
        AssistLocationSetFragment fragment = new AssistLocationSetFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ADDRESS_TEXT, addressText);
        args.putString(EXTRA_ADDRESS_NAME, addressName);
        args.putString(EXTRA_DISTANCE_TEXT, distanceText);
        fragment.setArguments(args);
        // Same overlay and back-stack pattern as the cell list: the fragment is added over
        // android.R.id.content under TAG and closed by popping.
        fm.beginTransaction().add(android.R.id.content, fragment, TAG).addToBackStack(TAG).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assist_location_set;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before the view exists. A setter called afterwards
        // overrides a value, and the override lasts until onViewReady displays it.
        Bundle args = requireArguments();
        addressText = args.getString(EXTRA_ADDRESS_TEXT);
        addressName = args.getString(EXTRA_ADDRESS_NAME);
        distanceText = args.getString(EXTRA_DISTANCE_TEXT);
    }

    @Override
    public void onViewReady(View rootView) {
        getComponent().injectAssistLocationSet(this);
        mPresenter.attachView(this);
        // attachView and then onAttach with a context both run before loadCellLocation, because
        // the presenter needs the view to report back.
        mPresenter.onAttach(requireContext());
        rootView.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        nameView = rootView.findViewById(R.id.tv_assist_name);
        addressView = rootView.findViewById(R.id.tv_assist_address);
        distanceView = rootView.findViewById(R.id.tv_assist_distance);
        cellView = rootView.findViewById(R.id.tv_assist_cell);
        applyView = rootView.findViewById(R.id.tv_assist_apply);
        applyView.setOnClickListener(v -> apply());
        // Shows whatever the arguments or an earlier setter left in the fields.
        showTexts();
        mPresenter.loadCellLocation();
    }

    private void showTexts() {
        // Before onViewReady the views are null, so a setter only stores its value and onViewReady
        // shows it later.
        if (nameView == null) {
            return;
        }
        nameView.setText(addressName);
        addressView.setText(addressText);
        distanceView.setText(distanceText);
    }

    private void apply() {
        Listener listener = (Listener) requireActivity();
        // If the presenter reported a cell, apply sends it through onCellSelected; otherwise it
        // calls onLocationApplied. Either way the overlay then closes.
        if (cell != null) {
            listener.onCellSelected(cell);
        } else {
            listener.onLocationApplied();
        }
        getParentFragmentManager().popBackStack();
    }

    public void setDistance(String distanceText, double distance) {
        this.distanceText = distanceText;
        showTexts();
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
        showTexts();
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
        showTexts();
    }

    @Override
    public void showCellLocation(VCell vCell) {
        cell = vCell;
        cellView.setText(vCell.type == 2 ? getString(R.string.location_cell_item_cdma, vCell.systemId, vCell.networkId, vCell.baseStationId)
                : getString(R.string.location_cell_item, vCell.lac, vCell.cid));
        // The apply button's label changes only once a cell is known, so its text differs between
        // the cell path and the plain path.
        applyView.setText(R.string.location_apply);
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }
}
