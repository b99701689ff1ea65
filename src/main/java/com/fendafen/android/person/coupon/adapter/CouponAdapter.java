/*
 * Feeds a ListView with one coupon row per list item, styling each row by the tab status passed to
 * setData and by the coupon's type code. getView inflates or reuses a row and its
 * CouponViewHolder, then hands both to bindViewHolder, which subclasses extend after calling it.
 * The list and status are shared by every row, so changing either goes through setData, which
 * triggers a redraw.
 */
package com.fendafen.android.person.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendafen.android.R;
import com.fendafen.android.person.coupon.model.Coupon;
import com.fendafen.android.util.AppUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Protected so subclasses can read the same rows in bindViewHolder; the adapter keeps the
     * caller's list reference, so later changes the caller makes to that list show up on the next
     * redraw.
     */
    protected List<Coupon> coupons;
    /**
     * Tab status for every row; values other than 0, 1 or 2 leave the top background and status
     * image as a recycled row had them.
     */
    private int status;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both the list and the status, then asks the ListView to rebind its rows; passing
     * null makes getCount return 0.
     */
    public void setData(List<Coupon> coupons, int status) {
        this.coupons = coupons;
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons == null? 0: coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; with a list, position must lie within its size.
        return coupons == null? null: coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CouponViewHolder holder;
        // A null view means the ListView has no row to recycle, so one is inflated and its holder
        // stored as the tag; a recycled row's tag supplies the holder, avoiding repeated view
        // lookups.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_coupon, viewGroup, false);
            holder = new CouponViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }
        bindViewHolder(holder, position);
        return view;
    }

    protected void bindViewHolder(CouponViewHolder holder, int position) {
        Coupon coupon = coupons.get(position);
        final String couponType = coupon.getCouponType();
        // For status 0 the background tests only for "G"; any other type, not just cash, gets the
        // _xj background.
        if (status == 0) {// 未使用
            if("G".equals(couponType)) {// 礼包
                holder.topBg.setBackgroundResource(R.drawable.bg_coupon_item_available_lb);
            }else{//现金
                holder.topBg.setBackgroundResource(R.drawable.bg_coupon_item_available_xj);
            }
            holder.statusImage.setImageResource(R.drawable.ic_decoration_new);
        } else if (status == 1) {// 已过期
            holder.topBg.setBackgroundResource(R.drawable.bg_coupon_item_unavailable);
            holder.statusImage.setImageResource(R.drawable.ic_decoration_overdue);
        } else if (status == 2) {// 已使用
            holder.topBg.setBackgroundResource(R.drawable.bg_coupon_item_unavailable);
            holder.statusImage.setImageResource(R.drawable.ic_decoration_used);
        }

        // 箭头
        holder.arrowImage.setVisibility(AppUtils.isEmptyString(coupon.getUrl()) ? View.INVISIBLE : View.VISIBLE);

        // 类型
        if ("C".equals(couponType)) {
            // Type "C" and any unrecognized type both use base_theme_color_blue when status is 0,
            // differing only in label; every non-zero status uses base_text_3 for all three texts.
            holder.typeLabel.setText(R.string.coupon_xj);
            //颜色
            holder.typeLabel.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_blue) :
                    context.getResources().getColor(R.color.base_text_3));
            holder.prefixMoney.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_blue) :
                    context.getResources().getColor(R.color.base_text_3));
            holder.denominationText.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_blue) :
                    context.getResources().getColor(R.color.base_text_3));
        } else if ("G".equals(couponType)){
            // Type "G" switches the three texts to base_theme_color_orange, matching its _lb
            // background.
            holder.typeLabel.setText(R.string.coupon_lb);
            //颜色
            holder.typeLabel.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_orange) :
                    context.getResources().getColor(R.color.base_text_3));
            holder.prefixMoney.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_orange) :
                    context.getResources().getColor(R.color.base_text_3));
            holder.denominationText.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_orange) :
                    context.getResources().getColor(R.color.base_text_3));
        }else{
            // Any type other than "C" or "G", null included, lands here and gets the coupon_ty
            // label.
            holder.typeLabel.setText(R.string.coupon_ty);
            //颜色
            holder.typeLabel.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_blue) :
                    context.getResources().getColor(R.color.base_text_3));
            holder.prefixMoney.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_blue) :
                    context.getResources().getColor(R.color.base_text_3));
            holder.denominationText.setTextColor((status == 0) ? context.getResources().getColor(R.color.base_theme_color_blue) :
                    context.getResources().getColor(R.color.base_text_3));
        }

        // 面额
        holder.denominationText.setText(context.getString(R.string.format_number_0f, coupon.getAmount()));
        // 名称
        holder.nameText.setText(coupon.getName());

        // 使用说明
        holder.descText.setText(coupon.getCouponDesc());
        // 时间
        holder.dateText.setText(String.format("%1$s--%2$s", coupon.getStartDate(), coupon.getExpireDate()));
    }

}
