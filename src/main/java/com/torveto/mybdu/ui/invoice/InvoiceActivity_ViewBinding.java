/*
 * Binds the activity's annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor fills each field in turn. unbind nulls the same fields and may run only once.
 */
package com.torveto.mybdu.ui.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.mybdu.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The whole window is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // A view whose id is absent or whose type does not match makes this throw, and the quoted text
    // names the field in that error.
    target.ll_paid_info = Utils.findRequiredViewAsType(source, R.id.ll_paid_info, "field 'll_paid_info'", LinearLayout.class);
    target.tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_invoice_title'", TextView.class);
    target.tv_invoice_last_date = Utils.findRequiredViewAsType(source, R.id.tv_invoice_last_date, "field 'tv_invoice_last_date'", TextView.class);
    target.tv_invoice_number = Utils.findRequiredViewAsType(source, R.id.tv_invoice_number, "field 'tv_invoice_number'", TextView.class);
    target.tv_trans_id = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tv_trans_id'", TextView.class);
    target.tv_trans_date = Utils.findRequiredViewAsType(source, R.id.tv_trans_date, "field 'tv_trans_date'", TextView.class);
    target.tv_trans_method = Utils.findRequiredViewAsType(source, R.id.tv_trans_method, "field 'tv_trans_method'", TextView.class);
    target.tv_total_fee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tv_total_fee'", TextView.class);
    target.btn_invoice_status = Utils.findRequiredViewAsType(source, R.id.btn_invoice_status, "field 'btn_invoice_status'", Button.class);
    target.btn_download_invoice = Utils.findRequiredViewAsType(source, R.id.btn_download_invoice, "field 'btn_download_invoice'", AppCompatButton.class);
    target.btn_pay_now = Utils.findRequiredViewAsType(source, R.id.btn_pay_now, "field 'btn_pay_now'", AppCompatButton.class);
    // This field is bound to the ll_print id, so the field name and the id differ.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ll_print, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second call fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.ll_paid_info = null;
    target.tv_invoice_title = null;
    target.tv_invoice_last_date = null;
    target.tv_invoice_number = null;
    target.tv_trans_id = null;
    target.tv_trans_date = null;
    target.tv_trans_method = null;
    target.tv_total_fee = null;
    target.btn_invoice_status = null;
    target.btn_download_invoice = null;
    target.btn_pay_now = null;
    target.scrollview = null;
  }
}
