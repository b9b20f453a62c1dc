/*
 * The server operations the app uses. Each returns a cold Single that ApiServiceImpl maps to one
 * POST path. getAuthHeaders exposes the token holder that those calls send.
 */
package app.data.network.api;

import com.ixvirex.adocker.data.network.model.ApiError;
import com.ixvirex.adocker.data.network.model.AppInfoResponse;
import com.ixvirex.adocker.data.network.model.AppPackageNamesInfo;
import com.ixvirex.adocker.data.network.model.AutoLoginRequest;
import com.ixvirex.adocker.data.network.model.BoundHwRequest;
import com.ixvirex.adocker.data.network.model.BoundInviteRequest;
import com.ixvirex.adocker.data.network.model.CheckVipRequest;
import com.ixvirex.adocker.data.network.model.CheckVipResponse;
import com.ixvirex.adocker.data.network.model.ConfigRequest;
import com.ixvirex.adocker.data.network.model.ConfigResponse;
import com.ixvirex.adocker.data.network.model.FlashLoginRequest;
import com.ixvirex.adocker.data.network.model.GetPraiseImageResponse;
import com.ixvirex.adocker.data.network.model.HwChannelReportRequest;
import com.ixvirex.adocker.data.network.model.HwResponse;
import com.ixvirex.adocker.data.network.model.InviteUserInfoResponse;
import com.ixvirex.adocker.data.network.model.LbsRequest;
import com.ixvirex.adocker.data.network.model.LbsResponse;
import com.ixvirex.adocker.data.network.model.LoginByHwRequest;
import com.ixvirex.adocker.data.network.model.LoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.LogoutRequest;
import com.ixvirex.adocker.data.network.model.OrderAckRequest;
import com.ixvirex.adocker.data.network.model.OrderAckResponse;
import com.ixvirex.adocker.data.network.model.OrderHWAckRequest;
import com.ixvirex.adocker.data.network.model.OrderRequest;
import com.ixvirex.adocker.data.network.model.OrderResponse;
import com.ixvirex.adocker.data.network.model.PhoneSendRequest;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.ReportRequest;
import com.ixvirex.adocker.data.network.model.ReportSecurityRequest;
import com.ixvirex.adocker.data.network.model.ReportSecurityResponse;
import com.ixvirex.adocker.data.network.model.VipInfoRequest;
import com.ixvirex.adocker.data.network.model.VipInfoResponse;
import com.ixvirex.adocker.data.network.model.WXOrderResponse;
import com.ixvirex.adocker.data.network.model.common.PrivacyVersionResponse;
import com.ixvirex.adocker.data.network.model.common.Response;

import java.io.File;

import io.reactivex.Single;

/**
 * The app server's calls. Each answer arrives as the Single's value; a failed call (no answer, or an
 * HTTP error) ends it with an ANError.
 */
public interface ApiService {

    /**
     * All login variants read their answer as LoginResponse. The service never stores a token from
     * the answer, so setting it on getAuthHeaders is up to callers.
     */
    Single<LoginResponse> login(LoginRequest request);

    Single<LoginResponse> loginByHw(LoginByHwRequest request);

    Single<LoginResponse> flashLogin(FlashLoginRequest request);

    Single<LoginResponse> autoLogin(AutoLoginRequest request);

    /**
     * A 2xx answer is parsed into ApiError, not into a Response type.
     */
    Single<ApiError> sendPhoneCode(PhoneSendRequest request);

    Single<Response> reportEvent(ReportEventRequest request);

    Single<Response> reportDownloadActive(ReportRequest reportRequest);

    Single<Response> logout(LogoutRequest request);

    Single<Response> cancelAccount(LogoutRequest request);

    Single<Response> boundInvite(BoundInviteRequest request);

    Single<Response> boundHw(BoundHwRequest request);

    /**
     * Both order calls take the same OrderRequest, but they post to different paths and read
     * different answer types.
     */
    Single<OrderResponse> createOrder(OrderRequest request);

    Single<WXOrderResponse> createWxOrder(OrderRequest request);

    /**
     * ApiServiceImpl sends the file as a multipart form part named file, not as JSON.
     */
    Single<Response> uploadLog(File logFile);

    Single<VipInfoResponse> getVipInfo(VipInfoRequest request);

    /**
     * Unlike every other call, the token comes from the AuthHeaders passed in, not from the
     * injected one.
     */
    Single<InviteUserInfoResponse> getInviteUserInfo(AuthHeaders authHeaders);

    Single<OrderAckResponse> ackOrder(OrderAckRequest request);

    /**
     * The package name is sent as the only field of a JSON object.
     */
    Single<AppInfoResponse> getAppInfo(String packageName);

    Single<LbsResponse> queryLbs(LbsRequest request);

    Single<ReportSecurityResponse> reportSecurity(ReportSecurityRequest request);

    Single<CheckVipResponse> checkVip(CheckVipRequest request);

    Single<ConfigResponse> getConfig(ConfigRequest request);

    /**
     * Takes no argument, so ApiServiceImpl posts an empty JSON object. getPrivacyVersion, getHw,
     * getUploadedImage and cancelHwId do the same.
     */
    Single<AppPackageNamesInfo> getAppPackageNames();

    Single<Response> reportHwChannel(HwChannelReportRequest request);

    Single<PrivacyVersionResponse> getPrivacyVersion();

    Single<Response> ackHwPay(OrderHWAckRequest request);

    Single<HwResponse> getHw();

    Single<GetPraiseImageResponse> getUploadedImage();

    /**
     * Sent as multipart, the same way as uploadLog.
     */
    Single<Response> uploadImage(File file);

    Single<Response> cancelHwId();

    /**
     * Returns the very instance that the calls read their token from, so a token set on it applies
     * to later requests.
     */
    AuthHeaders getAuthHeaders();
}
