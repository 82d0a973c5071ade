/*
 * RecyclerView adapter that shows one home-screen sub-module per grid cell, as a label and an icon
 * chosen by matching the sub-module's name. AdapterHomeMain creates one for each section and fills
 * it through setSubModuleList, which replaces the list and rebinds every cell. Taps are handled in
 * the view holder, which reads the name again at the tapped position and starts the activity tied
 * to that name.
 */
package com.torveto.mybdu.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.HomeResponse;
import com.torveto.mybdu.ui.form_fill_up.FormFillUpListActivity;
import com.torveto.mybdu.ui.payment.PaymentDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeLocal extends RecyclerView.Adapter<AdapterHomeLocal.HomeLocalViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 until setSubModuleList is called; the list passed in
     * later is held by reference.
     */
    private List<HomeResponse.Datum.SubModule> subModuleList;
    /**
     * Context used to start activities from item clicks.
     */
    private Context mContext;

    public AdapterHomeLocal(Context mContext) {
        this.mContext = mContext;
        this.subModuleList = new ArrayList<>();
    }

    @Override
    public HomeLocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_local,parent,false);
        return new HomeLocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterHomeLocal.HomeLocalViewHolder holder, int position) {
        final HomeResponse.Datum.SubModule subModule= subModuleList.get(position);
        holder.tvSubmoduleName.setText(subModule.getName());

        // Names are compared exactly and case-sensitively; a name matching none of these six
        // leaves the ImageView with whatever image the layout or a previously bound item gave it.
        if (subModule.getName().equals("BDU Pay")){
            holder.imgSubmodule.setImageResource(R.drawable.ic_payment);
        }else if (subModule.getName().equals("Form Fill-up")){
            holder.imgSubmodule.setImageResource(R.drawable.ic_form_fillup);
        }else if (subModule.getName().equals("Result")){
            holder.imgSubmodule.setImageResource(R.drawable.ic_result);
        }else if (subModule.getName().equals("Examination")){
            holder.imgSubmodule.setImageResource(R.drawable.ic_exam_schedule);
        }else if (subModule.getName().equals("Photocopy")){
            holder.imgSubmodule.setImageResource(R.drawable.ic_copy_machine);
        }else if (subModule.getName().equals("Transportation")){
            holder.imgSubmodule.setImageResource(R.drawable.ic_transport);
        }
    }

    @Override
    public int getItemCount() {
        return subModuleList.size();
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible cell is rebound;
     * the list must not be null, since getItemCount calls size on it.
     */
    public void setSubModuleList(List<HomeResponse.Datum.SubModule> subModuleList) {
        this.subModuleList = subModuleList;
        notifyDataSetChanged();
    }

    public class HomeLocalViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_main_item;
        TextView tvSubmoduleName;
        ImageView imgSubmodule;

        public HomeLocalViewHolder(View itemView) {
            super(itemView);
            tvSubmoduleName=itemView.findViewById(R.id.tv_option_name);
            imgSubmodule=itemView.findViewById(R.id.img_option);
            ll_main_item=itemView.findViewById(R.id.ll_main_item);

            ll_main_item.setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time, so it
                // follows the item if the list changes.
                int pos=getAdapterPosition();
                // Matches the tapped sub-module by exact name, the same way onBindViewHolder
                // chooses its icon.
                if (subModuleList.get(pos).getName().equals("BDU Pay")){
                    mContext.startActivity(new Intent(mContext,PaymentDetailsActivity.class));
                }else if(subModuleList.get(pos).getName().equals("Form Fill-up")) {
                    mContext.startActivity(new Intent(mContext, FormFillUpListActivity.class));
                }else if(subModuleList.get(pos).getName().equals("Transportation")){
                }else if(subModuleList.get(pos).getName().equals("Canteen")){
                }else if(subModuleList.get(pos).getName().equals("Result")){
                }else if(subModuleList.get(pos).getName().equals("Examination")){
                }
            });

        }
    }

}
