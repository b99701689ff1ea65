/*
 * Shows one row per violation inquiry: plate, result summary, total fine and points, query place
 * and last query time. The list comes from setInquiries. Taps on a row's input and result areas
 * reach the InquiryActionListener through InquiryInputClickListener and
 * InquiryResultClickListener, which read the listener at click time. getView inflates a row and
 * caches its views in an InquiryViewHolder, then bindViewHolder fills them from the inquiry's
 * ViolationInput and ViolationResults.
 */
package com.fendafen.android.person.base.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViolationInquiryAdapter extends BaseAdapter {

	private List<ViolationInquiry> inquiries;
	/**
	 * Package-private so the click listener classes can read it on each tap; while it is null,
	 * taps are ignored.
	 */
	InquiryActionListener listener;
	
	public void setListener(InquiryActionListener listener) {
		this.listener = listener;
	}
	/**
	 * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void setInquiries(List<ViolationInquiry> inquiries) {
		this.inquiries = inquiries;
	}

	@Override
	public int getCount() {
		return inquiries == null ? 0 : inquiries.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item and id 0; data reaches callers through the listener instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InquiryViewHolder holder;
		// The holder is built once per inflated row and kept in its tag, so a recycled row skips
		// the view lookups.
		if(null == convertView) {
			 LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			 convertView = inflater.inflate(
					R.layout.item_violation_inquiry_list, parent, false);
			 holder = new InquiryViewHolder();
			 holder.carNoText = (TextView) convertView.findViewById(R.id.tv_car_no);
			 holder.violationCountText = (TextView) convertView.findViewById(R.id.tv_violation_count);
			 holder.targetAddrText = (TextView)convertView.findViewById(R.id.tv_violation_targetAddr);
			 holder.totalMoneyText = (TextView)convertView.findViewById(R.id.tv_violation_total_money);
			 holder.totalScoreText = (TextView)convertView.findViewById(R.id.tv_violation_total_score);
			 holder.inquiryTimeText = (TextView)convertView.findViewById(R.id.tv_violation_inquiry_time);
			 holder.noResultText = (TextView)convertView.findViewById(R.id.tv_no_result);
			 holder.inputLayout = convertView.findViewById(R.id.layout_violation_input);
			 holder.resultLayout = convertView.findViewById(R.id.layout_violation_resuilt);
			 
			 convertView.setTag(holder);
		}
		else {
			holder = (InquiryViewHolder)convertView.getTag();
		}
		bindViewHolder(holder, position);
		return convertView;
	}

	private void bindViewHolder(InquiryViewHolder holder, int position) {
		ViolationInquiry violationInquiry = inquiries.get(position);
		ViolationInput violationInput = violationInquiry.getViolationInput();
		ViolationResults violationResults = violationInquiry.getViolationResults();
		
		
		// The plate text is the city short name followed by the plate number; an inquiry with a
		// car id gets a "(绑)" prefix.
		String carNo = violationInput.getCityShortName() + violationInput.getPlateNumber();
		
		if(violationInquiry.getCarID() != null) {
			carNo = "(绑)" + carNo;
			holder.carNoText.setText(carNo);
		}
		else {
			holder.carNoText.setText(carNo);
		}
		
		// A fresh listener is attached on every bind so a recycled row reports its current
		// position and inquiry.
		holder.inputLayout.setOnClickListener(new InquiryInputClickListener(this, position, violationInquiry));
		
		String lastInquiryTime = violationInput.getLastInquiryTime();
		// With no last query time, the no-result text is shown and the result area stops reacting
		// to taps. In the other branch, setting a listener makes the view clickable again, as
		// Android does whenever a listener is set.
		if(lastInquiryTime == null) {
			holder.noResultText.setVisibility(View.VISIBLE);
			holder.resultLayout.setOnClickListener(null);
			holder.resultLayout.setClickable(false);
		}
		else {
			holder.resultLayout.setOnClickListener(new InquiryResultClickListener(this, position, violationInquiry));
			holder.noResultText.setVisibility(View.GONE);
			if(violationResults != null) {
				// Status 0 means the query is still running and 1 means it finished with a count;
				// any other value is shown as a failure.
				switch(violationResults.getStatus()) {
					case 0: {
						holder.violationCountText.setText("正在查询。。。");
						holder.violationCountText.setTextColor(holder.violationCountText.getResources().getColor(R.color.base_text_2));
					}
					break;
					case 1: {
						int violationCount = violationResults.getCount();
						if(violationCount == 0) {
							holder.violationCountText.setText("无违章");
							holder.violationCountText.setTextColor(holder.violationCountText.getResources().getColor(R.color.base_theme_color_green));
						}
						else {
							holder.violationCountText.setText("违章" + violationCount + "次");
							holder.violationCountText.setTextColor(holder.violationCountText.getResources().getColor(R.color.base_theme_color_orange));
						}
					}
					break;
					default: {
						holder.violationCountText.setText("查询失败，请稍后再试。");
						holder.violationCountText.setTextColor(holder.violationCountText.getResources().getColor(R.color.base_text_2));
					}
					break;
				}
				String totalMoney = violationResults.getTotalMoney();
				String totalScore = violationResults.getTotalScore();
				// An empty or null total is shown as "0".
				holder.totalMoneyText.setText("总罚款  " + (TextUtils.isEmpty(totalMoney) ? "0" : totalMoney));
				holder.totalScoreText.setText("总扣分  " + (TextUtils.isEmpty(totalScore) ? "0" : totalScore));
			}
			else {
				// With no results object, a network error message and zero totals are shown.
				holder.violationCountText.setText("查询异常，请检查网络后再试");
				holder.violationCountText.setTextColor(Color.parseColor("#FF17A72F"));
				holder.totalMoneyText.setText("总罚款  0");
				holder.totalScoreText.setText("总扣分  0");
			}
			
			holder.targetAddrText.setText("查询地  " + violationInput.getViolationCity().getCityName());
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			// The stored time is parsed as milliseconds since the epoch and formatted in the
			// device's time zone; a non-numeric value makes parseLong throw.
			holder.inquiryTimeText.setText("最后查询的时间  " + ft.format(new Date(Long.parseLong(lastInquiryTime))));
		}
	}

}
