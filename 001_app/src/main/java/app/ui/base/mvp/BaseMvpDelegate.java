package app.ui.base.mvp;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvirex.adocker.data.network.model.ReportEventRequest;

import app.splash.BaseActivity;
import app.ui.mvp.presenter.BasePresenter;
import app.ui.mvp.view.BaseView;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import com.androidnetworking.error.ANError;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base class for delegates that do their work through a presenter
 */
public abstract class BaseMvpDelegate {

    /**
     * 运行任务的回调
     */
    public interface Callback {
        /**
         * 运行的任务
         */
        void run();
    }

    /**
     * 用于传递参数的实体类
     */
    public static class Arguments {

        /**
         * Bundles the same four values that attachView takes, so they can be passed around as one
         * object.
         */
        public BaseActivity mvpView;

        public BasePresenter presenter;

        public View view;

        public Callback callback;

        public Arguments(BaseActivity mvpView, BasePresenter presenter, View view,
                         Callback callback) {

            this.mvpView = mvpView;
            this.presenter = presenter;
            this.view = view;
            this.callback = callback;
        }
    }

    public BaseActivity mvpView;

    public BasePresenter presenter;

    public Callback callback;

    /**
     * 清除原先持有的View、P对象引用
     */
    public void clearReferences() {
        // After this call, every getter below that goes through the presenter throws
        // NullPointerException until attachView is called again.
        mvpView = null;
        presenter = null;
        callback = null;
    }

    /**
     * 获取包含本次订阅关系的集合
     *
     * @return 包含本次订阅的集合
     */
    public CompositeDisposable getDisposables() {
        // This and the following getters all read from the presenter, not from the fields here.
        // They need attachView to have run first.
        return presenter.getDisposables();
    }

    /**
     * 获取数据仓库管理类
     *
     * @return the presenter's data manager
     */
    public UserSession getDataManager() {
        return presenter.getDataManager();
    }

    /**
     * @return View
     */
    public BaseView getMvpView() {
        return presenter.getView();
    }

    /**
     * Return scheduler provider
     *
     * @return result scheduler
     */
    public SchedulerProvider getSchedulerProvider() {
        return presenter.getSchedulerProvider();
    }

    /**
     * 处理错误信息
     *
     * @param throwable 异常
     */
    public void handleError(ANError throwable) {
        presenter.handleApiError(throwable);
    }

    /**
     * Whether the view is a fragment that has been detached
     */
    public boolean isViewDetached() {
        // Returns false for any view that is not a Fragment, including a null view, since
        // instanceof is false for null.
        if (getMvpView() instanceof Fragment) {
            Fragment fragment = (Fragment) this.getMvpView();
            return fragment.isDetached();
        }
        return false;
    }

    /**
     * Return whether the presenter has a view attached
     *
     * @return whether there is a View attached
     */
    public boolean isViewAttached() {
        return presenter.isViewAttached();
    }

    /**
     * Forwards to the presenter, so it has the same attach requirement as the getters.
     */
    public void sendReport(ReportEventRequest request) {
        presenter.reportEvent(request);
    }

    /**
     * Keeps references to the view, the presenter and the callback
     */
    public void attachView(BaseActivity mvpView, BasePresenter presenter, View view,
                           Callback callback) {
        this.mvpView = mvpView;
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * 派生类重写自行实现 onStart要做的事
     */
    public abstract void onStart();

    /**
     * 派生类重写自行实现 onStop要做的事
     */
    public abstract void onStop();

}
