/*
 * Shows recharge instructions as a list of collapsible rows, each pairing a title with a body
 * decoded from Base64. The fragment supplies the data through setInstructions, which swaps in the
 * new list and rebinds every row. Each holder wires both the arrow button and the title to one
 * toggle. Whether that toggle expands or collapses the body is decided by the boolean that
 * Tools.toggleArrow returns for the arrow.
 */
package com.torveto.mybdu.ui.instruction;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.RechargeInstructionResponse;
import com.torveto.mybdu.utils.Tools;
import com.torveto.mybdu.utils.ViewAnimation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AdapterRechargeInstruction extends RecyclerView.Adapter<AdapterRechargeInstruction.RechargeInstructionViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns zero before any data arrives;
     * setInstructions later replaces this reference with the caller's list.
     */
    private List<RechargeInstructionResponse.Datum.Instruction> instructions = new ArrayList<>();
    private Context mContext;

    public AdapterRechargeInstruction(Context context) {
        this.mContext = context;
    }

    @Override
    public RechargeInstructionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to itself when it lays it
        // out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_instruction, parent, false);
        return new RechargeInstructionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeInstructionViewHolder holder, int position) {
        holder.tvTitle.setText(instructions.get(position).getTitle());
        holder.tvContent.setText(convertToString(instructions.get(position).getContent()));
        // Only the first row is opened on bind, with its arrow turned to match; a recycled holder
        // is closed again.
        if (position == 0) {
            holder.imgBtnExpand.setRotation(180);
            ViewAnimation.expand(holder.lyt_expand, () -> {
            });
        } else {
            holder.imgBtnExpand.setRotation(0);
            holder.lyt_expand.setVisibility(View.GONE);
        }
    }

    // Instruction content arrives Base64-encoded; decode it to UTF-8 text.
    private String convertToString(String encoded) {
        // Base64.decode throws IllegalArgumentException on malformed input, and only the charset
        // exception below is caught here.
        byte[] valueDecoded = Base64.decode(encoded, Base64.DEFAULT);
        String s;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch, which
            // would return null, is not expected to run.
            s = new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            s = null;
        }
        Log.e("Instruction", s);
        return s;
    }

    public void setInstructions(List<RechargeInstructionResponse.Datum.Instruction> instructions) {
        // The list must be non-null, since getItemCount calls size() on it directly.
        this.instructions = instructions;
        // Rebinds all rows, so the first row is opened again after every refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }

    public class RechargeInstructionViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvContent;
        ImageButton imgBtnExpand;
        LinearLayout lyt_expand;

        public RechargeInstructionViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            imgBtnExpand = itemView.findViewById(R.id.bt_toggle_content);
            lyt_expand = itemView.findViewById(R.id.lyt_expand);
            // A new row's body starts hidden, and only the first-row rule in onBindViewHolder or a
            // tap reveals it.
            lyt_expand.setVisibility(View.GONE);
            // Both listeners pass the arrow button rather than the clicked view, so the open or
            // closed state is always read from the arrow.
            imgBtnExpand.setOnClickListener(view -> toggleSectionInput(imgBtnExpand));
            tvTitle.setOnClickListener(view -> toggleSectionInput(imgBtnExpand));
        }

        public void toggleSectionInput(View view) {
            // The empty callback passed to expand means nothing else happens when the animation
            // ends.
            boolean show = Tools.toggleArrow(view);
            if (show) {
                ViewAnimation.expand(lyt_expand, () -> {
                });
            } else {
                ViewAnimation.collapse(lyt_expand);
            }
        }
    }
}
