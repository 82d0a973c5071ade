/*
 * Connects the six @BindView fields of LoginActivity to their views by id and clears them again on
 * unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails at
 * bind time, with the field name in the error message.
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
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * With only the activity given, views are searched in its whole window through the decor view.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The input fields and their layouts are bound separately, because validation writes errors on
    // the layouts.
    target.usernameInputEditText = Utils.findRequiredViewAsType(source, R.id.input_username, "field 'usernameInputEditText'", TextInputEditText.class);
    target.passwordInputEditText = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordInputEditText'", TextInputEditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", MaterialButton.class);
    target.forgetPassTextView = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgetPassTextView'", TextView.class);
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'usernameInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'passwordInputLayout'", TextInputLayout.class);
  }

  /**
   * Unbinding works once: the first call clears target, so any later call throws.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.usernameInputEditText = null;
    target.passwordInputEditText = null;
    target.loginButton = null;
    target.forgetPassTextView = null;
    target.usernameInputLayout = null;
    target.passwordInputLayout = null;
  }
}
