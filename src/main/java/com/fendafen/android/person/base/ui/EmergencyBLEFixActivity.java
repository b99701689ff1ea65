/*
 * Guides the user through a three-step emergency firmware repair of a device over Bluetooth LE,
 * with the Next button moving `step` from 1 to 3. Step 1 switches Bluetooth on and asks the server
 * for version data; `onFileReady` then stores the file path and command key and re-enables Next.
 * Step 2 fetches the device's Bluetooth info and starts the scan, after which connection and
 * protocol events arrive as local broadcasts handled by `MyBroadCast`. On service discovery it
 * enables notifications and sends the repair command, resending it every second under a 6 s
 * timeout. Reply fragments are merged after 200 ms of quiet, checked against a trailing CRC and
 * dispatched by `handleResponse`, which drives the auth-code exchange and then serves 1024-byte
 * firmware chunks until a verification reply reports success.
 */
package com.fendafen.android.person.base.ui;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.BytesUtil;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.person.base.model.FTP;
import com.fendafen.android.person.base.model.OSInfo;
import com.fendafen.android.person.base.service2.DeviceVersionRequest;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.CipherUtil;
import com.fendafen.android.util.FtpUtils;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.NetworkUtil;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

/**
 * NewApi is suppressed so the BLE calls compile, while `initBluetooth` checks the SDK level at
 * runtime before touching them.
 */
