/*
 * Holds the child views of one item_coupon row, looked up once when the row is inflated so
 * rebinding a recycled row skips findViewById. Fields are package-private so the adapters and
 * ExpandClickListener in this package write to them directly.
 */
package com.fendafen.android.person.coupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;

final class CouponViewHolder {
    View topBg;


    /**
     * middleLayout is the tap target that ExpandableCouponAdapter wires to expand or collapse
     * bottomLayout; expandArrow shows which state it is in.
     */
    View middleLayout;
    TextView typeLabel;
    TextView prefixMoney;
    TextView denominationText;
    TextView nameText;
    ImageView statusImage;
    ImageView arrowImage;

    View bottomLayout;
    TextView descText;
    TextView dateText;
    private TextView limitTypeText;
    private TextView limitText;

    ImageView expandArrow;

    /**
     * Each cast assumes the layout declares that id with a matching view type; an id absent from
     * the row leaves the field null.
     */
    public CouponViewHolder(View view) {
        middleLayout = view.findViewById(R.id.layout_middle);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        arrowImage = (ImageView) view.findViewById(R.id.img_arrow);
        expandArrow = (ImageView) view.findViewById(R.id.img_arrow_expand);
        topBg = view.findViewById(R.id.layout_top_bg);
        typeLabel = (TextView) view.findViewById(R.id.tv_robot_coupon);
        prefixMoney = (TextView) view.findViewById(R.id.tv_prefix_money);
        denominationText = (TextView) view.findViewById(R.id.tv_denomination);
        nameText = (TextView) view.findViewById(R.id.tv_name);

        descText = (TextView) view.findViewById(R.id.tv_desc);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        limitTypeText = (TextView) view.findViewById(R.id.tv_limit_type);
        limitText = (TextView) view.findViewById(R.id.tv_limit);
        statusImage = (ImageView) view.findViewById(R.id.img_status);
    }
}
