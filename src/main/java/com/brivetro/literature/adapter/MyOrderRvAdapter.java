/*
 * Lists orders, one row per OrderDetailBean, showing the title, order id, creation time and a
 * styled status line. The list is held by reference, and setOrders swaps it without notifying, so
 * the caller refreshes after changing it. OrderViewHolder looks up the four text views once per
 * inflated row.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.OrderDetailBean;

import java.util.List;

public class MyOrderRvAdapter extends RecyclerView.Adapter<MyOrderRvAdapter.OrderViewHolder> {


    private List<OrderDetailBean> orders;
    private LayoutInflater inflater;

    public MyOrderRvAdapter(Context context, List<OrderDetailBean> orders) {
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<OrderDetailBean> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before orders are loaded.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder orderViewHolder, int i) {
        OrderDetailBean order = orders.get(i);
        orderViewHolder.titleView.setText(order.getTitle());
        orderViewHolder.orderIdView.setText("订单编号："+order.getId());
        orderViewHolder.createdAtView.setText("创建时间："+order.getCreatedAt());
        // Builds HTML so Html.fromHtml colours the status name dark grey and the fee red: status
        // "paid" with fee 30 shows "paid", a gap, then ￥30 in red.
        String status = "<font color=\"#333333\" margin-right=\"3dp\">"+order.getOrderStatusName()+"</font><font>  </font><font color=\"#FA2C30\" margin-left=\"3dp\">￥"+order.getTotalFee()+"</font>";
        orderViewHolder.statusView.setText(Html.fromHtml(status));
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order_layout, viewGroup, false);
        return new OrderViewHolder(view);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView orderIdView;
        TextView createdAtView;
        TextView statusView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.order_title_tv);
            orderIdView = itemView.findViewById(R.id.order_id_tv);
            createdAtView = itemView.findViewById(R.id.order_date_tv);
            statusView = itemView.findViewById(R.id.order_status_tv);
        }
    }
}
