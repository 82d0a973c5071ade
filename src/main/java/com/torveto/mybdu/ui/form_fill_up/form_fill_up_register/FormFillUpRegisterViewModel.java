/*
 * Empty ViewModel subclass with no fields or methods of its own.
 */
package com.torveto.mybdu.ui.form_fill_up.form_fill_up_register;

import androidx.lifecycle.ViewModel;

public class FormFillUpRegisterViewModel extends ViewModel {
}
