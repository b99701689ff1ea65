/*
 * Toggles one row's bottom section between shown and hidden on tap, swaps the arrow icon, and
 * records the new state in the adapter's expandedItems under the row's position so the state
 * survives when the row is rebound.
 */
package com.fendafen.android.person.coupon.adapter;

import android.view.View;

import com.fendafen.android.R;

class ExpandClickListener implements View.OnClickListener {
    final ExpandableCouponAdapter adapter;
    final CouponViewHolder holder;
    final int position;

    ExpandClickListener(ExpandableCouponAdapter adapter, CouponViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, INVISIBLE included, counts as collapsed.
        if (holder.bottomLayout.getVisibility() != View.VISIBLE) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.expandArrow.setImageResource(R.drawable.ic_arrow_up);
            adapter.expandedItems.put(position, true);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.expandArrow.setImageResource(R.drawable.ic_arrow_down);
            adapter.expandedItems.put(position, false);
        }
    }
}
