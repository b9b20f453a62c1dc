/*
 * Each ApiService method maps to one server path and goes through post (JSON body, injected token)
 * or call (any body, any AuthHeaders). call wraps the blocking OkHttp exchange in a Single.
 * Nothing runs until subscription, so the base URL and the token are read again on every
 * subscribe. Failures become an ANError whose detail is connectionError, responseFromServerError
 * or parseError; a success is the answer object read by Gson. The base URL is static and shared by
 * all instances, resolved once and lazily by getBaseUrl unless setBaseUrl sets it first.
 */
package app.data.network.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
import com.ixvirex.adocker.data.network.model.common.Response;import com.ixvirex.adocker.data.network.model.ApiError;
import com.ixvirex.adocker.ADockerApp;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Calls the app server with OkHttp: every call is a POST of a JSON body (files go as multipart)
 * to getBaseUrl() + path, carrying the access token; the JSON answer is read with Gson.
 * The base URL comes from the system property api_base_url, else the manifest meta-data of the
 * same name, else the loopback default; setBaseUrl changes it.
 */
@Singleton
public class ApiServiceImpl implements ApiService {

    /**
     * The same key is looked up first as a system property, then as manifest meta-data.
     */
    public static final String BASE_URL_KEY = "api_base_url";

    /**
     * Used only when neither the system property nor the meta-data gives a value.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Null until the first getBaseUrl or setBaseUrl. It is read and written only inside the
     * class-locked synchronized methods.
     */
    private static String baseUrl;

    /**
     * One client per instance, reused for every call.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Writes request bodies and reads answers.
     */
    private final Gson gson = new Gson();

    private final AuthHeaders authHeaders;

    @Inject
    public ApiServiceImpl(AuthHeaders authHeaders) {
        this.authHeaders = authHeaders;
    }

