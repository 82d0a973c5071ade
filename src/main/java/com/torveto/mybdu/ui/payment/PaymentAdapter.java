/*
 * Lists invoices for the payment tabs. The owner passes a list through setPaymentList, which swaps
 * it in and redraws every row. Each bound row shows the title, an invoice number label, the sum of
 * the invoice's detail fees and a Paid or Unpaid badge. The holder's click listener opens
 * InvoiceActivity with that row's invoice number under the extra invoice_no. The Context given at
 * construction is used both to start the invoice screen and to load the badge drawables.
 */
package com.torveto.mybdu.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.ui.invoice.InvoiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per due or paid payment: title, invoice number, total and Paid/Unpaid. A tap opens the
 * invoice.
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {
    private Context mContext;
    private List<InvoiceResponse.Datum> paymentList;

    /**
     * Starts with an empty list, so getItemCount is zero before any data arrives.
     */
    public PaymentAdapter(Context mContext) {
        this.mContext = mContext;
        this.paymentList = new ArrayList<>();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvInvoiceNo, tvTotal;
        Button btnStatus;

        public PaymentViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_payment_title);
            tvInvoiceNo = view.findViewById(R.id.tv_payment_invoice_no);
            tvTotal = view.findViewById(R.id.tv_payment_total);
            btnStatus = view.findViewById(R.id.btn_payment_status);
            // The position is read at click time, so a recycled holder opens the invoice it
            // currently shows, not the one it was created for.
            view.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, InvoiceActivity.class)
                    .putExtra("invoice_no", paymentList.get(getAdapterPosition()).getInvoice_no())));
        }
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        InvoiceResponse.Datum payment = paymentList.get(position);
        holder.tvTitle.setText(payment.getTitle());
        holder.tvInvoiceNo.setText("INVOICE NO #" + payment.getInvoice_no());
        // Sums every detail fee; for example, fees of 1500 and 250 give 1750.0, shown as "1750.0
        // BDT", and an empty details list gives "0.0 BDT". getDetails must not return null.
        float sum = 0;
        for (InvoiceResponse.Details details : payment.getDetails()) {
            sum = sum + details.getFee();
        }
        holder.tvTotal.setText(sum + " BDT");
        // Only the exact status P counts as paid, and any other value, null included, gets the
        // Unpaid badge; putting the literal first keeps a null status from throwing.
        if ("P".equals(payment.getPayment_status())) {
            holder.btnStatus.setBackground(mContext.getResources().getDrawable(R.drawable.btn_paid));
            holder.btnStatus.setText("Paid");
        } else {
            holder.btnStatus.setBackground(mContext.getResources().getDrawable(R.drawable.btn_unpaid));
            holder.btnStatus.setText("Unpaid");
        }
    }

    @Override
    public int getItemCount() {
        return paymentList.size();
    }

    /**
     * The list passed in is kept by reference, not copied, so later changes to it show only after
     * another notify call.
     */
    public void setPaymentList(List<InvoiceResponse.Datum> paymentList) {
        this.paymentList = paymentList;
        notifyDataSetChanged();
    }
}