@SuppressLint("NewApi")
public class EmergencyBLEFixActivity extends BaseActivity implements
		View.OnClickListener
{
	
	TextView tvInfo;
	Button nextButton;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Created in `initBluetooth`; the same instance must be passed to `stopLeScan`, or the running
	 * scan is not stopped.
	 */
	BluetoothAdapter.LeScanCallback scanCallback;
	BluetoothDevice bluetoothDevice;
	EquBTInfo equBTInfo;
	private BluetoothGatt gatt;
	private View arrowView, dot1, dot2, dot3, line1, line2;
	ConfirmDialog dialog;
	/**
	 * Set on the first send so that a repeated service-discovery broadcast does not start a second
	 * timeout and resend chain.
	 */
	boolean cmdSent = false;
	/**
	 * The receiver filters on these same fields, and `handleResponse` broadcasts
	 * `sendAuthCodeAction` back to it, so the sender and the filter must keep matching values.
	 */
	String serverDiscoveryAction = "SERVER_DISCOVERY";
	String sendSoftAction = "SEND_SOFT";
	String hasScanAction = "HAS_SCAN";
	String sendAuthCodeAction = "SEND_AUTHCODE";
	String sendAuthCodeEquAction = "SEND_AUTHCODE_EQU";
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so posted runnables may touch views.
	 */
	Handler handler = new Handler();
	DelayCancelBLEScan delayCancelScan = new DelayCancelBLEScan(this);
	/**
	 * Posted 6 s before the first repair command; a successful 0x27 reply removes it, otherwise it
	 * stops the resend loop and offers the Bluetooth settings or cancel.
	 */
	Runnable timeoutRunnable = new Runnable()
	{
		
		@Override
		public void run()
		{
			Logger.debug("czx", "time out,cancel");
			handler.removeCallbacks(resendRunnable);
			showTextOnUi(tvInfo, "蓝牙信号不稳定");
			stopAnimation();
			dialog.setTitleText("蓝牙信号不稳定，请尝试如下操作");
			dialog.setMessageText("1、把蓝牙关闭再打开后再试\n2、重启手机后再试");
			dialog.setPositiveButton("去设置蓝牙",
					new BluetoothSettingsClickListener(EmergencyBLEFixActivity.this));
			dialog.setNegativeButton("取消", new FinishClickListener(EmergencyBLEFixActivity.this));
			if (!dialog.isShowing())
				dialog.show();
		}
	};
	
	/**
	 * Holds the fragments of one notification reply until `processReceivedPackets` merges them and
	 * clears the list.
	 */
	private List<byte[]> receivedPackets;
	private Timer timer;
	private TimerTask timerTask;
	private MyBroadCast receiver;
	/**
	 * Read from the file on the first chunk request and reused for every later chunk.
	 */
	private byte[] firmwareBytes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		receivedPackets = new ArrayList<byte[]>();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_fix_ble;
	}
	
	@Override
	protected int getTitleRes()
	{
		return R.string.title_emergency_ble_fix;
	}
	
	@Override
	public void initFields()
	{
		super.initFields();
		
		tvInfo = (TextView) findViewById(R.id.tv_info);
		nextButton = (Button) findViewById(R.id.btn_next);
		
		fixLoader = new DeviceVersionRequest(getApplicationContext(),
				new ObtainOsListener(this));
		
		dot1 = findViewById(R.id.dot1);
		dot2 = findViewById(R.id.dot2);
		dot3 = findViewById(R.id.dot3);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		arrowView = findViewById(R.id.img_arrow_two_up);
		
		// Assigns `step` and paints the indicator in one go, so the first Next press enters case
		// 1.
		updateStepIndicator(step = 1);
		
		// One dialog serves both the timeout and the error paths, and each path overwrites its
		// texts and buttons before showing it.
		dialog = new ConfirmDialogBuilder(this).create();
	}
	
	@Override
	public void onInitialized()
	{
		nextButton.setOnClickListener(this);
		
		receiver = new MyBroadCast(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(serverDiscoveryAction);
		filter.addAction(sendSoftAction);
		filter.addAction(hasScanAction);
		filter.addAction(sendAuthCodeAction);
		filter.addAction(sendAuthCodeEquAction);
		// Local registration means only in-process broadcasts arrive here; `onDestroy` unregisters
		// the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
		
		// A daemon timer, so its thread does not keep the process alive; reply processing runs on
		// that thread.
		timer = new Timer(true);
		// The first task gives `onPacketReceived` something to cancel on its first call.
		timerTask = new TimerTask()
		{
			
			@Override
			public void run()
			{
				processReceivedPackets();
			}
		};
	}
	
	private int step = -1;
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_next:
				// Case 1 prepares Bluetooth and the firmware file and leaves Next disabled until
				// `onFileReady`; case 2 starts the device lookup; case 3 finishes after success
				// has relabelled the button.
				switch (step)
				{
					case 1:
						step = 2;
						updateStepIndicator(step);
						setNextEnabled(false);
						if (initBluetooth())
						{
							// A network type of 0 is treated as no connection, and Next then stays
							// disabled.
							if (NetworkUtil
									.getNetworkType(getApplicationContext()) != 0)
							{
								showTextOnUi(tvInfo, "正在准备升级文件");
								
								// With a null guid no version request is made, so Next stays
								// disabled.
								String deviceId = app.getCarInfo().getGuid();
								if (deviceId != null)
									fixLoader.requestVersion(deviceId);
							}
							else
								showTextOnUi(tvInfo, "网络未打开");
						}
						break;
					case 2:
						step = 3;
						nextButton.setVisibility(Button.INVISIBLE);
						updateStepIndicator(step);
						startArrowAnimation();
						// The answer goes to `EquBTCallback`; `StartScanRunnable` reaches
						// `startScan` through that callback's activity.
						requestBleInfo(app.getCarInfo().getGuid());
						break;
					case 3:
						finish();
						break;
					
					default:
						break;
				}
				
				break;
			default:
				break;
		}
	}
	
	private void setNextEnabled(boolean enabled)
	{
		nextButton.setEnabled(enabled);
	}
	
	private boolean initBluetooth()
	{
		boolean result = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
			if (bluetoothAdapter == null)
			{
				showTextOnUi(tvInfo, "手机不支持ble");
			}
			else
			{
				// remembers whether bluetooth was off so that it can be switched off again on exit
				wasBluetoothEnabled = bluetoothAdapter.isEnabled() ? 1 : 0;
				// `enable()` is asynchronous and returns before the adapter is actually on.
				bluetoothAdapter.enable();
				scanCallback = new DeviceScanCallback(this);
				showTextOnUi(tvInfo, "已开启蓝牙");
				result = true;
			}
		}
		else
		{
			ToastUtils
					.showToast(getApplicationContext(), "手机系统版本太低，不支持ble，请使用Android 4.3以上的手机");
		}
		return result;
	}
	
	final boolean startScan()
	{
		showTextOnUi(tvInfo, "开始扫描...");
		// The scan is started on its own thread named "BLE"; `DelayCancelBLEScan` or `onDestroy`
		// stops it with the same callback.
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				bluetoothAdapter.startLeScan(scanCallback);
				
			}
		}, "BLE").start();
		// The scan stops after 20 s unless DeviceScanCallback finds the device first.
		handler.postDelayed(delayCancelScan, 20000);
		return true;
	}
	
	private void requestBleInfo(String guid)
	{
		Map param = new HashMap();
		param.put("guid", guid);
		apiClient.post(ServerConfig.getIntfUrl("/carBind/getBluetoothInfo"),
				new Req(param), new EquBTCallback(this));
	}
	
	/**
	 * Starts the scan once the bluetooth info of the device has been received.
	 */
	static class StartScanRunnable implements Runnable
	{
		final EquBTCallback callback;
		
		StartScanRunnable(EquBTCallback equbtcallback)
		{
			callback = equbtcallback;
		}
		
		@Override
		public void run()
		{
			callback.activity.startScan();
		}
	}
	
	final void stopAnimation()
	{
		arrowView.clearAnimation();
	}
	
	private void startArrowAnimation()
	{
		// Moves the arrow from one height below its place to one height above it every 2 s,
		// restarting until `stopAnimation` clears it.
		TranslateAnimation animation = new TranslateAnimation(0, 0, arrowView
				.getHeight(), -arrowView.getHeight());
		animation.setDuration(2000);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Integer.MAX_VALUE);
		animation.setRepeatMode(Animation.RESTART);
		arrowView.startAnimation(animation);
	}
	
	/**
	 * Posts through `runOnUiThread`, so callers on the GATT, timer or scan threads can update the
	 * label.
	 */
	void showTextOnUi(final TextView textView, final String text)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				textView.setText(text);
			}
		});
	}
	
	private String cmdKey;
	
	public void sendFixCommand()
	{
		// The payload is a 50-byte zero-padded field with "1" at index 0, so byte 0x31 followed by
		// 49 zeros, then the bytes of `cmdKey`. It is sent under tag 0x10 0x27, the same pair that
		// `handleResponse` matches in its reply; `cmdKey` comes from `onFileReady`, so this must
		// run after it.
		byte[] tag = new byte[]
		{ 0x10, 0x27 };
		byte[] guid = BytesUtil.toBytes(cmdKey);
		byte[] upgradeType = "1".getBytes();
		byte[] regex = new byte[50];
		ByteUtils.copyBytes(regex, 0, upgradeType, 0, upgradeType.length);
		byte[] datas = BytesUtil.concat(regex,guid);
		BytesUtil.writeCommand(gatt, tag, datas);
		cmdSent =true;
		// resent every second until the device answers
		handler.postDelayed(resendRunnable, 1000);
	}
	
	/**
	 * Calls `sendFixCommand`, which posts this runnable again, forming a 1 s loop that only the
	 * success branch, the timeout or `onDestroy` removes.
	 */
	Runnable resendRunnable = new Runnable()
	{
		
		@Override
		public void run()
		{
			Logger.debug("czx", "resendFixCMD");
			sendFixCommand();
		}
	};
	/**
	 * -1 means Bluetooth was never initialised, 0 means it was off, and 1 means it was on; only 0
	 * makes `onDestroy` switch it off.
	 */
	private int wasBluetoothEnabled = -1;
	
	@Override
	protected void onDestroy()
	{
		// Drops every pending resend, timeout and scan-stop post before the objects they use are
		// released below.
		handler.removeCallbacksAndMessages(null);
		if (gatt != null)
		{
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
		if (bluetoothAdapter != null)
		{
			// Needed because the delayed scan stop may just have been removed above.
			bluetoothAdapter.stopLeScan(scanCallback);
			if (bluetoothAdapter.isDiscovering())
				bluetoothAdapter.cancelDiscovery();
			
			if (wasBluetoothEnabled == 0)
			{
				if (bluetoothAdapter.isEnabled())
					bluetoothAdapter.disable();
			}
			bluetoothAdapter = null;
		}
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		if (timer != null)
		{
			// Cancelling the timer also discards a pending reply-processing task.
			timer.cancel();
			timer = null;
		}
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Step n marks dots 1 to n, and the lines between them, as finished; -1 and unknown values
	 * reset all five views.
	 */
	private void updateStepIndicator(int step)
	{
		switch (step)
		{
			case 1:
				dot1.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
				line1.setBackgroundResource(R.drawable.bind_shape_rectangle_step_unfinish);
				dot2.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
				line2.setBackgroundResource(R.drawable.bind_shape_rectangle_step_unfinish);
				dot3.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
				break;
			case 2:
				dot1.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
				line1.setBackgroundResource(R.drawable.bind_shape_rectangle_step_finish);
				dot2.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
				line2.setBackgroundResource(R.drawable.bind_shape_rectangle_step_unfinish);
				dot3.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
				break;
			case 3:
				dot1.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
				line1.setBackgroundResource(R.drawable.bind_shape_rectangle_step_finish);
				dot2.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
				line2.setBackgroundResource(R.drawable.bind_shape_rectangle_step_finish);
				dot3.setBackgroundResource(R.drawable.bind_shape_circle_step_finish);
				break;
			case -1:
			default:
				dot1.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
				line1.setBackgroundResource(R.drawable.bind_shape_rectangle_step_unfinish);
				dot2.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
				line2.setBackgroundResource(R.drawable.bind_shape_rectangle_step_unfinish);
				dot3.setBackgroundResource(R.drawable.bind_shape_circle_step_unfinish);
				break;
		}
	}
	
	private String filePath;
	private DeviceVersionRequest fixLoader;
	String downloadDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/fendafen/" + "downloads";
	OSInfo osInfo;
	
	/**
	 * The remote name joins `ftp.getPath()` and the file name directly, so "/os/" plus "fw.bin"
	 * gives "/os/fw.bin". Without FTP data nothing is downloaded, and the result goes to
	 * `OsDownloadCallback` with the request.
	 */
	void downloadFirmware(OSInfo request)
	{
		FTP ftp = request.getFtp();
		String fileName = request.getFileName();
		
		if (ftp != null)
		{
			String ip = ftp.getIp();
			String port = ftp.getPort();
			String user = ftp.getAccount();
			String pass = ftp.getPassword();
			String remoteFilename = ftp.getPath() + fileName;
			FtpUtils.startDownload(ip, port, user, pass, remoteFilename,
					downloadDir, new OsDownloadCallback(this, request));
		}
		
	}
	
	/**
	 * Sets the TextView directly rather than through `showTextOnUi`, so it must be called on the
	 * main thread; it saves the `osInfo` field, not a parameter.
	 */
	void onFileReady(String filePath, String cmdKey)
	{
		this.filePath = filePath;
		this.cmdKey = cmdKey;
		settings.setOsInfo(osInfo);
		tvInfo.setText("已经准备好文件，请先点击下一步，然后插上设备");
		setNextEnabled(true);
	}
	
	/**
	 * An existing client is reconnected instead of opening a second one; otherwise `autoConnect`
	 * false asks for a direct connection. Exceptions, for example when `bluetoothDevice` is unset,
	 * are only logged.
	 */
	public void connectGatt()
	{
		
		Log.w("BLEFIX", "Has scanned device");
		try
		{
			if (gatt != null)
			{
				gatt.connect();
			}
			else
			{
				gatt = bluetoothDevice.connectGatt(this, false,
						new GattCallback(this));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.w("BLEFIX", "Can't find any devices!");
		}
	}
	
	/**
	 * Reports a lost bluetooth connection unless the activity is already gone.
	 */
	static class DisconnectedRunnable implements Runnable
	{
		final GattCallback callback;
		
		DisconnectedRunnable(GattCallback gattcallback)
		{
			callback = gattcallback;
		}
		
		@Override
		public void run()
		{
			// `isDestroyed` guards against showing text or a dialog for an activity that has
			// already gone.
			if (!callback.activity.isDestroyed())
			{
				callback.activity.showTextOnUi(callback.activity.tvInfo, "\u84DD\u7259\u5DF2\u65AD\u5F00\u8FDE\u63A5");
				callback.activity.showErrorDialog("\u84DD\u7259\u5DF2\u65AD\u5F00\u8FDE\u63A5");
			}
		}
	}
	
	/**
	 * Needs discovered services, because `getService` is dereferenced directly.
	 * `setCharacteristicNotification` only routes callbacks locally, so the client configuration
	 * descriptor 0x2902 must also be written before the device starts notifying.
	 */
	public void setNotification(boolean enable)
	{
		BluetoothGattCharacteristic characteristic = gatt.getService(
				UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"))
				.getCharacteristic(
						UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb"));
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(UUID
						.fromString("00002902-0000-1000-8000-00805F9B34FB"));
		if (enable)
			descriptor
					.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		else
			descriptor
					.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		gatt.setCharacteristicNotification(characteristic, enable);
		gatt.writeDescriptor(descriptor);
	}
	
	/**
	 * LocalBroadcastManager delivers on the main thread, so the sleeps below pause the UI.
	 */
	public class MyBroadCast extends BroadcastReceiver
	{
		final EmergencyBLEFixActivity activity;
		
		public MyBroadCast(EmergencyBLEFixActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(serverDiscoveryAction))
			{
				try
				{
					// The pauses before and after enabling notifications space out the descriptor
					// write and the command write, because a GATT operation started while another
					// is pending can fail.
					Thread.sleep(100);
					
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
				setNotification(true);
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				showTextOnUi(tvInfo, "已连接上设备，正在发送一个升级指令给设备...");
				
				
				if (!cmdSent)
				{
					// The timeout is armed before the first send, so it also covers the resends.
					handler.postDelayed(timeoutRunnable, 6000);
					Logger.debug("czx", "sendFixCMD");
					sendFixCommand();
					showTextOnUi(tvInfo, "指令发送成功");
				}
				
			}
			else if (action.equals(sendSoftAction))
			{
				
				showTextOnUi(tvInfo, "准备发送升级包...");
				
				// Processes whatever fragments are buffered at once instead of waiting for the 200
				// ms quiet period.
				processReceivedPackets();
				
			}
			else if (action.equals(hasScanAction))
			{
				connectGatt();
			}
			else if (action.equals(sendAuthCodeAction))
			{
				requestUpgradeCode(intent.getByteArrayExtra("authCode"),
						intent.getByteArrayExtra("guid"));
			}
			else if(action.equals(sendAuthCodeEquAction))
			{
				// The extra is a Base64 string that is decoded and written to the device as raw
				// bytes.
				sendEncryptedAuthCode(Base64.decodeBase64(intent.getStringExtra("authCode")));
			}
			
		}
		
	}
	
	/**
	 * Each call cancels the previous task and schedules a new one, because a cancelled TimerTask
	 * cannot be scheduled again. Fragments at 0, 50 and 120 ms are therefore processed once, at
	 * 320 ms.
	 */
	void onPacketReceived(byte[] data)
	{
		receivedPackets.add(data);
		// the packets are processed together once none arrived for 200 ms
		timerTask.cancel();
		timerTask = new TimerTask()
		{
			
			@Override
			public void run()
			{
				processReceivedPackets();
				
			}
		};
		timer.schedule(timerTask, 200);
	}
	
	/**
	 * Runs on the timer thread after the quiet period, or on the main thread for `sendSoftAction`.
	 */
	final void processReceivedPackets()
	{
		
		byte[] finalData = BytesUtil.merge(receivedPackets);
		
		receivedPackets.clear();
		int[] response = BytesUtil.toIntArray(finalData);
		String str = "Hex str : [";
		for (int h : response)
		{
			str += Integer.toHexString(h) + ",";
		}
		Logger.debug("bluetooth", str + "]");
		// A 70-byte frame gets a CRC over its first 68 bytes, which is compared with bytes 68 and
		// 69; two bytes or fewer are only logged.
		if (finalData.length > 2)
		{
			// the last two bytes carry the checksum of the rest
			byte[] realCrc = new byte[]
			{ finalData[finalData.length - 2], finalData[finalData.length - 1] };
			byte[] data = BytesUtil.crc16(finalData, finalData.length - 2);
			
			if ((realCrc[0] == data[0]) && (realCrc[1] == data[1]))
			{
				handleResponse(response, true);
			}
			else
			{
				Logger.debug("bluetooth", "crc err");
				// The reply is still dispatched when the CRC fails; only the 0x30 branch looks at
				// `isCrcOk`.
				handleResponse(response, false);
			}
		}
		else
		{
			Logger.debug("bluetooth", "finalData.length<2,crc失败");
		}
		
	}
	
	/**
	 * Bytes 10 and 11 select the reply type: 0x27 answers the repair command, 0x29 the encrypted
	 * code, 0x30 requests a chunk and 0x31 reports verification. Replies shorter than 12 values
	 * are ignored.
	 */
	private void handleResponse(int[] response, boolean isCrcOk)
	{
		if (response == null || response.length < 12)
			return;
		
		if (response[10] == 0x10 && response[11] == 0x30)
		{
			if (isCrcOk && response.length > 68)
			{
				showTextOnUi(tvInfo, "已收到获取蓝牙升级包请求...");
				// The chunk index is big-endian in bytes 67 and 68, so 0x00, 0x05 gives 5, the
				// chunk covering bytes 5120 to 6143.
				int count = (response[67] << 8) | response[68];
				showTextOnUi(tvInfo, "正在发送升级包...");
				sendFirmwarePacket(count);
			}
		}
		else if (response[10] == 0x10 && response[11] == 0x31)
		{
			if (response.length > 67 && AppUtils.isBluetoothSuccessAt(response, 67))
			{
				showTextOnUi(tvInfo, "升级包校验成功");
				onUpgradeSuccess();
			}
			else
			{
				showTextOnUi(tvInfo, "升级包校验失败");
				showErrorDialog("升级包校验失败");
			}
		}
		else if (response[10] == 0x10 && response[11] == 0x27)
		{
			// At least 39 values are needed because the auth code is read from indices 35 to 38.
			if (response.length >= 39 && AppUtils.isBluetoothSuccess(response))
			{
				Logger.debug("czx", "success ,cancel");
				handler.removeCallbacks(resendRunnable);
				handler.removeCallbacks(timeoutRunnable);
				showTextOnUi(tvInfo, "已获取设备校验码");
				// The 16-byte guid is copied from offset 19 and the 4-byte code from offset 35 of
				// the reply converted to bytes.
				byte[] guid = new byte[16];
				ByteUtils.copyBytes(guid, 0, ByteUtils.intsToBytes(response), 19, 16);
				byte[] authCode = new byte[4];
				ByteUtils.copyBytes(authCode, 0, ByteUtils.intsToBytes(response), 35, 4);
				// The codes are broadcast to this activity's own receiver, which runs
				// `requestUpgradeCode` on the main thread.
				Intent intent = new Intent(sendAuthCodeAction);
				intent.setPackage(getPackageName());
				System.out.println("guid : " + Arrays.toString(guid));
				System.out.println("guid : " + ByteUtils.bytesToHexUpper(guid));
				intent.putExtra("authCode", authCode);
				intent.putExtra("guid", guid);
				LocalBroadcastManager.getInstance(EmergencyBLEFixActivity.this).sendBroadcast(intent);
			}
			else
			{
				showTextOnUi(tvInfo, "获取设备校验码失败");
				showErrorDialog("获取设备校验码失败");
			}
			
		}
		else if (response[10] == 0x10 && response[11] == 0x29)
		{
			if(AppUtils.isBluetoothSuccess(response))
			{
				showTextOnUi(tvInfo, "设备校验成功,开始等待设备请求升级包");
			}
			else
			{
				showTextOnUi(tvInfo, "设备校验失败");
				showErrorDialog("设备校验失败");
			}
			
		}
	}
	
	private void onUpgradeSuccess()
	{
		Runnable r = new SuccessRunnable(this);
		// `SuccessRunnable` changes views, so it runs inline on the main looper and is posted to
		// `handler` from other threads.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			r.run();
		}
		else
		{
			handler.post(r);
		}
	}
	
	/**
	 * `step` is still 3 here, so a press on the re-shown button finishes the activity.
	 */
	static final class SuccessRunnable implements Runnable
	{
		final EmergencyBLEFixActivity activity;
		
		SuccessRunnable(EmergencyBLEFixActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void run()
		{
			activity.stopAnimation();
			activity.findViewById(R.id.layout_updating).setVisibility(
					View.GONE);
			activity.findViewById(R.id.img_ok).setVisibility(View.VISIBLE);
			activity.nextButton.setText("完成");
			activity.nextButton.setEnabled(true);
			activity.nextButton.setVisibility(Button.VISIBLE);
		}
	}
	
	/**
	 * Only the message and the positive button are replaced; any title left from an earlier use of
	 * the shared dialog stays.
	 */
	void showErrorDialog(String text)
	{
		stopAnimation();
		dialog.setMessageText(text);
		dialog.setPositiveButton(new FinishOnClickListener(this));
		if (!dialog.isShowing())
			dialog.show();
	}
	
	private void sendFirmwarePacket(int count)
	{
		if (firmwareBytes == null)
		{
			firmwareBytes = readFirmwareFile();
			showTextOnUi(tvInfo, "拆分文件成byte数据");
		}
		
		// With a 2500-byte file the valid indices are 0 to 2, and index 3 is rejected because 3072
		// ≥ 2500; the long cast keeps large indices from overflowing.
		if (firmwareBytes == null || count < 0
				|| (long) count * 1024 >= firmwareBytes.length)
		{
			Logger.debug("bluetooth", "packet index out of range : " + count);
			return;
		}
		
		int fid = count;
		showTextOnUi(tvInfo, "发送第" + (fid + 1) + "个包");
		
		int pkgLen = 1024;
		byte[] mLen = new byte[2];
		
		// only the last, possibly shorter packet carries its length; full packets send 0
		if ((count + 1) * 1024 >= firmwareBytes.length)
		{
			// For 2500 bytes and index 2, pkgLen is 452, sent as 0x01, 0xC4; a 2048-byte file at
			// index 1 sends 1024 as 0x04, 0x00.
			pkgLen = firmwareBytes.length - count * 1024;
			mLen[0] = (byte) ((pkgLen >> 8) & 0xff);
			mLen[1] = (byte) (pkgLen & 0xff);
			
		}
		else
		{
			mLen[0] = 0x00;
			mLen[1] = 0x00;
		}
		
		byte[] mCount = new byte[]
		{ (byte) ((count >> 8) & 0xff), (byte) (count & 0xff) };
		byte[] mData = new byte[pkgLen];
		ByteUtils.copyBytes(mData, 0, firmwareBytes, fid * 1024, pkgLen);
		// The layout is two zero bytes, a 2-byte length, a 2-byte index and then the data, for
		// example 00 00 01 C4 00 02 followed by 452 bytes.
		byte[] packet = BytesUtil.concat(new byte[]
		{ 0x00, 0x00 }, mLen, mCount, mData);
		BytesUtil.writeCommand(gatt, new byte[]
		{ 0x10, 0x30 }, packet);
		
	}
	
	/**
	 * Reads one byte at a time into a list, then narrows each 0–255 value to a signed byte with
	 * `byteValue`.
	 */
	private byte[] readFirmwareFile()
	{
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(new File(filePath));
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		List<Integer> temp = new ArrayList<Integer>();
		int bit;
		// a failed read is retried until the end of the file is reached
		while (true)
		{
			try
			{
				while ((bit = in.read()) != -1)
				{
					temp.add(bit);
					
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				continue;
			}
			break;
		}
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		byte[] temp_target = new byte[temp.size()];
		for (int i = 0; i < temp.size(); i++)
			temp_target[i] = temp.get(i).byteValue();
		return temp_target;
	}
	
	/**
	 * The 4-byte device code is encrypted with the Base64-decoded work key and sent as Base64 with
	 * the guid as upper-case hex; the server's answer goes to `BindAuthCallback`.
	 */
	private void requestUpgradeCode(byte[] authCode, byte[] guid)
	{
		byte[] authCode_enc = CipherUtil.encrypt(authCode, Base64.decodeBase64(
				app.getUserInfo().getWorkKey()));
		Map param = new HashMap();
		param.put("authCode", Base64.encodeBase64String(authCode_enc));
		param.put("guid", ByteUtils.bytesToHexUpper(guid));
		Req<Map> req = new Req<Map>(param);
		app.getApiClient().post(ServerConfig.getIntfUrl("/device/getCode4Upgrade"), req,
				new BindAuthCallback(this));
		
	}
	
	/**
	 * Writes under tag 0x10 0x29, which `handleResponse` expects to be answered with a 0x29 reply.
	 */
	private void sendEncryptedAuthCode(byte[] validCode_enc)
	{
		showTextOnUi(tvInfo, "发送加密后的校验码给设备");
		BytesUtil.writeCommand(gatt, new byte[]
		{ 0x10, 0x29 }, validCode_enc);
	}
	
	/**
	 * Posted 20 s after `startScan`; `onDestroy` removes it before clearing `bluetoothAdapter`, so
	 * it never runs on a null adapter.
	 */
	final class DelayCancelBLEScan implements Runnable
	{
		final EmergencyBLEFixActivity activity;
		
		DelayCancelBLEScan(EmergencyBLEFixActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void run()
		{
			activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
		}
	}
	
}
