/*
 * Drives a BLE link from start to finish through broadcasts it sends to its own receiver.
 * enableBluetooth leads to onEnabled, and startScan lets LeScanListener pick a device that the
 * receiver then connects to. Service discovery in GattEventCallback triggers enabling
 * notifications and then onConnected. Notification chunks are buffered and, after a 150 ms quiet
 * gap, joined, checked against a trailing 2-byte CRC and passed to onDataReceived. Call
 * enableBluetooth before startScan, and call release once at the end.
 */
package com.fendafen.android.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.fendafen.android.base.BytesUtil;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@SuppressLint("NewApi") public class BluetoothClass{
	BluetoothCallback callback;
	private Context context;
	boolean connected;
	boolean scanning;
	BluetoothDevice device;
	private BluetoothGatt gatt;
	BluetoothAdapter adapter;
	BluetoothAdapter.LeScanCallback scanCallback;
	private MyBroadCast receiver;
	
	/**
	 * Custom actions sent with sendBroadcast and handled by MyBroadCast, which moves each step out
	 * of the BLE callback threads into the receiver.
	 */
	String serverDiscoveryAction = "BluetoothClass.SERVER_DISCOVERY";
	String sendSoftAction = "BluetoothClass.SEND_SOFT";
	String hasScanAction = "BluetoothClass.ACTION_HAS_SCAN";
	String enabledAction = "BluetoothClass.ACTION_ENABLED";
	Handler handler = new Handler();
	DelayCancelBLEScan stopScanTask = new DelayCancelBLEScan(this);
	
	private List<byte[]> receivedChunks;
	private Timer timer;
	private TimerTask timeoutTask;
	
	public BluetoothClass(Context context,BluetoothCallback callback) {
		this.context = new WeakReference<Context>(context).get();
		this.callback = callback;
		init();
	}
	
	private void init(){
		receivedChunks = new ArrayList<byte[]>();
		receiver = new MyBroadCast(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(serverDiscoveryAction);
		filter.addAction(sendSoftAction);
		filter.addAction(hasScanAction);
		filter.addAction(enabledAction);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// The receiver stays registered until release unregisters it.
		context.registerReceiver(receiver, filter);
		// A daemon timer thread runs the timeout tasks, so processReceivedData and onDataReceived
		// can run on this thread.
		timer = new Timer(true);
		timeoutTask = new TimerTask() {
			
			@Override
			public void run() {
				processReceivedData();
			}
		};	
	}
	
	
	public void disconnect(){
		connected = false;
		scanning = false;
		if(gatt != null){
			gatt.disconnect();
			gatt.close();
		}
		if(adapter != null){
			adapter.stopLeScan(scanCallback);
		}
		gatt = null;
		if(timeoutTask != null ){
			timeoutTask.cancel();
		}
		// A fresh task replaces the cancelled one, because a cancelled TimerTask cannot be
		// scheduled again.
		timeoutTask = new TimerTask() {
			
			@Override
			public void run() {
				processReceivedData();
			}
		};
	}
	/**
	 * 打开蓝牙
	 * @return true 手机支持ble，否则false
	 */
	public boolean enableBluetooth(){
		// BLE APIs need API 18 (4.3); older systems return false and leave adapter null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) { 
        	Logger.error("BluetoothClass", "手机系统版本太低，不支持ble，请使用Android 4.3以上的手机");
            return false;  
        }else{
        	BluetoothManager manager = (BluetoothManager) context
    				.getSystemService(Context.BLUETOOTH_SERVICE);
    		adapter = manager.getAdapter();
            if (adapter == null) {  
            	Logger.error("BluetoothClass", "手机不支持ble");
                return false;  
            }else {
            	// If Bluetooth is already on, onEnabled comes straight from the broadcast.
            	// Otherwise enable() starts it, and the ACTION_STATE_CHANGED handler sends the
            	// same action once the state is ON.
            	if (adapter.getState() == BluetoothAdapter.STATE_ON) {
            		sendAction(enabledAction);
				}else {
					adapter.enable();
				}
            	// scanCallback exists only after a successful call here, so startScan relies on
            	// enableBluetooth having returned true.
            	scanCallback = new LeScanListener(this);
            	Logger.error("BluetoothClass", "已开启蓝牙");
			}
        }
		return true;
	}
	
	/**
	 * 开始扫描
	 * @return 正在扫描时返回false
	 */
	public boolean startScan() {
		if(scanning){
			ToastUtils.showToast(context, "正在扫描设备，不要重复开启扫描");
			return false;
		}
		scanning = true;
		// startLeScan runs on a separate thread named "BLE"; the scanning flag is set at once,
		// before the scan starts.
		new Thread(new Runnable() {
			public void run() {
				adapter.startLeScan(scanCallback);
			}
		}, "BLE").start();
		return true;
	}
	
	@SuppressLint("DefaultLocale") public void connect() {
		Logger.warn("BluetoothClass", "Has scaned device");
		try {
			// Reuses an existing GATT object to reconnect. The first connection uses the device
			// that LeScanListener stored; if no device is set, the exception is caught and only
			// logged.
			if(gatt != null){
				gatt.connect();
			}else{
				gatt = device.connectGatt(context, false, new GattEventCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("BluetoothClass", "Can't find any devices!");
		}
	}
	
	public void setNotificationEnabled(boolean value){
		BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")).getCharacteristic(UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb"));
		// 0x2902 is the standard Client Characteristic Configuration descriptor, which is where a
		// peripheral reads its notification on/off switch.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"));
        if(value){  
        	descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {  
        	descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);  
        }  
        // Both steps are needed: the local flag routes notifications to onCharacteristicChanged,
        // and the descriptor write tells the device to send them.
        gatt.setCharacteristicNotification(characteristic, value); 
        gatt.writeDescriptor(descriptor);
	}
	
	/**
	 * 收到数据分包，150ms内无新分包则合并处理
	 */
	void onChunkReceived(byte[] chunk){
		receivedChunks.add(chunk);
		timeoutTask.cancel();
		timeoutTask = new TimerTask() {
			
			@Override
			public void run() {
				processReceivedData();
			}
		};
		// Each chunk pushes the deadline back. For chunks at 0, 50 and 120 ms, processing runs at
		// 270 ms with all three chunks.
		timer.schedule(timeoutTask, 150);
	}
	
	final void processReceivedData(){
        byte[] received = BytesUtil.concatChunks(receivedChunks);
        receivedChunks.clear();
        
        // The last two bytes are the CRC of the bytes before them. A 10-byte frame checks bytes
        // 0–7 against bytes 8 and 9. A frame shorter than 2 bytes throws
        // ArrayIndexOutOfBoundsException.
        byte[] revecivedCrc = new byte[]{ received[received.length-2], received[received.length-1] };
		byte[] crc = BytesUtil.checksum(received, received.length -2);
	
		String str = "";
		if (revecivedCrc[0] == crc[0] && revecivedCrc[1] == crc[1]) {
			for (int i = 0; i < received.length; i++) {
				// The hex dump is used only for logging and has no zero padding, so 0x0A appears
				// as "a".
				str += Integer.toHexString(received[i] & 0xFF )+",";
			}
			Logger.debug("bluetooth", "Hex str : ["+str+"]");
			// A frame that fails the CRC check is logged and dropped, and the callback is not
			// told.
			deliverData(received);
		}else {
			Logger.debug("bluetooth", "crc err");
		}
	}
	
	private void deliverData(byte[] data){
		callback.onDataReceived(data);
	}
	
	/**
	 * 描述：发送广播
	 */
	void sendAction(String action){
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}
	
	public boolean isBluetoothEnabled(){
		return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
	}
	
	public boolean isConnected(){
		return connected;
	}

	/**
	 * 释放资源立即调用
	 */
	public void release() {
		// Unlike disconnect, this also unregisters the receiver and cancels the timer, so the
		// instance cannot be used again.
		connected = false;
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
		if (adapter != null) {
			adapter.stopLeScan(scanCallback);
		}
		gatt = null;
		context.unregisterReceiver(receiver);
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * 描述：停止扫描
	 */
	public void stopScan(){
		scanning = false;
		if (adapter != null) {
			adapter.stopLeScan(scanCallback);
		}
	}
	
	/**
	 * 发送数据需调用此方法
	 */
	public void sendData(byte data[], byte crc[]) {
		// Uses the current gatt, which is null before connect and after disconnect or release.
		BytesUtil.writeData(gatt, data, crc);
	}

	static final class DelayCancelBLEScan implements Runnable{
		final BluetoothClass owner;

		DelayCancelBLEScan(BluetoothClass apiauto) {
			owner = apiauto;
		}

		@Override
		public void run() {
			owner.adapter.stopLeScan(owner.scanCallback);
		}
	}

	public static class MyBroadCast extends BroadcastReceiver{
		final BluetoothClass owner;
		
		public MyBroadCast(BluetoothClass apiauto) {
			owner = apiauto;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentAction = intent.getAction();
			// Only the transition to STATE_ON is handled; other state changes are ignored.
			if (intentAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				if(owner.adapter != null && owner.adapter.getState() == BluetoothAdapter.STATE_ON){
					owner.sendAction(owner.enabledAction);
				}
			}else if(intentAction.equals(owner.enabledAction)){
				owner.callback.onEnabled();
			}else if (intentAction.equals(owner.serverDiscoveryAction)) {
				// connected is set before notifications are turned on. The 100 ms and 200 ms
				// sleeps block the receiver thread around the descriptor write, and only then does
				// onConnected fire.
				owner.connected = true;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					owner.setNotificationEnabled(true);
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// Only InterruptedException is caught here.
					owner.callback.onError(e, "打开通知使能异常");
					e.printStackTrace();
					return;
				}
				owner.callback.onConnected();
			}else if (intentAction.equals(owner.sendSoftAction)) {
				// Processes the buffered chunks at once instead of waiting for the 150 ms timer.
				owner.processReceivedData();
			}else if(intentAction.equals(owner.hasScanAction)){
				owner.connect();
			}
		}
	}
}
