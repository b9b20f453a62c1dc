/*
 * Shows a list of apps grouped under section headers, where tapping an app row adds it to or
 * removes it from the clean white list. The activity builds a two-type adapter and passes each tap
 * to the injected presenter as an add or remove call followed by refresh. The presenter sends the
 * resulting rows back through showAppList, which replaces the adapter's data. An EventBus
 * subscription lets other parts of the app trigger the same refresh. The presenter is injected and
 * attached in onCreate before the views are set up and data is loaded, and it is detached in
 * onDestroy.
 */
package com.ixvirex.adocker.ui.main.setting.whitelist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseMultiItemAdapter;
import com.ixvirex.adocker.ui.main.home.clean.CleanupActivity;

import app.splash.BaseActivity;
import app.shared.core.ui.main.setting.whitelist.CleanWhiteListPresenterImpl;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.AppIconLoader;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanWhiteListActivity extends BaseActivity implements CleanWhiteListContact.CleanWhiteListView {
    @BindView(R.id.task_top_toolbar)
    public TitleBar mToolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.flash_clean)
    public Button flashClean;
    private String simpleName =  CleanWhiteListActivity.class.getSimpleName();
    /**
     * Compared with the boolean payload of code-2 events in onEventRefresh; only a matching
     * payload causes a refresh.
     */
    private boolean expectedFlag;

    @Inject
    public CleanWhiteListPresenterImpl<CleanWhiteListContact.CleanWhiteListView> presenter;

    /**
     * Holds both header rows and app rows; it is created in initViews, so showAppList depends on
     * initViews having run first.
     */
    private BaseMultiItemAdapter<CleanWhiteListContact.AppData, BaseViewHolder>
            adapter;

    @Override
    public void initLayout() {
    }

    private void initViews(@Nullable Bundle savedInstanceState) {
        mToolbar.setTitleTextSize(18);
        mToolbar.setLeftImageOnClickListener(this::onBackClick);
        flashClean.setOnClickListener(this::onFlashCleanClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data, so it shows its empty view until the presenter
        // delivers a list through showAppList.
        adapter = new BaseMultiItemAdapter<CleanWhiteListContact.AppData, BaseViewHolder>(null) {
            {
                // Each item type gets its own row layout, and convert below switches on the same
                // two constants to fill that layout.
                addItemType(CleanWhiteListContact.AppData.TYPE_HEADER, R.layout.item_clean_white_list_head);
                addItemType(CleanWhiteListContact.AppData.TYPE_APP, R.layout.item_clean_white_list_app);
            }

            @Override
            public void bindEmptyView(@NonNull BaseViewHolder holder) {
                super.bindEmptyView(holder);
                holder.setText(R.id.empty, R.string.empty_white_list);
            }
            @Override
            public void convert(@NonNull BaseViewHolder holder, CleanWhiteListContact.AppData item) {
                switch (item.getItemType()) {
                    case CleanWhiteListContact.AppData.TYPE_HEADER: {
                        String header = item.getHeader();
                        holder.setText(R.id.head_text, header);
                        // The sub-heading is hidden only under the header whose text equals the
                        // clean_white_list string, so every other section keeps it.
                        holder.setGone(R.id.head_sub, header.equals(mContext.getString(R.string.clean_white_list)));
                        break;
                    }
                    case CleanWhiteListContact.AppData.TYPE_APP: {
                        // A checked item is already on the white list, so it shows the delete
                        // icon; an unchecked one shows the add icon. Exactly one of the two is
                        // visible.
                        holder.setVisible(R.id.iv_app_del, item.isChecked());
                        holder.setVisible(R.id.iv_app_add, !item.isChecked());
                        holder.setText(R.id.tv_app_label, item.getName())
                                .setImageBitmap(R.id.iv_app_icon, AppIconLoader.load(item, R.dimen.dp_39));
                        break;
                    }

                }
            }
        };
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void onBackClick(View view) {
        finish();
    }
    private void onFlashCleanClick(View view) {
        AnalyticsTracker.trackFlashClean();
        CleanupActivity.start(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tap toggles membership: a checked app is removed and an unchecked one is added, both
        // keyed by package name and user id.
        CleanWhiteListContact.AppData child = (CleanWhiteListContact.AppData) adapter.getItem(position);
        // A null item and a section header are ignored.
        if (child == null || child.getItemType() == CleanWhiteListContact.AppData.TYPE_HEADER) return;
        if (child.isChecked()) {
            presenter.removeWhiteList(child.getPackageName(), child.getUserId());
        } else {
            presenter.addWhiteList(child.getPackageName(), child.getUserId());
        }
        // Refresh runs after either call so the presenter can rebuild the list and send it back
        // through showAppList with the new checked states.
        presenter.refresh();
    }

    @Override
    public void showAppList(List<CleanWhiteListContact.AppData> apps) {
        // replaceData swaps in the whole list, so the presenter must send every header and app row
        // each time and not just the changed ones.
        adapter.replaceData(apps);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before use, the presenter is injected before attachView,
        // the adapter exists before loadData can deliver rows, and the EventBus registration comes
        // last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_white_list);
        ButterKnife.bind(this);
        getComponent().injectCleanWhiteList(this);
        presenter.attachView(this);
        initViews(savedInstanceState);
        presenter.loadData(this);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        // The EventBus unregister and presenter detach mirror the registration and attach done in
        // onCreate.
        super.onDestroy();
        EventBusHelper.unregister(this);
        presenter.onDetach();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(Event<Boolean> event) {
        if (event.getCode() == 2 && event.getData() == expectedFlag
                && presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
