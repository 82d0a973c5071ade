/*
 * Connects the seven @BindView fields of ForgetPasswordActivity to their views by id and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time, with the field name in the error message.
 */
package com.torveto.mybdu.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.mybdu.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * With only the activity given, views are searched in its whole window through the decor view.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // The description string names the field in the error if that id is absent or its view has
    // another type.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircularImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", MaterialButton.class);
    target.codeTextInputEditText = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'codeTextInputEditText'", TextInputEditText.class);
    target.passwordTextInputEditText = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordTextInputEditText'", TextInputEditText.class);
    target.passwordReTextInputEditText = Utils.findRequiredViewAsType(source, R.id.input_re_password, "field 'passwordReTextInputEditText'", TextInputEditText.class);
  }

  /**
   * Unbinding works once: the first call clears target, so any later call throws.
   */
  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.profileImage = null;
    target.tvName = null;
    target.tvUserName = null;
    target.btnReset = null;
    target.codeTextInputEditText = null;
    target.passwordTextInputEditText = null;
    target.passwordReTextInputEditText = null;
  }
}
