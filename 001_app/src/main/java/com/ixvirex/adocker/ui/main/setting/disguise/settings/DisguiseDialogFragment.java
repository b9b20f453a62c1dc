/*
 * Shows a grid of disguise choices for the clone held by the host activity, which must implement
 * OnDisguiseSelectedListener. The presenter fills the items through showRecommendList, and each
 * item's state sets its role: below zero restores the clone, above zero closes, zero is a preset.
 * Restoring removes the favourite, clears the engine's disguise and calls onItemAdded directly. A
 * preset writes its disguise to DisguiseManager and hands the entity to the presenter's addItem.
 * onItemAdded posts the refresh event, tells the host and dismisses.
 */
package com.ixvirex.adocker.ui.main.setting.disguise.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.model.disguise.RecommendItemInfo;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.entity.DisguiseInfo;

import app.shared.core.util.common.BitmapUtils;
import app.shared.core.util.common.EventBusHelper;
import app.client.core.ui.base.dialog.BaseDialogFragment;
import core.shared.app.virtual.client.manager.DisguiseManager;
import data.entity.AppInfoEntity;
import presenter.disguise.inject.DisguiseContract;
import presenter.disguise.inject.DisguisePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Picks a disguise for the host's clone: the first item restores the clone's own name and icon,
 * the presets save theirs in the favourites store (and hand them to the engine), the last closes.
 */
public class DisguiseDialogFragment extends BaseDialogFragment implements DisguiseContract.DisguiseView {

    /**
     * The contract the host activity must implement. host() casts requireActivity() to it, so any
     * other host fails with a ClassCastException as soon as the grid binds or is tapped.
     */
    public interface OnDisguiseSelectedListener {
        void onDisguiseSelected(AppInfoEntity appInfo);

        VirtualAppInfo getAppInfo();
    }

    @Inject
    public DisguisePresenter<DisguiseContract.DisguiseView> mPresenter;
    /**
     * The choices in grid order; showRecommendList replaces them all at once.
     */
    private final List<RecommendItemInfo> items = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * The entity built by the last non-close pick. onItemAdded hands it to the host; it is null
     * until such a pick.
     */
    private AppInfoEntity selected;

    public static void show(FragmentManager manager) {
        new DisguiseDialogFragment().show(manager, "DisguiseDialogFragment");
    }

    /**
     * requireActivity() throws IllegalStateException once the fragment is detached, so this is
     * only valid while attached.
     */
    private OnDisguiseSelectedListener host() {
        return (OnDisguiseSelectedListener) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_disguise, container, false);
        // Injection runs before the presenter is attached further down.
        getComponent().injectDisguiseDialog(this);
        GridView grid = view.findViewById(R.id.gv_disguise);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is reused, and every branch below sets both the icon and the label,
                // so a recycled cell never keeps stale content.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disguise, parent, false);
                RecommendItemInfo info = items.get(position);
                VirtualAppInfo app = host().getAppInfo();
                ImageView icon = item.findViewById(R.id.iv_disguise_icon);
                TextView label = item.findViewById(R.id.tv_disguise_label);
                // For example, state -1 shows the clone's own icon with disguise_original. State 1
                // shows the close icon with cancel. State 0 shows the preset's own drawable and
                // label.
                if (info.getState() < 0) {
                    // With no current clone, the icon is cleared.
                    icon.setImageDrawable(app == null ? null : app.getIcon());
                    label.setText(R.string.disguise_original);
                } else if (info.getState() > 0) {
                    icon.setImageResource(R.mipmap.disguise_icon_close);
                    label.setText(R.string.cancel);
                } else {
                    icon.setImageDrawable(info.getDrawable());
                    label.setText(info.getLabel());
                }
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, v, position, id) -> onItemClick(items.get(position)));
        mPresenter.attachView(this);
        // The presenter is attached after the adapter exists, because showRecommendList calls
        // notifyDataSetChanged on it.
        mPresenter.onAttach(requireContext());
        return view;
    }

    private void onItemClick(RecommendItemInfo info) {
        VirtualAppInfo app = host().getAppInfo();
        // The close item, or having no clone, dismisses without writing anything, and the host is
        // not told.
        if (info.getState() > 0 || app == null) {
            dismiss();
            return;
        }
        // The favourite entity and the DisguiseManager key use the same package name and user id
        // pair.
        selected = new AppInfoEntity(app.getPackageName(), app.getUserId());
        BaseAppInfo key = new BaseAppInfo(app.getPackageName(), app.getUserId());
        if (info.getState() < 0) {
            // removed before Home re-reads the favourites (removeItem deletes later, off the UI thread)
            mPresenter.getDataManager().removeFavorite(selected);
            // Passing null clears the engine's disguise for this clone.
            DisguiseManager.get().setDisguiseInfo(key, null);
            onItemAdded();
        } else {
            selected.setLabel(info.getLabel());
            selected.setIcon(info.getDrawable());
            // DisguiseInfo takes a bitmap, so the preset drawable is converted here; the entity
            // keeps the drawable itself.
            DisguiseManager.get().setDisguiseInfo(key,
                    new DisguiseInfo(BitmapUtils.drawableToBitmap(info.getDrawable()), info.getLabel()));
            mPresenter.addItem(selected);
        }
    }

    @Override
    public void showRecommendList(List<RecommendItemInfo> list) {
        items.clear();
        items.addAll(list);
        // The adapter reads items directly, so it must be notified after they are replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAdded() {
        // The home grid reads the disguise again.
        EventBusHelper.post(new Event<>(18));
        // On the restore path, selected carries only the package name and user id, with no label
        // or icon.
        host().onDisguiseSelected(selected);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached here to match attaching it in onCreateView; a recreated view
        // attaches it again.
        mPresenter.onDetach();
    }

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
