/*
 * Joins the API, preferences and data-source interfaces with operations on the current User, so
 * callers need only one type for network, settings and cached data. Three small enums map stored
 * ints to a VIP level, a login mode and a view style, each falling back to a default for unknown
 * values. isDarkModeEnabled keeps no state of its own and works its answer out from the stored UI
 * mode.
 */
package data.manager;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixvirex.adocker.data.model.user.User;

import app.data.repo.DataSource;
import app.data.network.api.ApiService;
import app.preferences.PreferenceAccess;

public interface UserSession extends ApiService, PreferenceAccess, DataSource {

    /**
     * In AppDataManager, null logs out, while a non-null user is persisted and becomes current.
     */
    void setUser(User user);

    void logout();

    boolean isLoggedInToServer();

    boolean isLoginExpired();

    User getUser();

    void trackEvent(Long time, String event);

    /**
     * Dark mode is on when the stored night mode asks for it.
     */
    default boolean isDarkModeEnabled() {
        return getUiMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * The overrides below only redeclare methods already inherited from the extended interfaces
     * and add no behaviour.
     */
    @Override
    boolean isAutorunPermissionGranted();

    @Override
    long getSaveLoginTime();

    @Override
    boolean isGuidePageShown();

    @Override
    void setAppConfig(String json);

    @Override
    String getAppConfig();

    @Override
    boolean isNeedShowDarkModeDialog();

    /**
     * VIP 用户标签
     */
    enum VipLevel {
        NO_VIP(0x00),
        COMMON_VIP(0x01),
        PERMANENT_VIP(0x02),
        SUPREME_VIP(0x03);

        private final int mType;

        VipLevel(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Matches by code value, so a stored 2 gives PERMANENT_VIP, while anything outside 0 to 3,
         * such as -1 or 7, becomes NO_VIP.
         */
        public static VipLevel intToMode(int type) {
            if (type == NO_VIP.getType()) {
                return NO_VIP;
            } else if (type == COMMON_VIP.getType()) {
                return COMMON_VIP;
            } else if (type == PERMANENT_VIP.getType()) {
                return PERMANENT_VIP;
            } else if (type == SUPREME_VIP.getType()) {
                return SUPREME_VIP;
            }
            return NO_VIP;
        }
    }

    /**
     * 登陆方式
     */
    enum LoginMode {
        LOGGED_IN_MODE_LOGGED_OUT(0x00),
        LOGGED_IN_MODE_SERVER(0x01);

        private final int mType;

        LoginMode(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * Only 1 maps to the server mode; 0 and every other value read as logged out.
         */
        public static LoginMode intToMode(int type) {
            if (type == LOGGED_IN_MODE_SERVER.getType()) {
                return LOGGED_IN_MODE_SERVER;
            } else {
                return LOGGED_IN_MODE_LOGGED_OUT;
            }
        }
    }

    enum ViewStyle {
        GRID(0x00),
        LIST(0x01);

        public final int style;

        ViewStyle(int style) {
            this.style = style;
        }

        public int getStyle() {
            return style;
        }

        /**
         * Only 1 selects LIST; every other value gives GRID.
         */
        public static ViewStyle intToStyle(int style) {
            if (style == LIST.getStyle()) {
                return LIST;
            } else {
                return GRID;
            }
        }
    }
}
