/*
 * Turns raw OBD inspection data into models for the car-condition screen and binds those models to
 * its views. parseFaultData and parseHealthData decode a byte message into an InspectionResult.
 * buildResultModels then groups its faults and health items into five system models, keyed 0 to 4
 * as in createModels, and bindSummary shows their counts and the score. startInspectingAnimation
 * spins the count views and drives a fill clip while inspection runs, and resetAnimation or
 * clearTexts stop it. showStatisticsCurves and mergeHealthItems serve the history charts and
 * re-render stored health items.
 */
package com.fendafen.android.home.carcondition.inspection;

import android.graphics.drawable.ClipDrawable;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.widget.StarView;
import com.fendafen.android.home.carcondition.adapter.TemperatureRangeData;
import com.fendafen.android.home.carcondition.adapter.VoltageRangeData;
import com.fendafen.android.home.carcondition.model.CarConditionStatistic;
import com.fendafen.android.home.carcondition.model.InspectionLogModel;
import com.fendafen.android.home.carcondition.model.InspectionResult;
import com.fendafen.android.home.carcondition.model.InspectionResult.Fault;
import com.fendafen.android.home.carcondition.model.InspectionResult.Health;
import com.fendafen.android.home.carcondition.model.InspectionResultShow;
import com.fendafen.android.home.carcondition.model.InspectionResultShow.Model;
import com.fendafen.android.home.carcondition.model.InspectionResultShow.Model.Child;
import com.fendafen.android.home.carcondition.model.OBDItem;
import com.fendafen.android.home.carcondition.view.ChartPoint;
import com.fendafen.android.home.carcondition.view.CurveChartView;
import com.fendafen.android.person.bind.helper.ObdParser;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CarConditionHelper {

    /**
     * System labels keyed 0 to 4, the same keys and labels createModels gives its models.
     */
    public static final SparseArray<String> systemNames;

    static {
        systemNames = new SparseArray<String>();
        systemNames.put(0, "动力系统");
        systemNames.put(1, "底盘系统");
        systemNames.put(2, "车身系统");
        systemNames.put(3, "信号系统");
        systemNames.put(4, "车辆健康");
    }

    /**
     * Does nothing when result is null or has no models. For each model of type 0 to 3 it enables
     * the matching count view. When that model has children it also selects the view and shows the
     * child count, so a zero count stays unselected and keeps whatever text it had. Type 4,
     * vehicle health, has no count view here.
     */
    public static void bindSummary(
            TextView dtcCountView,
            TextView duaCountView,
            TextView cnaCountView,
            TextView bnaCountView,
            TextView scoreView,
            StarView starViews,
            InspectionResultShow result) {
        if (result != null) {
            List<Model> models = result.getResults();
            if (!AppUtils.isEmptyList(models)) {
                int score = result.getScores();
                scoreView.setText(score + "");
                if (!AppUtils.isEmptyList(models)) {
                    for (Model model : models) {
                        switch (model.getType()) {
                            case 0:
                                if (model.getChildCount() == 0) {
                                    dtcCountView.setEnabled(true);
                                } else {
                                    dtcCountView.setEnabled(true);
                                    dtcCountView.setSelected(true);
                                    dtcCountView.setText(model.getChildCount() + "");
                                }
                                break;
                            case 1:
                                if (model.getChildCount() == 0) {
                                    duaCountView.setEnabled(true);
                                } else {
                                    duaCountView.setEnabled(true);
                                    duaCountView.setSelected(true);
                                    duaCountView.setText(model.getChildCount() + "");
                                }
                                break;
                            case 2:
                                if (model.getChildCount() == 0) {
                                    cnaCountView.setEnabled(true);
                                } else {
                                    cnaCountView.setEnabled(true);
                                    cnaCountView.setSelected(true);
                                    cnaCountView.setText(model.getChildCount() + "");
                                }
                                break;
                            case 3:
                                if (model.getChildCount() == 0) {
                                    bnaCountView.setEnabled(true);
                                } else {
                                    bnaCountView.setEnabled(true);
                                    bnaCountView.setSelected(true);
                                    bnaCountView.setText(model.getChildCount() + "");
                                }
                                break;
                        }
                    }
                }

                setScoreStars(starViews, 5, score);
            }
        }

    }

    /**
     * Shows the score as five stars, one per 20 points, with a half star for any remainder.
     *
     * @param mark 0 - 100
     */
    public static void setScoreStars(StarView starViews, int totalStars, int mark) {
        // Example: mark 73 gives voided 3, halfVoid 1 and fullCount 1. The mark must stay within 0
        // to 100, or fullCount goes negative.
        int voided = mark / 20;

        int halfVoid = mark % 20 > 0 ? 1 : 0;
        int fullCount = 5 - voided - halfVoid;
        starViews.setStars(voided, halfVoid, fullCount);
    }

    /**
     * 显示
     */
    public static void showStatisticsCurves(
            List<CarConditionStatistic> statistics,
            CurveChartView mVoltageChart,
            CurveChartView mTemperatureChart) {
        // Sorting reorders the caller's list in place, oldest date first, before the points are
        // built.
        if (!AppUtils.isEmptyList(statistics)) {
            java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Collections.sort(statistics, new StatisticDateComparator(format));
            // Only the first and last points and every interval-th point get a date label. With 10
            // statistics, interval is 3, so indexes 0, 3, 6 and 9 are labelled.
            int count = statistics.size();

            // 间隔
            int interval = count / 3;

            List<ChartPoint> voltagePoints = new ArrayList<ChartPoint>();
            List<ChartPoint> temperaturePoints = new ArrayList<ChartPoint>();
            CarConditionStatistic statistic;
            for (int i = 0; i < count; i++) {
                statistic = statistics.get(i);
                String xTag = statistic.getTheDate();
                if (i == 0 || i == count - 1) {
                    try {
                        xTag = DateFormat.format("MM-dd", format.parse(xTag)).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This branch runs only when count is at least 3, so interval is at least 1
                    // here. A label whose date fails to parse keeps the raw date string.
                    if ((i % interval) == 0) {
                        try {
                            xTag = DateFormat.format("MM-dd", format.parse(xTag)).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        xTag = null;
                    }
                }

                // Battery voltage is stored in tenths and scaled here, so 124 becomes 12.4.
                // Coolant temperature is used as stored.
                voltagePoints.add(new ChartPoint(xTag, statistic.getMinBattVolt() / 10.0, statistic.getMaxBattVolt() / 10.0));
                temperaturePoints.add(new ChartPoint(xTag, statistic.getMinCoolantTemp(), statistic.getMaxCoolantTemp()));
            }
            mVoltageChart.setAdapter(new VoltageRangeData(voltagePoints));
            mTemperatureChart.setAdapter(new TemperatureRangeData(temperaturePoints));
        }
    }

    /**
     * Builds a fresh set of five models on every call, so callers can fill their child lists
     * without touching another result.
     */
    public static SparseArray<Model> createModels() {
        SparseArray<Model> models = new SparseArray<Model>();
        models.put(0, new Model(0, "动力系统"));
        models.put(1, new Model(1, "底盘系统"));
        models.put(2, new Model(2, "车身系统"));
        models.put(3, new Model(3, "信号系统"));
        models.put(4, new Model(4, "车辆健康"));
        return models;
    }

    /**
     * The progress image slides between the top and the bottom of the inspecting image, reversing
     * every 2 seconds and repeating until cleared.
     */
    public static void startInspectingAnimation(ImageView progressV, ImageView inspecting, ClipDrawable clip, TextView... items) {
        float toX = 0f, toY = 0f;
        int fromY = inspecting.getHeight();
        int toHeight = progressV.getHeight();
        // The end offset is the inspecting height minus the progress height, which keeps the
        // progress image inside the inspecting image. Both heights are read now, so the views must
        // already be laid out.
        TranslateAnimation translateAnimation = new TranslateAnimation(toX, toX, toY, fromY - progressV.getHeight());
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // The interpolator sets the clip level on every frame as a side effect, so the fill
        // follows the moving image.
        FillLevelInterpolator interpolator = new FillLevelInterpolator(fromY, toHeight, clip);
        translateAnimation.setInterpolator(interpolator);
        progressV.startAnimation(translateAnimation);

        // Every item shares one endless one-second rotation about its centre.
        RotateAnimation itemAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        itemAnimation.setDuration(1000);
        itemAnimation.setInterpolator(new LinearInterpolator());
        itemAnimation.setRepeatCount(Animation.INFINITE);

        // Items are blanked, unselected and disabled while inspecting; bindSummary enables them
        // again when results arrive.
        for (TextView item : items) {
            item.setText(null);
            item.setSelected(false);
            item.setEnabled(false);
            item.startAnimation(itemAnimation);
        }
    }

    public static void resetAnimation(ImageView progressV, ClipDrawable clip, int level, boolean resetTexts, TextView... items) {
        // The animation is cleared before the level is set, because a running
        // FillLevelInterpolator would overwrite the level on its next frame.
        progressV.clearAnimation();
        clip.setLevel(level);
        if (resetTexts) {
            clearTexts(items);
        }
    }

    /**
     * Stops each item's rotation and blanks its text, but leaves its selected and enabled state as
     * it is.
     */
    public static void clearTexts(TextView... items) {
        for (TextView item : items) {
            item.setText(null);
            item.clearAnimation();
        }
    }

    /**
     * entries must not be null. On duplicate titles, the later description wins.
     */
    public static List<Model> buildResultModels(List<Fault> dtcItems, List<Health> healthItems, List<InspectionLogModel> entries) {
        Map<String, String> faultMaps = new HashMap<String, String>();
        for (InspectionLogModel entry : entries) {
            faultMaps.put(entry.title, entry.desc);
        }
        SparseArray<Model> models = createModels();
        if (dtcItems != null && dtcItems.size() > 0) {
            for (Fault dtc : dtcItems) {
                // The pair's first value, 0 to 3, is both the letter group of the code and the key
                // of the system model it counts under. Null or empty codes are skipped.
                Pair<Integer, String> pair = parseFaultCode(dtc.getFaultCode());
                if (pair != null) {
                    int key = pair.getFirst();
                    String dtcCode = pair.getSecond();
                    // The key is always in 0 to 3, so the model exists. Its child keeps the raw
                    // hex code, and its name is the readable code or, when the log holds one, that
                    // code's description.
                    Model fault = models.get(key);
                    if (fault.getChildren() == null) {
                        fault.setChildren(new ArrayList<Child>());
                    }
                    Child child = new Child();
                    child.setOriginalCode(dtc.getFaultCode());
                    child.setCode(dtcCode);
                    String issue = faultMaps.get(dtcCode);
                    if (issue != null) {
                        dtcCode = issue;
                    }
                    child.setName(dtcCode);
                    child.setValue("故障");
                    fault.setChildCount(fault.getChildCount() + 1);
                    fault.getChildren().add(child);
                }
            }
        }

        // 车辆健康数据
        if (!AppUtils.isEmptyList(healthItems)) {
            Model model = models.get(4);
            // The health count covers every item, healthy or not, but only items with a non-zero
            // status become children.
            model.setChildCount(healthItems.size());
            for (Health healthItem : healthItems) {
                if (healthItem.getStatus() == 0) {
                    // 健康
                } else {
                    // 不健康
                    if (model.getChildren() == null) {
                        model.setChildren(new ArrayList<Child>());
                    }
                    Child child = new Child();
                    child.setName(healthItem.getItemName());
                    child.setCode(healthItem.getItemCode());
                    child.setValue(healthItem.getFinalValue());
                    child.setOriginalValue(healthItem.getDoubleValue());
                    child.setValueType(healthItem.getValueType());
                    model.getChildren().add(child);
                }
            }
        }

        List<Model> results = new ArrayList<Model>();

        int size = models.size();
        // SparseArray keeps keys in ascending order, so the list is always the five models in key
        // order 0 to 4, including models with no children.
        for (int i = 0; i < size; i++) {
            results.add(models.valueAt(i));
        }
        return results;
    }

    /**
     * Follows the standard OBD-II trouble code layout: the top two bits of the 16-bit value choose
     * P, C, B or U, the next two bits give the first digit, and the last three hex characters are
     * copied as they are.
     */
    private static Pair<Integer, String> parseFaultCode(String dtcStr) {
        Pair<Integer, String> dtcItem = null;
        if (!AppUtils.isEmptyString(dtcStr)) {
            // Left-padding to 16 binary digits keeps the bit positions fixed for small values.
            // Example: "0133" gives 0000000100110011, with key 00 for P and next 00 for 0, so the
            // code is "P0133".
            String temp = Integer.toBinaryString(Integer.parseInt(dtcStr, 16));
            int len = temp.length();
            for (int c = 0; c < (16 - len); c++) {
                temp = "0" + temp;
            }
            int key = Integer.parseInt("" + temp.charAt(0) + temp.charAt(1), 2);
            String dtc = null;
            switch (key) {
                case 0:
                    dtc = "P";
                    break;
                case 1:
                    dtc = "C";
                    break;
                case 2:
                    dtc = "B";
                    break;
                case 3:
                    dtc = "U";
                    break;
            }
            int next = Integer.parseInt("" + temp.charAt(2) + temp.charAt(3), 2);
            // Reads characters 1 to 3 of the input, so the input needs at least four hex digits. A
            // non-hex input throws NumberFormatException.
            dtc = dtc + next + dtcStr.charAt(1) + dtcStr.charAt(2) + dtcStr.charAt(3);
            dtcItem = new Pair<Integer, String>(key, dtc);

        }
        return dtcItem;
    }

    /**
     * 解析故障数据
     */
    public static InspectionResult parseFaultData(int count, byte[] msgData, InspectionResult result) {
        // Message layout from offset count: a 4-byte timestamp, a 1-byte group count, then 4 bytes
        // per group holding system id, DTC high byte, DTC low byte and extension. Each index
        // copyBytes returns is used as the next read position.
        int start = count;
        int end = 4;
        byte[] timestamp = new byte[4];
        int nextIndex = ByteUtils.copyBytes(timestamp, 0, msgData, start, end);

        byte[] group = new byte[1];
        start = nextIndex;
        nextIndex = ByteUtils.copyBytes(group, 0, msgData, start, 1);
        // The count is masked to unsigned, so 0 to 255 groups are read. Two groups take 4 + 1 + 8
        // = 13 bytes.
        end = group[0] & 0xff; // 故障组的个数

        List<Fault> faults = new ArrayList<Fault>();
        for (int i = 0; i < end; i++) {
            byte[] subGroup = new byte[1];
            start = nextIndex;
            nextIndex = ByteUtils.copyBytes(subGroup, 0, msgData, start, 1);

            byte[] dtcH = new byte[1];
            start = nextIndex;
            nextIndex = ByteUtils.copyBytes(dtcH, 0, msgData, start, 1);

            byte[] dtcL = new byte[1];
            start = nextIndex;
            nextIndex = ByteUtils.copyBytes(dtcL, 0, msgData, start, 1);

            byte[] extension = new byte[1];
            start = nextIndex;
            nextIndex = ByteUtils.copyBytes(extension, 0, msgData, start, 1);

            Fault fault = new Fault();

            // 故障系统 ID
            fault.setSystemId(ByteUtils.unsignedByte(subGroup[0]));
            // 故障码
            fault.setFaultCode(ByteUtils.bytesToHexUpper(dtcH) + ByteUtils.bytesToHexUpper(dtcL));
            // 扩展码
            fault.setFaultCodeEx(ByteUtils.bytesToHexUpper(extension));
            faults.add(fault);
        }
        // 故障时间
        long rpTime = ByteUtils.binaryToLong(timestamp);
        // The timestamp is in seconds and is multiplied by 1000 for Date, which takes
        // milliseconds.
        result.setRpTime(DateFormat.format(
                "yyyy-MM-dd HH:mm:ss", new Date(rpTime * 1000)).toString());
        // Fills the passed result in place and returns that same object, taking the GUID from the
        // current car.
        result.setGuid(Application.getInstance().getCarInfo().getGuid());
        result.setFaultDataItems(faults);
        return result;
    }

    /**
     * Message layout from begin: a size byte n and n group bytes, a size byte m and m extended
     * group bytes, then values that ObdParser.parseValues decodes for the standard groups first
     * and the extended groups after.
     */
    public static InspectionResult parseHealthData(int begin, byte[] msgData, InspectionResult result,
                                                   SparseArray<OBDItem> originHealthItems,
                                                   SparseArray<OBDItem> originHealthItemsEx) {
        int start = begin;
        int end = 1;
        byte[] groupSize = new byte[1];
        int nextIndex = ByteUtils.copyBytes(groupSize, 0, msgData, start, end);

        int totalGroup = ByteUtils.unsignedByte(groupSize[0]);
        byte[] group = new byte[totalGroup];
        start = nextIndex;
        nextIndex = ByteUtils.copyBytes(group, 0, msgData, start, totalGroup);

        byte[] groupSizeEx = new byte[1];
        start = nextIndex;
        nextIndex = ByteUtils.copyBytes(groupSizeEx, 0, msgData, start, 1);

        int totalGroupEx = ByteUtils.unsignedByte(groupSizeEx[0]);
        byte[] groupEx = new byte[totalGroupEx];
        start = nextIndex;
        nextIndex = ByteUtils.copyBytes(groupEx, 0, msgData, start, totalGroupEx);

        // parseValues returns the parsed items and the index after them, and the extended pass
        // starts from that index.
        Pair<SparseArray<OBDItem>, Integer> entry = ObdParser.parseValues(msgData, group, nextIndex, originHealthItems);
        SparseArray<OBDItem> healthItems = entry.getFirst();
        nextIndex = entry.getSecond();

        entry = ObdParser.parseValues(msgData, groupEx, nextIndex, originHealthItemsEx);
        SparseArray<OBDItem> healthItemsEx = entry.getFirst();
        nextIndex = entry.getSecond();

        // Standard items come first in the health list, then extended items.
        List<Health> healths = new ArrayList<Health>();
        int size = healthItems.size();
        for (int i = 0; i < size; i++) {
            healths.add(toHealthItem(healthItems.valueAt(i)));
        }

        size = healthItemsEx.size();
        for (int i = 0; i < size; i++) {
            healths.add(toHealthItem(healthItemsEx.valueAt(i)));
        }

        result.setHealthDataItems(healths);
        return result;
    }

    /**
     * doubleValue holds the formatted value without its unit. finalValue adds the unit when there
     * is one, so a null unit gives the bare value.
     */
    private static Health toHealthItem(OBDItem obdItem) {
        Health health = new Health();
        health.setItemCode(obdItem.getCode());
        health.setItemName(obdItem.getName());
        health.setItemValue(obdItem.getRawValue());
        health.setValueType(obdItem.getValuetype());
        String value = ObdParser.formatValue(obdItem);
        health.setDoubleValue(value);
        health.setFinalValue(value + (obdItem.getUnit() == null ? "" : obdItem.getUnit()));
        health.setStatus(obdItem.getStatus());
        return health;
    }

    /**
     * 将测试的数据合并
     */
    public static List<Health> mergeHealthItems(
            SparseArray<OBDItem> originHealthItems,
            SparseArray<OBDItem> originHealthItemsEx,
            List<Health> healths) {
        // A null or empty list is returned unchanged. Otherwise a new list in the same order is
        // returned.
        if (!AppUtils.isEmptyList(healths)) {
            List<Health> items = new ArrayList<Health>();
            Map<String, OBDItem> realHealthItems = new HashMap<String, OBDItem>();
            int size = originHealthItems.size();
            for (int i = 0; i < size; i++) {
                OBDItem obdItem = originHealthItems.valueAt(i);
                realHealthItems.put(obdItem.getCode(), obdItem);
            }
            // Extended items go into the map second, so they replace standard items that share a
            // code.
            size = originHealthItemsEx.size();
            for (int i = 0; i < size; i++) {
                OBDItem obdItem = originHealthItemsEx.valueAt(i);
                realHealthItems.put(obdItem.getCode(), obdItem);
            }
            OBDItem obdItem;
            for (Health healthItem : healths) {
                obdItem = realHealthItems.get(healthItem.getItemCode());
                Health health = null;
                if (obdItem != null) {
                    // This writes the stored raw value into the shared OBDItem from the caller's
                    // arrays and rebuilds the Health from it. Items with no matching code are kept
                    // as they were.
                    obdItem.setRawValue(healthItem.getItemValue());
                    health = toHealthItem(obdItem);
                }
                items.add(health != null ? health : healthItem);
            }

            healths = items;
        }
        return healths;
    }
}
