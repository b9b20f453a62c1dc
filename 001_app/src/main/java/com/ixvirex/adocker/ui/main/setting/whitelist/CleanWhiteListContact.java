/*
 * Defines the view and presenter interfaces that the white-list activity and its presenter use to
 * talk to each other, along with the row model they exchange. The presenter receives add and
 * remove calls keyed by package and user id and returns rows through showAppList. Each AppData row
 * is either a section header or an app entry, chosen by its item type, and an app entry carries a
 * checked flag marking white-list membership.
 */
package com.ixvirex.adocker.ui.main.setting.whitelist;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public class CleanWhiteListContact {

    public interface CleanWhiteListPresenter<V extends CleanWhiteListView> extends MvpPresenter<V> {

        void refresh();

        void setRefreshing(boolean refreshing);

        void removeWhiteList(String pkg, int userId);
        void addWhiteList(String pkg, int userId);

    }

    public interface CleanWhiteListView extends BaseView {

        void showAppList(List<AppData> apps);

    }

    /**
     * One list row: an app entry built from a VirtualAppInfo, or a header that carries only a
     * title. The adapter reads itemType to pick the layout and reads checked to pick the add or
     * delete icon.
     */
    public static class AppData extends VirtualAppInfo implements MultiItemEntity {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_APP = 1;

        private String header;
        private int itemType;
        private boolean checked;

        /**
         * itemType is left at Java's default 0, which equals TYPE_HEADER, so the row is rendered
         * as a header without calling setItemType.
         */
        public static AppData ofHeader(String header) {
            AppData headerData = new AppData();
            headerData.setHeader(header);
            return headerData;
        }

        public String getHeader() {
            return header;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setHeader(String header) {
            this.header = header;
        }


        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }


        @Override
        public int getItemType() {
            return itemType;
        }

        public AppData() {
        }

        /**
         * Copies the app info and sets the membership flag. itemType stays 0 (TYPE_HEADER) here,
         * so the caller must call setItemType(TYPE_APP) for the row to render as an app.
         */
        public AppData(VirtualAppInfo info, boolean checked) {
            super(info);
            this.checked = checked;
        }

        /**
         * Only the checked flag is stored. The other arguments are not kept, and itemType stays at
         * its default 0.
         */
        public AppData(String header, int itemType, String appName, Drawable icon,  boolean checked) {
            this.checked = checked;
        }
    }
}
