/*
 * Binds a list of trips to rows showing start and end times, distance, fuel fee, speed-down,
 * speed-up and sharp-turn counts, and start and end addresses. getView reuses a recycled row
 * through its ViewHolder, then bindRow fills it and bindClickListener attaches an
 * ItemClickListener for that position. Addresses come from loadAddress, which checks addressCache
 * first and otherwise starts an AddressTask on the application's thread pool. Each location
 * label's tag holds the coordinate key that both sides use. setMileages and setTotal only replace
 * state, so the caller must notify the adapter afterwards.
 */
package com.fendafen.android.home.mileage.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.util.LocationTextUtils;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MileageAdapter extends BaseAdapter {
    /**
     * Rows are numbered by counting down from this value, so the first row gets the highest
     * number.
     */
    private int total;// 列表中所有的行程
    /**
     * SimpleDateFormat keeps mutable state; these formatters are used only from getView, which
     * runs on the UI thread.
     */
    private DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat displayFormat = new SimpleDateFormat("MM月dd日\nHH:mm");

    /**
     * Maps a "lon,lat" key to an address. AddressTask.applyAddress writes to it and loadAddress
     * reads it, both on the UI thread. It is package-private so AddressTask can reach it.
     */
    Map<String, SoftReference<String>> addressCache = new HashMap<String, SoftReference<String>>();

    Context context;

    List<Mileage> mileages;

    public MileageAdapter(Context context, List<Mileage> mileages, int total) {
        super();
        this.context = context;
        this.mileages = mileages;
        this.total = total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return mileages.size();
    }

    public Object getItem(int position) {
        return mileages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only a new row inflates views. A recycled row keeps its holder in its tag and is
            // fully rebound below, because it may still show another trip's values.
            convertView = inflateRow(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindRow(holder, position);
        bindClickListener(holder, position);
        return convertView;
    }

    /**
     * 刷新列表
     */
    public void setMileages(List<Mileage> mileages) {
        this.mileages = mileages;
    }

    /**
     * 创建View对象
     */
    private View inflateRow(ViewHolder holder, View convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_mileagedetail, null);
        holder.driveTrackLayout = convertView.findViewById(R.id.ll_drivetrack);
        holder.startTimeText = (TextView) convertView.findViewById(R.id.startTime);
        holder.endTimeText = (TextView) convertView.findViewById(R.id.endTime);
        holder.startLocText = (TextView) convertView.findViewById(R.id.startLoc);
        holder.endLocText = (TextView) convertView.findViewById(R.id.endLoc);
        holder.mileageText = (TextView) convertView.findViewById(R.id.mileage);
        holder.fuelCostText = (TextView) convertView.findViewById(R.id.fuelCost);
        holder.speedDownText = (TextView) convertView.findViewById(R.id.speedDown);
        holder.speedUpText = (TextView) convertView.findViewById(R.id.speedUp);
        holder.wheelText = (TextView) convertView.findViewById(R.id.wheel);

        holder.indexText = (TextView) convertView.findViewById(R.id.tv_index);
        holder.indexText2 = (TextView) convertView.findViewById(R.id.tv_index2);

        holder.dot1 = convertView.findViewById(R.id.dot1);
        holder.dot2 = convertView.findViewById(R.id.dot2);
        return convertView;
    }

    private void bindRow(ViewHolder holder, int position) {
        Mileage mileage = mileages.get(position);
        // time
        String startTimeDisplay = "0", endTimeDisplay = "0";
        try {
            // Times come in as "yyyy-MM-dd HH:mm:ss" and are shown as month/day on one line and
            // hour:minute on the next. An empty time stays "0", and a failure to parse the start
            // time skips the end time as well, leaving it "0".
            String startTime = mileage.getStartTime(), endTime = mileage.getEndTime();
            if (!TextUtils.isEmpty(startTime)) {
                Date startDate = parseFormat.parse(startTime);
                startTimeDisplay = displayFormat.format(startDate);
            }
            if (!TextUtils.isEmpty(endTime)) {
                Date endDate = parseFormat.parse(endTime);
                endTimeDisplay = displayFormat.format(endDate);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        holder.startTimeText.setText(startTimeDisplay);
        holder.endTimeText.setText(endTimeDisplay);
        try {
            holder.mileageText.setText("" + LocationTextUtils.formatDistance(mileage.getMileage()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        double fuelFree = mileage.getFuelFee();
        holder.fuelCostText.setText(context.getString(R.string.format_cn_money2, fuelFree));

        // 超过99次显示为 99+
        int upDownTimes = mileage.getSpeedDown();
        // Counts above 99 are shown through format_int_plus with 99 rather than the real value;
        // for example, 120 is not shown as 120.
        holder.speedDownText
                .setText(upDownTimes <= 99 ? context.getString(R.string.format_int, upDownTimes) : context
                        .getString(R.string.format_int_plus, 99));
        // Colour bands: 3 or less is green, 4 to 6 is yellow, 7 and up is red. For example, 5
        // gives yellow.
        holder.speedDownText
                .setBackgroundResource(upDownTimes <= 3 ? R.drawable.shape_circle_solid_green : upDownTimes <= 6 ? R.drawable.shape_circle_solid_yellow
                        : R.drawable.shape_circle_solid_red);

        // upDownTimes is reused for the speed-up count and then the sharp-turn count, with the
        // same 99 cap and colour bands.
        upDownTimes = mileage.getSpeedUp();
        holder.speedUpText.setText(upDownTimes <= 99 ? context.getString(R.string.format_int, upDownTimes) : context
                .getString(R.string.format_int_plus, 99));
        holder.speedUpText
                .setBackgroundResource(upDownTimes <= 3 ? R.drawable.shape_circle_solid_green : upDownTimes <= 6 ? R.drawable.shape_circle_solid_yellow
                        : R.drawable.shape_circle_solid_red);

        upDownTimes = mileage.getSharpTurnTimes();
        holder.wheelText.setText(upDownTimes <= 99 ? context.getString(R.string.format_int, upDownTimes) : context
                .getString(R.string.format_int_plus, 99));
        holder.wheelText.setBackgroundResource(upDownTimes <= 3 ? R.drawable.shape_circle_solid_green
                : upDownTimes <= 6 ? R.drawable.shape_circle_solid_yellow : R.drawable.shape_circle_solid_red);
        // index
        String indexDisplay = context.getString(R.string.format_00,
                ((total < mileages.size()) ? 0 : (total - position)));

        // The index is total - position; for example, total 12 gives 12 on row 0 and 1 on row 11.
        // If total is below the loaded list size, every row shows 0.
        holder.indexText.setText(indexDisplay);
        // indexText2 shows "00" where the first index reads "01", and the same text otherwise.
        holder.indexText2.setText("01".equals(indexDisplay) ? "00" : indexDisplay);

        // location
        String startLongitudeStr = mileage.getStartPosX();
        String startLatitudeStr = mileage.getStartPosY();
        String endLongitudeStr = mileage.getEndPosX();
        String endLatitudeStr = mileage.getEndPosY();

        // An empty coordinate string stays 0. A non-numeric one throws NumberFormatException out
        // of getView.
        double startLongitude = 0, endLongitude = 0, startLatitude = 0, endLatitude = 0;

        if (!TextUtils.isEmpty(startLongitudeStr)) {
            startLongitude = Double.parseDouble(startLongitudeStr);
        }
        if (!TextUtils.isEmpty(startLatitudeStr)) {
            startLatitude = Double.parseDouble(startLatitudeStr);
        }
        if (!TextUtils.isEmpty(endLongitudeStr)) {
            endLongitude = Double.parseDouble(endLongitudeStr);
        }
        if (!TextUtils.isEmpty(endLatitudeStr)) {
            endLatitude = Double.parseDouble(endLatitudeStr);
        }

        // Stored coordinate values are divided by 1E6; for example, "116404000" becomes "116.404".
        // These strings, joined as "lon,lat", form the cache and staleness key.
        String startLon = startLongitude / 1E6 + "";
        String startLat = startLatitude / 1E6 + "";
        String endLon = endLongitude / 1E6 + "";
        String endLat = endLatitude / 1E6 + "";
        // The tags must be set before loadAddress, which reads them as the cache key, and before
        // any AddressTask finishes, because the task compares against them.
        holder.startLocText.setTag(startLon + "," + startLat);
        holder.endLocText.setTag(endLon + "," + endLat);

        loadAddress("起点", startLon, startLat, holder.startLocText);
        loadAddress("终点", endLon, endLat, holder.endLocText);

        // On the last row the labels stay visible but both connector dots are hidden.
        if (position + 1 == mileages.size()) {
            holder.indexText2.setVisibility(View.VISIBLE);
            holder.endTimeText.setVisibility(View.VISIBLE);
            holder.startLocText.setVisibility(View.VISIBLE);

            holder.dot1.setVisibility(View.GONE);
            holder.dot2.setVisibility(View.GONE);
        } else if (position + 1 < mileages.size()
                && mileages.get(position + 1).getEndPosX().equals(mileage.getStartPosX())
                && mileages.get(position + 1).getEndPosY().equals(mileage.getStartPosY())) {
            // 与下一段行程首尾相接
            holder.indexText2.setVisibility(View.GONE);
            // These are hidden because the next trip's end point equals this trip's start point,
            // compared on the raw coordinate strings.
            holder.endTimeText.setVisibility(View.GONE);
            holder.startLocText.setVisibility(View.GONE);
            holder.dot1.setVisibility(View.GONE);
            holder.dot2.setVisibility(View.GONE);
        } else {
            // This row is not joined to the next trip, so everything is shown, including the dots.
            holder.indexText2.setVisibility(View.VISIBLE);
            holder.endTimeText.setVisibility(View.VISIBLE);
            holder.startLocText.setVisibility(View.VISIBLE);
            holder.dot1.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击监听器
     */
    private void bindClickListener(ViewHolder holder, int position) {
        // Each bind creates a new listener that carries the current position and replaces the
        // recycled row's old one.
        holder.driveTrackLayout.setOnClickListener(new ItemClickListener(this, position));
    }

    /**
     * 因为Adapter中有耗时操作， 这里用异步调用
     */

    /**
     * 异步并发任务，获取Address位置信息.
     */
    private void loadAddress(String title, String longitude, String latitude, TextView label) {
        // The title shows until an address arrives, and it stays if the lookup yields nothing.
        label.setText(title);
        String key = (String) label.getTag();
        SoftReference<String> softReference = addressCache.get(key);
        // A cleared soft reference falls through to a new lookup.
        if (null != softReference) {
            String value = softReference.get();
            if (null != value) {
                label.setText(value);
                return;
            }
        }
        AsyncTask<String, Integer, String> task = new AddressTask(MileageAdapter.this, longitude, latitude, label);
        // Runs on the pool from Application.getThreadPool rather than the default serial executor.
        // The application context must be that Application class or the cast throws.
        task.executeOnExecutor(((Application) context.getApplicationContext()).getThreadPool(), longitude, latitude);
    }
}
