/*
 * Payment bottom sheet in two forms: a single book price, or a grid of periodical reservation
 * plans. Each show method sets its own layout, blocks cancelling by outside touch or the back key,
 * fills the views and shows the dialog. Pay buttons start OrderPaymentActivity with type "1" and
 * the book id, or type "2" and the chosen plan's id. selectedPriceId is shared between the plan
 * grid's selection callback and the reservation pay button.
 */
package com.brivetro.literature.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.OrderPaymentActivity;
import com.brivetro.literature.adapter.ReservePriceRvAdapter;
import com.brivetro.literature.entity.ReservesPriceBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MyItemDecorationWithoutFinal;

import java.util.List;
import java.util.Map;

public class PurchaseDialog extends Dialog {

    private Activity activity;
    /**
     * Id of the reservation plan the pay button sends. It is set to the first plan when the grid
     * is shown and replaced on every selection.
     */
    private int selectedPriceId = 0;

    public PurchaseDialog(@NonNull Activity activity) {
        this(activity, R.style.BottomSheetDialog);
    }

    public PurchaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Colors the notice in three runs split at character offsets 13 and 25: gray, accent, then
     * gray to the end. The offsets are positions in this exact literal, so they must be recomputed
     * whenever the text changes.
     */
    private void applyNotice(TextView tvNotice) {
        // 富文本：购买后提示
        String notice = "购买后，如有疑问请联系客服400-0123-456。\n订阅期刊后，您可以阅读已订阅期刊的全部";
        SpannableString spannableString = new SpannableString(notice);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#999999")),
                0, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#BD823D")),
                13, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#999999")),
                25, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNotice.setText(spannableString);
        tvNotice.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * Reads the keys price, detail, content and bookId from priceMap. detail is cast to String for
     * one view, so a non-String value throws ClassCastException. The other values are
     * concatenated, so a missing key shows as null; for example, price 30 makes the button read
     * ￥30去支付.
     */
    public void showBookPrice(Map<String, Object> priceMap) {
        setContentView(R.layout.dialog_purchase_book_price);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        LinearLayout priceContainer = findViewById(R.id.ll_bottom_sheet);
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvDetailPrice = findViewById(R.id.tv_detail_price);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvNotice = findViewById(R.id.tv_book_notice);
        TextView tvPay = findViewById(R.id.tv_book_pay);
        ImageView ivClose = findViewById(R.id.iv_book_close);

        // 设置提示信息
        applyNotice(tvNotice);
        tvPrice.setText("￥" + priceMap.get("price"));
        tvDetailPrice.setText((String) priceMap.get("detail"));
        tvTitle.setText(priceMap.get("content") + "\n（" + priceMap.get("detail") + "）");
        tvPay.setText("￥" + priceMap.get("price") + "去支付");

        tvPay.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Dismisses before the payment screen starts. The book id becomes a string by
                // appending an empty string.
                dismiss();
                String realPayType = "1";
                OrderPaymentActivity.start2(activity, realPayType, priceMap.get("bookId") + "");
            }

            @Override
            protected void onRapidClick() {
                // 快速点击中，可显示提示或忽略
            }
        });
        ivClose.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();

            }

            @Override
            protected void onRapidClick() {
                // 快速点击中，可显示提示或忽略
            }
        });
        show();

    }

    /**
     * priceList must hold at least one plan, because its first entry is read as the default. If
     * endDate is empty, the start-date line is left unset.
     */
    public void showReservePrices(List<ReservesPriceBean> priceList,
                                         boolean isReserved, String endDate) {
        setContentView(R.layout.dialog_purchase_reserve_price);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        RecyclerView rvPrice = findViewById(R.id.rv_price);
        TextView tvStartDate = findViewById(R.id.tv_start_date);
        TextView tvNotice = findViewById(R.id.tv_reserve_notice);
        TextView tvPay = findViewById(R.id.tv_reserve_pay);
        ImageView ivClose = findViewById(R.id.iv_reserve_close);

        // 设置价格列表
        ReservePriceRvAdapter adapter = new ReservePriceRvAdapter(activity, priceList);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rvPrice.setLayoutManager(layoutManager);

        // 避免重复添加
        if (rvPrice.getItemDecorationCount() == 0) {
            MyItemDecorationWithoutFinal decoration = new MyItemDecorationWithoutFinal(
                    activity,
                    0,
                    DensityUtils.dpToPx(activity, 4), Color.parseColor("#FFFFFF"));
            rvPrice.addItemDecoration(decoration);
        }

        // This second decoration is added on every call. It is built from the plan count and two
        // dp sizes converted to pixels.
        GridSpaceDecoration gridDecoration = new GridSpaceDecoration(priceList.size(),
                DensityUtils.dpToPx(activity, 260),
                DensityUtils.dpToPx(activity,130), 0);
        rvPrice.addItemDecoration(gridDecoration);
        // After the adapter is set, the first plan becomes the default: its id goes into
        // selectedPriceId and the pay text shows its fee. The fee is the discount fee when that is
        // non-empty, otherwise the original fee. For example, an empty discount with original fee
        // 99 gives ￥99去支付.
        rvPrice.setAdapter(adapter);


        // 默认选中第一项
        selectedPriceId = priceList.get(0).getId();

        // 设置提示信息
        applyReserveNotice(tvNotice);

        // 更新支付按钮文字
        tvPay.setText("￥" + (TextUtils.isEmpty(priceList.get(0).getDiscountFee())
                ? priceList.get(0).getOriginalFee() + ""
                : priceList.get(0).getDiscountFee()) + "去支付");

        // 价格选择监听
        adapter.setPriceSelectListener(new ReservePriceRvAdapter.PriceSelectListener() {
            @Override
            public void onSelected(int position) {
                // Walks the whole list so that exactly one plan has its selected flag set. The
                // chosen plan's id and fee update the pay button, then the grid redraws with the
                // new flags.
                for (int i = 0; i < priceList.size(); i++) {
                    if (i == position) {
                        selectedPriceId = priceList.get(i).getId();
                        priceList.get(i).setSelected(true);
                        // 更新支付按钮文字
                        tvPay.setText("￥" + (TextUtils.isEmpty(priceList.get(i).getDiscountFee())
                                ? priceList.get(i).getOriginalFee() + ""
                                : priceList.get(i).getDiscountFee()) + "去支付");
                    } else {
                        priceList.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // 显示开始日期
        if (!TextUtils.isEmpty(endDate)) {
            showReserveStart(tvStartDate, isReserved, endDate);
        }

        tvPay.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Unlike the book variant, this click does not dismiss, so the sheet stays open
                // while the payment screen starts.
                OrderPaymentActivity.start2(activity, "2", selectedPriceId + "");
            }

            @Override
            protected void onRapidClick() {
                // 快速点击中，可显示提示或忽略
            }
        });
        ivClose.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {
                // 快速点击中，可显示提示或忽略
            }
        });
        show();
    }

    /**
     * Gray covers offsets 0 to 19, and the accent color runs from 19 to one before the end, so the
     * last character keeps the view's default color.
     */
    private void applyReserveNotice(TextView tvNotice) {
        String noticeSpan = "预订期刊不包含增刊。如有疑问请联系客服400-0123-456。";
        SpannableString spannableStrings = new SpannableString(noticeSpan);
        spannableStrings.setSpan(
                new ForegroundColorSpan(Color.parseColor("#999999")),
                0, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStrings.setSpan(
                new ForegroundColorSpan(Color.parseColor("#BD823D")),
                19, noticeSpan.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNotice.setText(spannableStrings);
        tvNotice.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * endDate must begin with a year and a month separated by '-', or parsing throws. The start
     * period is the month after endMonth: 12 rolls over to period 1 of the next year, and 5 gives
     * period 6 of the same year. When isReserved is true, the text also states the current end
     * period.
     */
    private void showReserveStart(TextView tvStartDate, boolean isReserved, String endDate) {
        String[] split = endDate.split("-");
        int year = Integer.parseInt(split[0]);
        int endMonth = Integer.parseInt(split[1]);
        int startMonth;
        int startYear = year;
        if (endMonth == 12) {
            startYear = year + 1;
            startMonth = 1;
        } else {
            startMonth = endMonth + 1;
        }

        if (isReserved) {
            tvStartDate.setText("当前已预订至" + year + "年" + endMonth + "期,\n本次预订从" + startYear + "年" + startMonth + "期开始。");
        } else {
            tvStartDate.setText("本次预订从" + startYear + "年" + startMonth + "期开始。");
        }
    }
}
