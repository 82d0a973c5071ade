/*
 * Outer RecyclerView adapter for the home screen, where each row is one module section with a
 * header and a nested grid of its sub-modules. On each bind it builds a fresh AdapterHomeLocal,
 * sizes a GridLayoutManager from the sub-module count, and gives the nested RecyclerView that
 * adapter and list. HomeFragment fills it through setHomeResponseList.
 */
package com.torveto.mybdu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.HomeResponse;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeMain extends RecyclerView.Adapter<AdapterHomeMain.HomeMainViewHolder> {
    private List<HomeResponse.Datum> homeResponseList;
    private Context mContext;

    public AdapterHomeMain(Context mContext) {
        this.mContext = mContext;
        this.homeResponseList = new ArrayList<>();
    }

    @Override
    public HomeMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_home,parent,false);
        return new HomeMainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterHomeMain.HomeMainViewHolder holder, int position) {
        final HomeResponse.Datum homeResponse= homeResponseList.get(position);
        // A new inner adapter is made for each bind rather than reused, so a recycled row does not
        // keep the previous section's items.
        AdapterHomeLocal adapterHomeLocal=new AdapterHomeLocal(mContext);

        holder.tvHeaderName.setText(homeResponse.getName());


        if (holder.rcvSubModule != null && homeResponse.getSub_modules() != null) {

            GridLayoutManager gridLayoutManager;
            // The column count follows the sub-module count: 1 gives 1 column, 2 gives 2, and
            // anything else (including 0 or 5) gives 3, so 5 items wrap into rows of 3 and 2.
            if (homeResponse.getSub_modules().size()==1){
                gridLayoutManager=new GridLayoutManager(mContext,1);
            }else {
                if (homeResponse.getSub_modules().size()==2){
                    gridLayoutManager=new GridLayoutManager(mContext,2);

                }else {
                    gridLayoutManager=new GridLayoutManager(mContext,3);

                }
            }


            holder.rcvSubModule.setHasFixedSize(true);
            holder.rcvSubModule.setLayoutManager(gridLayoutManager);
            holder.rcvSubModule.setAdapter(adapterHomeLocal);
            // The list is set after the adapter is attached, so its notifyDataSetChanged reaches
            // the nested RecyclerView.
            adapterHomeLocal.setSubModuleList(homeResponse.getSub_modules());
        } else if (holder.rcvSubModule != null) {
            holder.rcvSubModule.setAdapter(adapterHomeLocal);
        }
    }

    /**
     * Replaces the list by reference and rebinds all rows; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void setHomeResponseList(List<HomeResponse.Datum> homeResponseList) {
        this.homeResponseList = homeResponseList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return homeResponseList.size();
    }

    public class HomeMainViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderName;
        RecyclerView rcvSubModule;
        public HomeMainViewHolder(View itemView) {
            super(itemView);
            tvHeaderName=itemView.findViewById(R.id.tv_home_header);
            rcvSubModule=itemView.findViewById(R.id.rcv_local_home);
        }
    }
}
