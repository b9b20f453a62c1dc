/*
 * Shows a full-screen list of the cells the presenter loads for one app and user, and hands the
 * tapped cell to the host activity. show() packs the user id and package name into arguments.
 * onViewReady injects the presenter, attaches this view and asks it to load, and the presenter
 * answers through showVCells. Every way out, whether a row tap or a tap on the root, pops the
 * back-stack entry that show() added.
 */
package com.ixvirex.adocker.ui.main.setting.location.marker;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.virtual.remote.vloc.VCell;

import app.client.core.ui.util.fragment.BaseFragment;
import app.location.marker.LocationVCellContract;
import app.location.marker.LocationVCellPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The cell towers stored for an app's location; picking one makes it the app's serving cell.
 * Shown over the map, closed by back or a tap outside the list.
 */
public class LocationAdjustDialogFragment extends BaseFragment implements LocationVCellContract.LocationVCellViewContract {
    private static final String TAG = "LocationAdjustDialogFragment";
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_PACKAGE_NAME = "extra_package_name";
    @Inject
    public LocationVCellPresenter<LocationVCellContract.LocationVCellViewContract> mPresenter;
    private ListView listView;

    /**
     * The host activity must implement this. The row click casts requireActivity() to it, so any
     * other host throws ClassCastException.
     */
    public interface Listener {
        void onCellSelected(VCell cell);
    }

    public static void show(FragmentManager fm, int userId, String packageName) {
        LocationAdjustDialogFragment fragment = new LocationAdjustDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        args.putString(EXTRA_PACKAGE_NAME, packageName);
        fragment.setArguments(args);
        // Adding over android.R.id.content lays the list over the activity's own views. The TAG
        // back-stack entry is what every popBackStack here removes. commitAllowingStateLoss lets
        // the call go through even after state is saved.
        fm.beginTransaction().add(android.R.id.content, fragment, TAG).addToBackStack(TAG).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_adjust;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onViewReady(View rootView) {
        // Injection must come first, because mPresenter stays null until it runs.
        getComponent().injectLocationAdjustDialog(this);
        mPresenter.attachView(this);
        rootView.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        listView = rootView.findViewById(R.id.lv_cells);
        // With no rows, including a null list from the presenter, tv_empty is shown instead of the
        // list.
        listView.setEmptyView(rootView.findViewById(R.id.tv_empty));
        // requireArguments throws if the fragment was created without show(), since nothing else
        // sets these arguments.
        mPresenter.loadVCells(requireContext(), requireArguments().getString(EXTRA_PACKAGE_NAME),
                requireArguments().getInt(EXTRA_USER_ID));
    }

    @Override
    public void showVCells(List<VCell> vCellList) {
        List<VCell> cells = vCellList == null ? new ArrayList<>() : vCellList;
        List<String> rows = new ArrayList<>();
        for (VCell cell : cells) {
            // Type 2 rows use the CDMA string with the system, network and base-station ids. Any
            // other type uses lac and cid.
            rows.add(cell.type == 2 ? getString(R.string.location_cell_item_cdma, cell.systemId, cell.networkId, cell.baseStationId)
                    : getString(R.string.location_cell_item, cell.lac, cell.cid));
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        // The lambda captures cells, so position indexes the same list the rows were built from,
        // one row per cell.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ((Listener) requireActivity()).onCellSelected(cells.get(position));
            getParentFragmentManager().popBackStack();
        });
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }
}
