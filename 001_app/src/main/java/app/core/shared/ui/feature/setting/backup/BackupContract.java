/*
 * Contract between the backup screen and BackupPresenter: the list of clones that can be backed
 * up, progress through a batch, and the batch's end.
 */
package app.core.shared.ui.feature.setting.backup;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import java.util.List;

import app.ui.mvp.view.BaseView;

public class BackupContract {

    public interface BackupView extends BaseView {

        void onOperationCompleted();

        void onAppListLoaded(List<VirtualAppInfo> list, int max);

        /**
         * progress is zero-based.
         */
        void onProgressUpdate(int progress, int total);
    }
}
