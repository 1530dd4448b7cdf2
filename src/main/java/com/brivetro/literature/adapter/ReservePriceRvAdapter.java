/*
 * Binds ReservesPriceBean plans to cells and reports taps through PriceSelectListener. The adapter
 * never changes the selection itself. What gets highlighted is whatever isSelected flags the
 * listener leaves before the next redraw. The fee shown is the discount fee when it is non-empty
 * and the original fee otherwise. The struck-through style of the second text is set once per
 * holder.
 */
package com.brivetro.literature.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.ReservesPriceBean;

import java.util.List;

/**
 * Grid of reservation plans in the purchase sheet. Each cell shows the plan name and its fee; a
 * plan with a discount fee shows that fee and the original fee struck through. The plan flagged
 * isSelected is drawn highlighted. A tap reports the position to PriceSelectListener, which sets
 * the flags and redraws.
 */
public class ReservePriceRvAdapter extends RecyclerView.Adapter<ReservePriceRvAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<ReservesPriceBean> prices;
    private PriceSelectListener listener;

    public ReservePriceRvAdapter(Activity activity, List<ReservesPriceBean> prices) {
        this.prices = prices;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and shows no cells.
        return prices == null ? 0 : prices.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_reserve_price_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReservesPriceBean price = prices.get(position);
        holder.nameText.setText(price.getName());
        // Example: discount "9.9" with original "19.9" shows ￥9.9 with ￥19.9 struck through; an
        // empty or null discount shows ￥19.9 and hides the second text.
        if (TextUtils.isEmpty(price.getDiscountFee())) {
            holder.feeText.setText("￥" + price.getOriginalFee());
            // The original-fee view is hidden explicitly because holders are recycled, and one
            // last bound to a discounted plan would otherwise keep it visible.
            holder.originalFeeText.setVisibility(View.GONE);
        } else {
            holder.feeText.setText("￥" + price.getDiscountFee());
            holder.originalFeeText.setVisibility(View.VISIBLE);
            holder.originalFeeText.setText("￥" + price.getOriginalFee());
        }
        // The cell and its texts follow the plan's flag through their state_selected selectors.
        holder.container.setSelected(price.isSelected());
        // All three views are set on every bind so a recycled holder does not keep another plan's
        // highlight.
        holder.nameText.setSelected(price.isSelected());
        holder.feeText.setSelected(price.isSelected());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows later changes to the list;
                    // it can be RecyclerView.NO_POSITION (-1) while the cell is being removed.
                    listener.onSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setPriceSelectListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    public interface PriceSelectListener {
        void onSelected(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameText;
        TextView feeText;
        TextView originalFeeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.reserve_price_box);
            nameText = itemView.findViewById(R.id.reserve_price_name);
            feeText = itemView.findViewById(R.id.reserve_price_fee);
            originalFeeText = itemView.findViewById(R.id.reserve_price_original_fee);
            // The strike-through flag is ORed into the existing paint flags, so the other flags
            // are kept and the style lasts across every rebind of this holder.
            originalFeeText.setPaintFlags(originalFeeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
