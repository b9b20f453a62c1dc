/*
 * Lets a caller pick one file Uri through the Activity Result API. When the owner is created, the
 * launcher is registered with either the document picker or the get-content contract. start stores
 * a one-shot callback and opens the picker. deliverResult then hands over the Uri and clears the
 * callback.
 */
package com.ixvirex.adocker.utils.contracts;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.host.common.util.contract.DocumentPickerContract;
import app.host.common.util.contract.GetContentContract;

public class StorageFileObserver implements DefaultLifecycleObserver {

  private static final String TAG = "OperateFileObserver";
  private static final String FILE_KEY = "file";
  private final ActivityResultRegistry registry;
  /**
   * Read only in onCreate, so changing it later does not switch the picker until the next
   * onCreate.
   */
  public boolean useDocumentPicker;
  private ActivityResultLauncher<Void> launcher;
  private UriCallback callback;

  public StorageFileObserver(@NonNull ActivityResultRegistry registry, boolean useDocumentPicker) {
    this.registry = registry;
    this.useDocumentPicker = useDocumentPicker;
  }

  public void start(@NonNull UriCallback cb) {
    this.callback = cb;
    // The launcher exists only after onCreate has run, so start must be called after that.
    launcher.launch(null);
  }

  private void deliverResult(Uri result) {
    // The callback serves one result only, so each start needs its own callback. A result that
    // reaches an observer made after the activity was recreated finds no callback and is dropped.
    if (callback != null) {
      callback.onFileSelected(result);
    }
    callback = null;
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    ActivityResultContract<Void, Uri> contract = useDocumentPicker ? new DocumentPickerContract()
        : new GetContentContract();
    // The key includes the flag, for example "filetrue" or "filefalse", so the two picker kinds
    // use separate registry keys.
    launcher = registry.register(FILE_KEY + useDocumentPicker,
        owner, contract, this::deliverResult);
  }


  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
  }

  public interface UriCallback {

    void onFileSelected(Uri uri);

  }
}
