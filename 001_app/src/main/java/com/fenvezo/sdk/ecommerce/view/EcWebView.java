/*
 * A WebView subclass whose every constructor turns on JavaScript, DOM storage and zoom, disables
 * caching, attaches a download listener and installs its own WebViewClient. The client sets
 * pageFinished when a page finishes, cancels loads that hit SSL errors, and routes each navigation
 * by scheme. The listed app schemes open as ACTION_VIEW intents, tenpay pages load with the stored
 * Referer header, http(s) links with a known hit target load directly, and any other scheme is
 * parsed as an intent URI and started. setWechatReferer supplies the Referer, and detaching from
 * the window hides the view and destroys it after a delay.
 */
package com.fenvezo.sdk.ecommerce.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenvezo.polyunion.util.Log;

import ecommerce.sdk.core.internal.download.AdDownloadListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EcWebView extends WebView {

  /**
   * Set by initSettings and used to start activities, show toasts and look up the package manager.
   */
  private Context context;
  /**
   * Set to true by onPageFinished and never reset in this class, so it stays true once any page
   * has finished.
   */
  public boolean pageFinished = false;
  /**
   * While this is empty, tenpay loads are sent with no Referer header.
   */
  private String wechatReferer = "";

  /**
   * Every constructor calls super first and then initSettings, so every instance gets the same
   * settings and client.
   */
  public EcWebView(Context context, AttributeSet attrs, int defStyle, boolean javascriptEnabled) {
    super(context, attrs, defStyle, javascriptEnabled);
    this.initSettings(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public EcWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    this.initSettings(context);
  }

  public EcWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.initSettings(context);
  }

  public EcWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initSettings(context);
  }

  public EcWebView(Context context) {
    super(context);
    this.initSettings(context);
  }

  @SuppressWarnings("deprecation")
  private void initSettings(Context ctx) {
    this.context = ctx;
    WebSettings settings = this.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setNeedInitialFocus(false);
    settings.setSavePassword(false);
    settings.setDomStorageEnabled(true);
    settings.setSupportZoom(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
      settings.setBuiltInZoomControls(true);
    }
    // With LOAD_NO_CACHE, each load is fetched from the network instead of the cache.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    AdDownloadListener downloadListener = new AdDownloadListener(ctx, new JSONObject(), null);
    this.setDownloadListener(downloadListener);
    this.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished = true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load, so the page is not shown and the error is only logged.
        handler.cancel();
        Log.d("AdContainer ssl error & cancel!");
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d("AdContainer onReceivedError", errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override
      public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The hit test result is read before branching, but only the http(s) branch uses it.
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        Log.d("EcWebView shouldOverrideUrlLoading=", url);
        // Returning true in this branch keeps the WebView from loading the URL itself. If the
        // activity cannot be started, the failure is logged, and for weixin pay a toast is also
        // shown.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
            || url.startsWith("sms:") || url.startsWith("weixin://wap/pay?")
            || url.startsWith("alipays://")) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
          } catch (Throwable e) {
            Log.w("EcWebView Jump Failed!");
            if (url.startsWith("weixin://wap/pay?")) {
              Toast.makeText(context, "支付失败，请使用其他支付方式！",
                  Toast.LENGTH_SHORT).show();
            }
          }
          return true;
        } else if (url.startsWith("https://wx.tenpay.com")) {
          Map<String, String> extraHeaders = new HashMap<String, String>();
          if (!TextUtils.isEmpty(wechatReferer)) {
            extraHeaders.put("Referer", wechatReferer);
          } else {
            Log.w("Invalid referer!");
          }
          // The header map is empty when no referer is set, so the URL then loads with no extra
          // headers.
          view.loadUrl(url, extraHeaders);
          return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
          // Only navigations with a known hit target are loaded here; others return false so the
          // WebView loads them itself.
          if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
            Log.d("view.loadUrl ---" + url);
            // After this load, control falls through to the final return true, so the WebView does
            // not load the URL a second time.
            view.loadUrl(url);
          } else {
            return false;
          }
        } else {
          // Any other scheme, such as intent:, is parsed as an intent URI. A parse failure or an
          // API level below DONUT returns true, so the URL is neither loaded nor launched.
          int SDK_INT;
          Intent intent;
          try {
            SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT < Build.VERSION_CODES.DONUT) {
              return true;
            }
            intent = Intent.parseUri(url,
                Intent.URI_INTENT_SCHEME);
          } catch (Exception e) {
            return true;
          }
          PackageManager pm = context.getPackageManager();
          // The resolved activity is used only for the toast label; when nothing resolves, the
          // intent is still started and any failure is ignored.
          ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
          if (resolveInfo != null) {
            String fromAppName = resolveInfo.loadLabel(pm).toString();
            Toast.makeText(context, "正在跳转至" + fromAppName,
                Toast.LENGTH_SHORT).show();
          }
          // Clearing the component and the selector makes the intent resolve by its action, data
          // and categories instead of a named target.
          intent.setComponent(null);
          if (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
          }
          try {
            getContext().startActivity(intent);
          } catch (Exception e) {
            // 没有能处理该链接的应用时忽略
          }
          return true;
        }
        return true;
      }

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      }
    });
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The view is hidden at once, and destroy() is posted to the main looper after the
    // zoom-controls timeout instead of running during the detach call.
    this.getSettings().setBuiltInZoomControls(true);
    this.setVisibility(View.GONE);
    long timeout = ViewConfiguration.getZoomControlsTimeout();
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

      @Override
      public void run() {
        destroy();
      }
      
    }, timeout);
    Log.d("lpwebview onDetachedFromWindow!!!");
  }

  public void setWechatReferer(String wechatReferer) {
    // A null or empty value is ignored, so the previous referer is kept.
    if (!TextUtils.isEmpty(wechatReferer)) {
      this.wechatReferer = wechatReferer;
    }
  }
}
