/*
 * Static helpers used across the app, with no shared state beyond the application context that
 * several of them fetch from ADockerApp.getApp(). They build text with clickable, non-underlined
 * words that open screens or call listeners. They read package details, manifest meta-data, the
 * signing certificate's SHA-1, assets and the Android ID, and they validate email and phone input
 * with regular expressions. They also answer yes/no questions about a package through
 * VirtualAppManager and a device restriction check, and build labels, file names and a blocking
 * progress dialog.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;

import app.config.AppWhiteList;
import app.config.DeviceHelper;
import app.dialog.BaseDialogFragment;
import app.shared.core.util.common.PermissionUtils;
import app.virtual.manager.VirtualAppManager;
import app.virtual.permission.AppPermissions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class CommonUtils {
  private static final String TAG = "CommonUtils";

  private CommonUtils() {
  }

  /**
   * Formats each byte as two uppercase hex digits, separated by colons. Integer.toHexString
   * sign-extends negative bytes, so only the last two characters are kept: -1 gives ffffffff and
   * then FF, while 10 gives a, which is padded to 0A. So {10, -1} becomes 0A:FF.
   */
  private static String bytesToHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (int i = 0; i < bytes.length; i++) {
      String tmp = Integer.toHexString(bytes[i]);
      int len = tmp.length();
      if (len == 1) {
        tmp = "0" + tmp;
      }
      if (len > 2) {
        tmp = tmp.substring(len - 2, len);
      }
      sb.append(tmp.toUpperCase());
      if (i < bytes.length - 1) {
        sb.append(':');
      }
    }
    return sb.toString();
  }

  /**
   * The resource text must contain the praise_verity_customer string. Its first occurrence becomes
   * a link that opens the feedback screen, with the user's phone number as nickname when a user is
   * given.
   */
  public static SpannableString createPraiseSpan(int res, User user) {
    Context context = ADockerApp.getApp();
    Resources resources = context.getResources();

    String text = resources.getString(res);
    SpannableString styledText = new SpannableString(text);

    String praiseWord = resources.getString(R.string.praise_verity_customer);

    int praiseIndex = text.indexOf(praiseWord);
    styledText.setSpan(new NoUnderlineClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        FeedbackAPI.setBackIcon(R.mipmap.ic_back);
        if(user != null) {
          FeedbackAPI.setUserNick(user.getPhoneNum());
        }
        FeedbackAPI.openFeedbackActivity();
      }
    }, praiseIndex, praiseIndex + praiseWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return styledText;
  }

  /**
   * Fills the shortcut_app_label format with the label, the separation suffix and a clone number:
   * index 0 adds nothing, index 1 adds 2, and index 2 adds 3.
   */
  public static String getShortcutLabel(Context ctx, String label, int cloneIndex) {
    return String.format(ctx.getString(R.string.shortcut_app_label), label,
        getSeparationSuffix(ctx),
        cloneIndex == 0 ? "" : String.valueOf(cloneIndex + 1));
  }

  /**
   * Takes the first signing certificate of this app's own package, re-parses it as X.509, and
   * returns the SHA-1 of its encoding as colon-separated hex from bytesToHex. A digest error is
   * printed and null is returned.
   */
  public static String getSignatureSha1( Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    String packageName = ctx.getPackageName();
    int flags = PackageManager.GET_SIGNATURES;
    PackageInfo packageInfo = null;

    try {
      packageInfo = pm.getPackageInfo(packageName, flags);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    Signature[] signatures = packageInfo.signatures;
    byte[] cert = signatures[0].toByteArray();

    InputStream input = new ByteArrayInputStream(cert);
    CertificateFactory cf = null;
    try {
      cf = CertificateFactory.getInstance("X509");
    } catch (Exception e) {
      e.printStackTrace();
    }

    X509Certificate c = null;
    try {
      c = (X509Certificate) cf.generateCertificate(input);
    } catch (Exception e) {
      e.printStackTrace();
    }
    String hexString = null;
    try {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      byte[] publicKey = md.digest(c.getEncoded());
      hexString = bytesToHex(publicKey);
    } catch (NoSuchAlgorithmException e1) {
      e1.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return hexString;
  }

  /**
   * Channel name from the UMENG_CHANNEL meta-data entry, with a fixed fallback when the entry is
   * absent.
   */
  public static String getChannel(Context context) {
    return getMetaData(context, "UMENG_CHANNEL", "ADocker");
  }

  @SuppressLint("all")
  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Reads application meta-data from the manifest. Any value type is turned into text with
   * String.valueOf, so an integer entry comes back as its decimal digits. A missing bundle, a
   * missing key or any lookup exception yields def.
   */
  public static String getMetaData(Context context, String key, String def) {
    try {
      ApplicationInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_META_DATA).applicationInfo;
      Object value;
      if (app.metaData != null && (value = app.metaData.get(key)) != null) {
        return String.valueOf(value);
      }
    } catch (Exception ignored) {
    }
    return def;
  }

  public static String getSeparationSuffix(Context context) {
    return context.getString(R.string.separation_label_suffix);
  }

  /**
   * Locale.US keeps the digits ASCII whatever the device locale. The result is eight date digits,
   * an underscore and six time digits, taken from the current local time.
   */
  public static String getTimestampFileName() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    return sdf.format(new Date());
  }

  /**
   * Both Umeng values come from manifest meta-data entries, each with its own fixed fallback text.
   */
  public static String getUmengAppKey(Context ctx) {
    return getMetaData(ctx, "UMENG_APPKEY", "YOUR_UMENG_APPKEY");
  }

  public static String getUmengSecret(Context ctx) {
    return getMetaData(ctx, "UMENG_SECRET_KEY", "YOUR_UMENG_SECRET_KEY");
  }

  /**
   * Returns an empty string if the package lookup fails; getVersionCode below returns 0 in the
   * same case.
   */
  public static String getVersionName(Context context) {
    String versionName = "";
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  public static int getVersionCode(Context context) {
    int versionCode = 0;
    try {
      versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * Keeps the default link colour that ClickableSpan applies but turns the underline off. Every
   * span built in this class uses it.
   */
  abstract public static class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
    }
  }

  /**
   * Each key must occur in text, and only its first occurrence becomes clickable. A missing key
   * makes setSpan fail on -1.
   */
  public static SpannableString createClickableSpans(String text
      , Map<String, BaseDialogFragment.OnButtonClickListener> clickListeners) {
    Context context = ADockerApp.getApp();
    SpannableString styledText = new SpannableString(text);

    for (Map.Entry<String, BaseDialogFragment.OnButtonClickListener> entry : clickListeners.entrySet()) {
      String clickWord = entry.getKey();
      BaseDialogFragment.OnButtonClickListener listener = entry.getValue();
      int clickIndex = text.indexOf(clickWord);
      styledText.setSpan(new NoUnderlineClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
          // The listener is called with null as its first argument and 0 as its second, so it must
          // not rely on either.
          listener.onClick(null, 0);
        }
      }, clickIndex, clickIndex + clickWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return styledText;
  }

  /**
   * Both the privacy_policy and use_agreement strings must occur in the resource text. The first
   * occurrence of each becomes a link that opens the matching AboutActivity page.
   */
  public static SpannableString createAgreementSpan(int res) {
    Context context = ADockerApp.getApp();
    Resources resources = context.getResources();

    String text = resources.getString(res);
    SpannableString styledText = new SpannableString(text);

    String privacyPolicy = resources.getString(R.string.privacy_policy);
    String useAgreement = resources.getString(R.string.use_agreement);

    int privateIndex = text.indexOf(privacyPolicy);
    int agreementIndex = text.indexOf(useAgreement);

    styledText.setSpan(new NoUnderlineClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        AboutActivity.launchPrivacyPolicy(context);
      }
    }, privateIndex, privateIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    styledText.setSpan(new NoUnderlineClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        AboutActivity.launchUseAgreement(context);
      }
    }, agreementIndex, agreementIndex + useAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return styledText;
  }

  public static boolean isEmailValid(String email) {
    String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\" +
        ".[A-Za-z]{2,})$";
    return Pattern.compile(regex).matcher(email).matches();
  }

  /**
   * True only when the device is not restricted and VirtualAppManager reports the package as
   * installable.
   */
  public static boolean canShowAd(String pkg) {
    return !isRestricted() && VirtualAppManager.getInstance().isInstallable(pkg);
  }

  /**
   * Allowed means not blocked and not on the AppWhiteList package list.
   */
  public static boolean isAllowedPackage(String pkg) {
    return !isBlocked(pkg) && !AppWhiteList.getPackages().contains(pkg);
  }

  /**
   * Blocked when the device is restricted or the package is not installed in VirtualAppManager.
   */
  public static boolean isBlocked(String pkg) {
    return isRestricted() || !VirtualAppManager.getInstance().isInstalled(pkg);
  }

  /**
   * The package needs the 64-bit add-on and the add-on is not installed.
   */
  public static boolean is64BitUnavailable(String pkg) {
    return VirtualAppManager.getInstance().requires64BitPlugin(pkg)
        && !PermissionUtils.isPackageInstalled(ADockerApp.getApp(), AppPermissions.PLUGIN_PACKAGE);
  }

  /**
   * The device has a newer version of the package than the APK its clone runs from.
   */
  public static boolean needsUpgrade(String pkg) {
    // Compares the device's installed versionCode with the one read from the clone's APK at its
    // sourceDir. If the archive cannot be parsed the answer is false, and any exception, such as
    // the package missing on the device, also gives false.
    try {
      PackageManager pm = ADockerApp.getApp().getPackageManager();
      ApplicationInfo clone = VirtualAppManager.getInstance().getInstalledAppInfo(pkg, 0).getApplicationInfo(0);
      PackageInfo cloned = pm.getPackageArchiveInfo(clone.sourceDir, 0);
      return cloned != null && pm.getPackageInfo(pkg, 0).versionCode > cloned.versionCode;
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean isPhoneValid(String phone) {
    // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
    String regex = "^[1]([3-9])[0-9]{9}$";
    return Pattern.compile(regex).matcher(phone).matches();
  }

  /**
   * Restricted when DeviceHelper flags the device or the app holds the INSTALL_PACKAGES permission
   * from AppPermissions.
   */
  private static boolean isRestricted() {
    return DeviceHelper.isRestrictedDevice() || PermissionUtils.hasPermission(ADockerApp.getApp()
        , AppPermissions.INSTALL_PACKAGES);
  }

  /**
   * Sizes the buffer by the stream's available() count and fills it with a single read call.
   */
  public static byte[] readAssetBytes(Context ctx, String name) throws IOException {
    InputStream inputStream = ctx.getAssets().open(name);

    int size = inputStream.available();
    byte[] buffer = new byte[size];
    inputStream.read(buffer);
    inputStream.close();
    return buffer;
  }

  /**
   * Decodes the asset bytes as UTF-8; read errors propagate as IOException.
   */
  public static String readAssetText(Context ctx, String name) throws IOException {
    byte[] buffer = readAssetBytes(ctx, name);
    return new String(buffer, StandardCharsets.UTF_8);
  }

  public static ProgressDialog createProgressDialog(Context context) {
    // The TransparentDialog style plus a transparent window background leaves only the
    // progress_dialog layout visible.
    ProgressDialog progressDialog = new ProgressDialog(context, R.style.TransparentDialog);
    progressDialog.show();
    if (progressDialog.getWindow() != null)
      progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Set after show(), because ProgressDialog installs its own layout when first shown and this
    // call then replaces it.
    progressDialog.setContentView(R.layout.progress_dialog);
    progressDialog.setIndeterminate(true);
    // Neither back nor an outside touch closes the dialog, so the caller must dismiss it.
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    return progressDialog;
  }

  /**
   * Index 0 returns name unchanged. Index 1 gives name-2, and index 2 gives name-3.
   */
  public static String formatIndexedName(String name, int index) {
    return String.format("%s%s", name, (index == 0 ? "" : "-" + (index + 1)));
  }
}
