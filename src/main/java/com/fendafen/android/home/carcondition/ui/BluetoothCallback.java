/*
 * Runs a car check over Bluetooth LE by reacting to the Bluetooth library's events and writing
 * results into fields of CarConditionActivity. Once Bluetooth is ready it starts the fault scan. A
 * device whose trimmed name equals equBTInfo's name is accepted, and on connect the password is
 * sent. Each reply with status 0 triggers the next request, so the order is always password check,
 * then fault codes, then health data. The activity is shared mutable state: inspectionResult
 * collects both parses, and scanTask, analyzing and delayMillis are changed here.
 */
package com.fendafen.android.home.carcondition.ui;

import android.bluetooth.BluetoothDevice;

import com.fendafen.android.base.BytesUtil;
import com.fendafen.android.home.carcondition.inspection.CarConditionHelper;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.ToastUtils;

/**
 * 蓝牙通信接口监听
 */
public class BluetoothCallback implements com.fendafen.android.bluetooth.ble.BluetoothCallback {

    /**
     * The single screen whose fields and helpers every method in this callback reads or writes.
     */
    final CarConditionActivity activity;

    public BluetoothCallback(CarConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnabled() {
        activity.sendLogMessage(1, "手机蓝牙已准备就绪");
        // Starting the scan here makes discovery wait until the phone's Bluetooth is on.
        activity.scanFaultCodes();
    }

    @Override
    public boolean isTargetDevice(BluetoothDevice device) {
        // Needs equBTInfo already loaded, since it is dereferenced here. The name is trimmed but
        // compared case-sensitively, so "Box " matches "Box" but "box" does not.
        if (device != null && !AppUtils.isEmptyString(device.getName())
                && device.getName().trim().equals(activity.equBTInfo.getBtname()))
        {
            // Stops the pending scanTask so it does not run after a match has been found.
            if (activity.scanTask != null) {
                activity.scanTask.cancel();
            }
            activity.sendLogMessage(1, "已找到匹配甜橙盒子");
            return true;
        }
        return false;
    }

    @Override
    public void onConnected() {
        activity.sendLogMessage(1, "甜橙盒子连接成功, 正在验证");
        // Sends command bytes 16,47 with the password from equBTInfo as payload, encoded with the
        // platform default charset.
        activity.bluetooth.sendData(new byte[]{
            16, 47
        }, activity.equBTInfo.getBtpassword().getBytes());
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        // Null or empty packets are dropped; for the rest, the command code and a two-byte status
        // copied from offset 17 decide the branch.
        if (bytes != null && bytes.length != 0) {
            int cmd = BytesUtil.getCommand(bytes);
            byte[] statusBytes = new byte[2];
            // statusIndex is whatever copyBytes returns; it is later handed to the
            // CarConditionHelper parsers together with the whole packet.
            int statusIndex = ByteUtils.copyBytes(statusBytes, 0, bytes, 17, 2);
            // Only status 0 counts as success; for 4143, every other value is treated as a failed
            // check.
            int status = ByteUtils.binaryToInt(statusBytes);
            switch (cmd) {
            // 4143 equals 16*256+47, the same two bytes onConnected sends. Status 0 logs success
            // and sends the fault-code request 16,35 with an empty payload.
            case 4143:
                if (status == 0) {
                    activity.sendLogMessage(1, "甜橙盒子验证成功");
                    activity.sendLogMessage(2, "开始检测车辆故障信息");
                    activity.bluetooth.sendData(new byte[]{
                        16, 35
                    }, new byte[0]);
                }
                else {
                    activity.sendLogMessage(7, "甜橙盒子验证失败");
                }
                return;
            // 4131 equals 16*256+35. On success, fault data is merged into inspectionResult before
            // request 16,36 goes out, so fault parsing comes before health parsing.
            case 4131:
                if (status == 0) {
                    activity.sendLogMessage(3, "车辆故障检测完成");
                    activity.inspectionResult = CarConditionHelper.parseFaultData(statusIndex, bytes,
                        activity.inspectionResult);
                    activity.sendLogMessage(4, "车辆OBD数据体检开始");
                    activity.bluetooth.sendData(new byte[]{
                        16, 36
                    }, new byte[0]);
                } else if (status == 1) {
                    // Statuses 1 to 4 name specific refusals: engine not started, speed not zero,
                    // box not recognised, box failed to read codes. Any other status gets a
                    // generic message. No further request is sent, so the sequence stops.
                    activity.sendLogMessage(7, "请先启动车辆再体检");
                } else if (status == 2) {
                    activity.sendLogMessage(7, "请保证车速为零再体检");
                } else if (status == 3) {
                    activity.sendLogMessage(7, "识别甜橙盒子错误");
                } else if (status == 4) {
                    activity.sendLogMessage(7, "甜橙盒子返回获取故障码失败");
                } else {
                    activity.sendLogMessage(7, "获取车辆故障数据异常");
                }
                break;
            // 4132 equals 16*256+36. The health parse also receives the activity's voltageItems
            // and coolingItems along with inspectionResult.
            case 4132:
                if (status == 0) {
                    activity.sendLogMessage(5, "车辆健康数据体检完成, 正在分析结果...");
                    activity.inspectionResult = CarConditionHelper.parseHealthData(statusIndex, bytes,
                        activity.inspectionResult, activity.voltageItems, activity.coolingItems);
                    // When listFinished is set, the old scanTask is cancelled before a new
                    // not-found task is scheduled 20000 ms (20 s) ahead, so only one is pending.
                    // Otherwise analyzing is set and delayMillis drops by 10.
                    if (activity.listFinished) {
                        activity.sendLogMessage(6, "车辆健康数据体检完成, 正在分析结果...");
                        if (activity.scanTask != null) {
                            activity.scanTask.cancel();
                        }
                        activity.scanTask = activity.createNotFoundTask();
                        activity.scheduleTimer.schedule(activity.scanTask, 20000L);
                    }
                    else {
                        activity.analyzing = true;
                        activity.delayMillis -= 10;
                    }
                } else if (status == 1) {
                    activity.sendLogMessage(7, "请先启动车辆再体检");
                } else if (status == 2) {
                    activity.sendLogMessage(7, "请保证车速为零再体检");
                } else if (status == 3) {
                    activity.sendLogMessage(7, "识别甜橙盒子错误");
                } else if (status == 4) {
                    activity.sendLogMessage(7, "甜橙盒子返回体检失败");
                } else {
                    activity.sendLogMessage(7, "获取车辆状态数据异常");
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e, String message) {
        // Errors only show the library's message as a toast; nothing is logged to the screen and
        // no step is retried.
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }

}
