/*
 * Binds form fill-up records to rows showing title, end date and a paid or unpaid badge, with
 * buttons that open the invoice screen or the registration screen for that record. The list starts
 * empty and is replaced whole through setFormFillUpList, which rebinds every row. Each bind reads
 * the record at the row's position and sets click listeners that capture that position.
 */
package com.torveto.mybdu.ui.form_fill_up;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.FormFillUpResponse;
import com.torveto.mybdu.ui.form_fill_up.form_fill_up_register.FormFillUpRegisterActivity;
import com.torveto.mybdu.ui.invoice.InvoiceActivity;
import com.torveto.mybdu.utils.Utils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class FormFillUpAdapter extends RecyclerView.Adapter<FormFillUpAdapter.FormFillUpViewHolder> {

    // Variable
    private Context mContext;
    /**
     * Must not be null, since getItemCount calls size on it.
     */
    private List<FormFillUpResponse.Datum> formFillUpList;
    private Utils utils;

    public FormFillUpAdapter(Context mContext) {
        this.mContext = mContext;
        this.formFillUpList = new ArrayList<>();
        this.utils = new Utils(mContext);
    }

    public class FormFillUpViewHolder extends RecyclerView.ViewHolder {

        public Button btn_form_fill_up_status;
        public TextView tv_form_fill_up_title, tv_form_fill_up_last_date;

        private MaterialButton btnInvoice, btnDetails;

        public FormFillUpViewHolder(View view) {
            super(view);

            btn_form_fill_up_status = view.findViewById(R.id.btn_form_fill_up_status);
            tv_form_fill_up_title = view.findViewById(R.id.tv_form_fill_up_title);
            tv_form_fill_up_last_date = view.findViewById(R.id.tv_form_fill_up_last_date);

            btnInvoice = view.findViewById(R.id.btn_invoice);
            btnDetails = view.findViewById(R.id.btn_details);
        }
    }

    @NonNull
    @Override
    public FormFillUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_form_fill_up_list, parent, false);

        return new FormFillUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FormFillUpViewHolder holder, int position) {
        // Every bind reads from the current list, so position must lie within it.
        holder.tv_form_fill_up_title.setText(formFillUpList.get(position).getTitle());

        // Null or empty end dates are skipped, so convertDate never receives them, and a recycled
        // row's last date is cleared.
        if (formFillUpList.get(position).getForm_fill_up_end_date() != null && !formFillUpList.get(position).getForm_fill_up_end_date().equals("")) {
            holder.tv_form_fill_up_last_date.setText("Last Date: " + utils.convertDate(formFillUpList.get(position).getForm_fill_up_end_date()));
        } else {
            holder.tv_form_fill_up_last_date.setText("");
        }

        // Only the exact status "P" counts as paid; null, any other code, or "p" in lower case
        // shows Unpaid. Both branches set background and text, so a recycled row never keeps the
        // old badge.
        if (formFillUpList.get(position).getPayment_status() != null && formFillUpList.get(position).getPayment_status().equals("P")) {
            holder.btn_form_fill_up_status.setBackground(mContext.getResources().getDrawable(R.drawable.btn_paid));
            holder.btn_form_fill_up_status.setText("Paid");
        } else {
            holder.btn_form_fill_up_status.setBackground(mContext.getResources().getDrawable(R.drawable.btn_unpaid));
            holder.btn_form_fill_up_status.setText("Unpaid");
        }

        // The listener uses the position captured at bind time and passes the invoice number under
        // the extra key "invoice_no".
        holder.btnInvoice.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, InvoiceActivity.class).putExtra("invoice_no", formFillUpList.get(position).getInvoice_no())));

        holder.btnDetails.setOnClickListener(v -> {
            Toast.makeText(mContext, "Form Fill Up", Toast.LENGTH_SHORT).show();
            // Opens the registration screen with the record's id under the extra key "id".
            mContext.startActivity(new Intent(mContext, FormFillUpRegisterActivity.class).putExtra("id", formFillUpList.get(position).getId()));
        });
    }

    @Override
    public int getItemCount() {
        return formFillUpList.size();
    }

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show only after
     * another notify.
     */
    public void setFormFillUpList(List<FormFillUpResponse.Datum> formFillUpList){
        this.formFillUpList = formFillUpList;
        notifyDataSetChanged();
    }
}
