/*
 * Extends the coupon list adapter with rows that expand to show their bottom section, remembering
 * which positions are open in a SparseBooleanArray that ExpandClickListener updates.
 */
package com.fendafen.android.person.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.person.coupon.model.Coupon;

import java.util.List;

public class ExpandableCouponAdapter extends CouponAdapter {

    /**
     * Keyed by list position; a missing key reads as false, so rows start collapsed.
     */
    SparseBooleanArray expandedItems = new SparseBooleanArray();


    public ExpandableCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<Coupon> data, int status) {
        super.setData(data, status);
        // Positions refer to the old list, so every setData call, including the one after each
        // appended page, collapses all rows.
        expandedItems.clear();
    }


    @Override
    protected void bindViewHolder(CouponViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        /**
         * Expandable status.
         */
        boolean expanded = expandedItems.get(position);
        holder.bottomLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.expandArrow.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);

        Coupon coupon = coupons.get(position);
        /**
         * Only items with both product and product category can expand.
         */
        if (TextUtils.isEmpty(coupon.getProduct()) || TextUtils.isEmpty(coupon.getProductCategory())) {
            // Clearing the listener matters because a recycled holder may still carry one from an
            // expandable row bound earlier.
            holder.middleLayout.setOnClickListener(null);
        } else {
            holder.middleLayout.setOnClickListener(new ExpandClickListener(this, holder, position));
        }
    }


}
