/*
 * Dagger members injector that sets EditorDialogFragment.mPresenter. injectMembers takes one
 * presenter from the provider and hands it to the static injectPresenter, which casts it and
 * assigns it.
 */
package app.location.address.editor;

import com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class EditorDialogFragmentMembersInjector implements MembersInjector<EditorDialogFragment> {
  private final Provider<AddressEditorPresenter<AddressEditorContract.AddressEditorViewContract>> presenterProvider;

  public EditorDialogFragmentMembersInjector(
      Provider<AddressEditorPresenter<AddressEditorContract.AddressEditorViewContract>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditorDialogFragment> create(
      Provider<AddressEditorPresenter<AddressEditorContract.AddressEditorViewContract>> presenterProvider) {
    return new EditorDialogFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditorDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object and cast on assignment, so passing anything other than an
   * AddressEditorPresenter throws ClassCastException. The signature string names the target field
   * and must follow it if the field is renamed.
   */
  @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment.mPresenter")
  public static void injectPresenter(EditorDialogFragment instance, Object presenter) {
    instance.mPresenter = (AddressEditorPresenter<AddressEditorContract.AddressEditorViewContract>) presenter;
  }
}
