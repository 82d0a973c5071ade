/*
 * Feeds a RecyclerView with one row per invoice detail, each row showing a 1-based serial number,
 * the item name and the fee. The list starts empty, so no rows are drawn until setDetailsList
 * supplies data, and each bind reads straight from the current list by position.
 */
package com.torveto.mybdu.ui.invoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives.
     */
    private List<InvoiceResponse.Details> detailsList;
    private Utils utils;
    public InvoiceAdapter(Context mContext) {
        this.mContext = mContext;
        detailsList = new ArrayList<>();
        utils=new Utils(mContext);
    }

    /**
     * Looks up the three row views once per inflated row so that binding only sets text.
     */
    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_fee, tv_item_name, tv_sl_number;

        public InvoiceViewHolder(View view) {
            super(view);
            tv_fee = view.findViewById(R.id.tv_fee);
            tv_item_name= view.findViewById(R.id.tv_item_name);
            tv_sl_number= view.findViewById(R.id.tv_sl_number);
        }
    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fee_item, parent, false);
        return new InvoiceViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull InvoiceViewHolder holder, final int position) {
        // Serial numbers count from one: position 0 shows "1" and position 4 shows "5". Appending
        // "" turns the int into a String, so setText shows the number instead of treating it as a
        // resource id.
        holder.tv_sl_number.setText((position+1) + "");
        holder.tv_item_name.setText(detailsList.get(position).getItem_name());
        // The fee is turned into text the same way before display.
        holder.tv_fee.setText(detailsList.get(position).getFee()+"");

    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws every row.
     */
    public void setDetailsList(List<InvoiceResponse.Details> detailsList) {
        this.detailsList = detailsList;
        notifyDataSetChanged();
    }
}