    /**
     * Adds a trailing slash when it is missing, so "api" becomes "api/". The paths have no leading
     * slash, so base + path gets exactly one separator. url must not be null.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * Resolved once and cached. A later change to the system property or meta-data has no effect
     * unless setBaseUrl is called.
     */
    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            String url = System.getProperty(BASE_URL_KEY);
            if (url == null) {
                url = readMetaData();
            }
            // The nested call to setBaseUrl re-enters the same class lock, and the fallback means
            // it never receives null.
            setBaseUrl(url != null ? url : DEFAULT_BASE_URL);
        }
        return baseUrl;
    }

    private static String readMetaData() {
        try {
            ApplicationInfo info = ADockerApp.getApp().getPackageManager().getApplicationInfo(
                    ADockerApp.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // An app without a meta-data bundle yields null, so the default applies.
            return info.metaData != null ? info.metaData.getString(BASE_URL_KEY) : null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public AuthHeaders getAuthHeaders() {
        return authHeaders;
    }

    /**
     * An empty map, for example, becomes the body {}.
     */
    private RequestBody json(Object body) {
        return RequestBody.create(JSON, gson.toJson(body));
    }

    /**
     * The file is passed to OkHttp as a File, so its content is read when the request is sent.
     */
    private static RequestBody file(File file) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
    }

    /**
     * Always uses the injected AuthHeaders. call is for callers that need another body type or
     * other headers.
     */
    private <T> Single<T> post(String path, Object body, Class<T> type) {
        return call(path, json(body), type, authHeaders);
    }

    /**
     * No answer ends in an ANError with code 0 and detail "connectionError"; an HTTP error in one
     * with the HTTP code and the answer's body.
     */
    private <T> Single<T> call(String path, RequestBody body, Class<T> type, AuthHeaders headers) {
        // fromCallable sets no scheduler, so execute() blocks whichever thread subscribes.
        return Single.fromCallable(() -> {
            Request.Builder request = new Request.Builder().url(getBaseUrl() + path).post(body);
            // The token is read per request. With a null token, no Authorization header is sent;
            // with token abc, the header is "Bearer abc".
            String token = headers.getAccessToken();
            if (token != null) {
                request.header("Authorization", "Bearer " + token);
            }
            String text;
            int code;
            // try-with-resources closes the response, so the body has to be read into text before
            // the block ends.
            try (okhttp3.Response response = client.newCall(request.build()).execute()) {
                code = response.code();
                text = response.body() != null ? response.body().string() : null;
            } catch (IOException e) {
                ANError error = new ANError(e);
                error.setErrorDetail("connectionError");
                throw error;
            }
            // Only 2xx counts as success. A 404, for example, throws with code 404 and the
            // server's body text.
            if (code < 200 || code >= 300) {
                ANError error = new ANError("HTTP " + code);
                error.setErrorCode(code);
                error.setErrorBody(text);
                error.setErrorDetail("responseFromServerError");
                throw error;
            }
            T answer = null;
            try {
                // Gson returns null for null or empty text, and a syntax error lands in the catch.
                // Both cases reach the null check below.
                answer = gson.fromJson(text, type);
            } catch (JsonParseException e) {
                // an unreadable answer is reported below like an empty one
            }
            // A 2xx whose body is empty, the literal null, or not readable as type fails with
            // parseError and keeps the HTTP code, for example 200.
            if (answer == null) {
                ANError error = new ANError("unreadable answer");
                error.setErrorCode(code);
                error.setErrorBody(text);
                error.setErrorDetail("parseError");
                throw error;
            }
            return answer;
        });
    }

    @Override
    public Single<LoginResponse> login(LoginRequest request) {
        return post("v2/user/login", request, LoginResponse.class);
    }

    @Override
    public Single<LoginResponse> loginByHw(LoginByHwRequest request) {
        return post("v2/user/login/hw", request, LoginResponse.class);
    }

    @Override
    public Single<LoginResponse> flashLogin(FlashLoginRequest request) {
        return post("v2/user/login/flash", request, LoginResponse.class);
    }

    @Override
    public Single<LoginResponse> autoLogin(AutoLoginRequest request) {
        return post("v2/user/login/auto", request, LoginResponse.class);
    }

    @Override
    public Single<ApiError> sendPhoneCode(PhoneSendRequest request) {
        // The success answer is parsed into ApiError.
        return post("v2/user/code", request, ApiError.class);
    }

    @Override
    public Single<Response> reportEvent(ReportEventRequest request) {
        return post("v2/report/event", request, Response.class);
    }

    @Override
    public Single<Response> reportDownloadActive(ReportRequest reportRequest) {
        return post("v2/report/active", reportRequest, Response.class);
    }

    @Override
    public Single<Response> logout(LogoutRequest request) {
        return post("v2/user/logout", request, Response.class);
    }

    @Override
    public Single<Response> cancelAccount(LogoutRequest request) {
        return post("v2/user/cancel", request, Response.class);
    }

    @Override
    public Single<Response> boundInvite(BoundInviteRequest request) {
        return post("v2/user/invite/bind", request, Response.class);
    }

    @Override
    public Single<Response> boundHw(BoundHwRequest request) {
        return post("v2/user/hw/bind", request, Response.class);
    }

    @Override
    public Single<OrderResponse> createOrder(OrderRequest request) {
        return post("v2/order/alipay", request, OrderResponse.class);
    }

    @Override
    public Single<WXOrderResponse> createWxOrder(OrderRequest request) {
        return post("v2/order/wechat", request, WXOrderResponse.class);
    }

    @Override
    public Single<Response> uploadLog(File logFile) {
        // Sent as a multipart form instead of JSON, still with the injected token.
        return call("v2/report/log", file(logFile), Response.class, authHeaders);
    }

    @Override
    public Single<VipInfoResponse> getVipInfo(VipInfoRequest request) {
        return post("v2/vip/info", request, VipInfoResponse.class);
    }

    @Override
    public Single<InviteUserInfoResponse> getInviteUserInfo(AuthHeaders authHeaders) {
        // The caller's headers decide the token, and the body is an empty JSON object.
        return call("v2/user/invite/info", json(Collections.emptyMap()), InviteUserInfoResponse.class, authHeaders);
    }

    @Override
    public Single<OrderAckResponse> ackOrder(OrderAckRequest request) {
        return post("v2/order/ack", request, OrderAckResponse.class);
    }

    @Override
    public Single<AppInfoResponse> getAppInfo(String packageName) {
        // Body is {"packageName": value}.
        return post("v2/app/info", Collections.singletonMap("packageName", packageName), AppInfoResponse.class);
    }

    @Override
    public Single<LbsResponse> queryLbs(LbsRequest request) {
        return post("v2/lbs", request, LbsResponse.class);
    }

    @Override
    public Single<ReportSecurityResponse> reportSecurity(ReportSecurityRequest request) {
        return post("v2/report/security", request, ReportSecurityResponse.class);
    }

    @Override
    public Single<CheckVipResponse> checkVip(CheckVipRequest request) {
        return post("v2/check/vip", request, CheckVipResponse.class);
    }

    @Override
    public Single<ConfigResponse> getConfig(ConfigRequest request) {
        return post("v2/config", request, ConfigResponse.class);
    }

    @Override
    public Single<AppPackageNamesInfo> getAppPackageNames() {
        // An empty map is posted as {}, as are the other calls without an argument below.
        return post("v2/app/packages", Collections.emptyMap(), AppPackageNamesInfo.class);
    }

    @Override
    public Single<Response> reportHwChannel(HwChannelReportRequest request) {
        return post("v2/report/hw/channel", request, Response.class);
    }

    @Override
    public Single<PrivacyVersionResponse> getPrivacyVersion() {
        return post("v2/privacy/version", Collections.emptyMap(), PrivacyVersionResponse.class);
    }

    @Override
    public Single<Response> ackHwPay(OrderHWAckRequest request) {
        return post("v2/order/hw/ack", request, Response.class);
    }

    @Override
    public Single<HwResponse> getHw() {
        return post("v2/user/hw", Collections.emptyMap(), HwResponse.class);
    }

    @Override
    public Single<GetPraiseImageResponse> getUploadedImage() {
        return post("v2/praise/image/list", Collections.emptyMap(), GetPraiseImageResponse.class);
    }

    @Override
    public Single<Response> uploadImage(File file) {
        return call("v2/praise/image/upload", file(file), Response.class, authHeaders);
    }

    @Override
    public Single<Response> cancelHwId() {
        return post("v2/user/hw/cancel", Collections.emptyMap(), Response.class);
    }
}
