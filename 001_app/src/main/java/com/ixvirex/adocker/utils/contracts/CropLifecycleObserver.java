/*
 * Runs a pick-image flow through the Activity Result API and reports a single boolean. The
 * launchers are registered when the owner is created. Then start saves the options and callback
 * and opens the picker. The picked Uri is either passed to a crop contract or checked in the
 * background against the size limit. Each path ends in ResultCallback.onResult: crop outcome,
 * validity, or false on a missing Uri or an error.
 */
package com.ixvirex.adocker.utils.contracts;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixvirex.adocker.ADockerApp;

import app.shared.core.util.common.FileSizeUtils;
import app.logging.Logger;
import app.host.common.util.contract.CropContract;
import app.host.common.util.contract.PickImageContract;
import app.util2.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class CropLifecycleObserver implements DefaultLifecycleObserver {

  private static final String TAG = "CropLifecycleObserver";
  private static final String PICK_KEY = "pick";
  private static final String CROP_KEY = "crop";
  private final ActivityResultRegistry registry;
  private ActivityResultLauncher<Void> pickLauncher;
  private ActivityResultLauncher<CropContract.Options> cropLauncher;
  /**
   * Set by start and read when the pick result arrives, so start must come before any result;
   * cleared in onDestroy.
   */
  private CropContract.Options cropOptions;
  private ResultCallback callback;
  private Disposable validation;

  public CropLifecycleObserver(@NonNull ActivityResultRegistry registry) {
    this.registry = registry;
  }

  public void start(@NonNull CropContract.Options cropOptions,
      @NonNull ResultCallback cb) {
    this.cropOptions = cropOptions;
    this.callback = cb;
    // pickLauncher is assigned in onCreate, so start works only after the owner has reached
    // onCreate.
    pickLauncher.launch(null);
  }

  /**
   * 图片是否合法，仅在{@link CropContract.Options#useSystemCrop()}为{@code false}时有效。
   *
   * @param uri 图片本地资源Uri，通过ContentResolver#openInputStream(Uri)获取输入流。
   * @return true if the image given achieve all conditions.
   */
  private Boolean isImageValid(Uri uri) throws Exception {
    // Runs on the io scheduler. It opens a stream on the picked Uri and checks it against the
    // maximum size given in the options.
    return FileSizeUtils
        .isValidImage(cropOptions.getMaxSize(),
            ADockerApp.getApp().getContentResolver().openInputStream(uri));
  }

  private void onImageChecked(Boolean valid) throws Exception {
    callback.onResult(valid);
  }

  private void onImageError(Throwable throwable) throws Exception {
    // 忽略检测类型和大小时发生的IOE
    callback.onResult(false);
    Logger.logError("getFilePathByUri", throwable.toString());
  }

  /**
   * 图片选择回调
   */
  private void onImagePicked(Uri uri) {
    if (uri != null) {
      Logger.logDebug(TAG, "imageUri=" + uri);
      // With system crop, the Uri goes to the crop contract and onCropResult delivers the answer;
      // otherwise only the validity check decides the result.
      if (cropOptions.useSystemCrop()) { // crop the image if needed.
        cropLauncher.launch(cropOptions.buildInput(uri));
      } else {
        SchedulerProvider schedulers = new SchedulerProvider();
        // The check runs off the main thread and reports back on it; the Disposable is kept so
        // that onDestroy can cancel it.
        validation = Single.fromCallable(() -> isImageValid(uri))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(this::onImageChecked, this::onImageError);
      }
    } else {
      Logger.logDebug(TAG, "imageUri is null");
      // A cancelled or empty pick reports false.
      callback.onResult(false);
    }
  }

  /**
   * 图片裁剪回调
   */
  private void onCropResult(Boolean result) {
    callback.onResult(result);
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    // Both launchers are registered here because ActivityResultRegistry requires registration with
    // an owner before that owner reaches STARTED.
    pickLauncher = registry
        .register(PICK_KEY, owner, new PickImageContract(), this::onImagePicked);
    cropLauncher = registry
        .register(CROP_KEY, owner, new CropContract(), this::onCropResult);
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    // Dropped so that the callback and options are not held after the owner is gone. A
    // validation still running is disposed, so its result no longer reaches the callback.
    if (validation != null) {
      validation.dispose();
    }
    cropOptions = null;
    callback = null;
  }


  public interface ResultCallback {

    /**
     * 裁剪（校验）结果回调。
     *
     * @param result 成功为{@code true}，失败为{@code false}。
     */
    void onResult(boolean result);

  }

}
