/*
 * Runs the bind screen's Bluetooth LE sequence: scan, connect, discover services, enable
 * notifications, send the device password, request the bind record, then save it through
 * BindHelper. The steps are chained by four local broadcast actions handled in MyBroadCast. Reply
 * packets are gathered by onPacketReceived and parsed on a Timer thread after a 100 ms quiet gap.
 * Each command arms a timeout on the shared static mainHandler that resends up to MAX_RETRY_COUNT
 * times and then disconnects. Progress and failures are reported by setting currentStep, sometimes
 * rewriting its error text, and posting a message with status text to handler.
 */
package com.fendafen.android.person.bind.ui;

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
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.BytesUtil;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.person.bind.helper.BindHelper;
import com.fendafen.android.person.bind.model.BindData;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.view.FendafenCircleProgressbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

/**
 * 绑定：扫描蓝牙、连接蓝牙的过程
 */
@SuppressLint("NewApi")
public class BindConnEquActivity extends BaseActivity {
    /**
     * Per-activity ProgressHandler that gets every status message; all posts use what 1, arg1 1,
     * arg2 1002, with the status text as obj.
     */
    Handler handler;
	/**
	 * Retry-then-fail runnables posted on mainHandler; a matching reply removes them, and so does
	 * onDestroy.
	 */
	private Runnable infoTimeoutTask;
	private Runnable passwordTimeoutTask;

    View firstLayout,secondLayout;
	Button connectButton, retryButton;//连接蓝牙、重新连接
	FendafenCircleProgressbar connectProgressbar;
	TextView progressInfoView;

	/**
	 * Null until connectDevice opens a connection, and null again after disconnectGatt.
	 */
	BluetoothGatt gatt;

	BluetoothAdapter bluetoothAdapter;
	BluetoothAdapter.LeScanCallback leScanCallback;//扫描蓝牙回调
    /**
     * Set on every failure path and cleared only once bind data has been saved.
     */
    public boolean hasError;
	public boolean bindDataSaved;//是否保存了绑定数据
	BindStep currentStep;

	/**
	 * Dispatches the four step actions. Each branch first returns if the activity is already
	 * destroyed, because the receiver holds a direct reference to it.
	 */
	public static class MyBroadCast extends BroadcastReceiver {
		final BindConnEquActivity activity;

		public MyBroadCast(BindConnEquActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("BindConnEquActivity_has_matched")) {
				if (activity.isDestroyed())
					return;
				activity.requestBluetoothInfo();
			} else if (action.equals("BindConnEquActivity_start_connect")) {
				if (activity.isDestroyed())
					return;
				activity.currentStep = BindStep.STEPCONNECT;
				activity.handler
						.obtainMessage(
								1,
								1,
								1002,
								"开始连接设备").sendToTarget();
				activity.connectDevice();
			} else if (action.equals("BindConnEquActivity_has_connected")) {
				if (activity.isDestroyed())
					return;
				activity.discoverServices();
			} else if (action.equals("BindConnEquActivity_set_notify")) {
				Logger.info("czx", "打开通知使能开关");
				if (activity.isDestroyed())
					return;
				// Any exception here, including a missing service or characteristic in
				// setNotifyEnabled, fails the connect step and drops the connection instead of
				// sending the password.
				try {
					activity.setNotifyEnabled(true);
					// Leaves 500 ms for the descriptor write before the password command follows;
					// this blocks the receiver's main-thread callback for that time.
					Thread.sleep(500);
				} catch (Exception e) {
					activity.hasError = true;
					activity.currentStep.setMsg4Erro("打开通知使能失败");
					activity.currentStep = BindStep.STEPCONNECT;
					activity.disconnectGatt();
					activity.handler
							.obtainMessage(
									1,
									1,
									1002,
									"连接设备失败")
							.sendToTarget();
					e.printStackTrace();
					return;
				}
				activity.sendPasswordCommand();
			}
		}
	}

	private BroadcastReceiver broadcastReceiver;

    BindData bindData;

	private BroadcastReceiver bluetoothStateReceiver;//监听蓝牙状态的广播
	private boolean enabledByApp;//由程序打开的蓝牙

	/**
	 * Static, so it is shared across instances; onDestroy removes this activity's runnables from
	 * it.
	 */
	static final Handler mainHandler = new Handler();
	private String guid;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

	@Override
    protected int getLayoutId(){
		return R.layout.activity_bind_conn_equ;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_bind;
	}

    @Override
    protected int getBackButtonTitleRes() {
        return R.string.previous_step;
    }

    @Override
    protected void initFields() {
        super.initFields();

        firstLayout=findViewById(R.id.ll_first);
        secondLayout=findViewById(R.id.ll_second);

        connectButton=(Button) findViewById(R.id.btn_conn_bt);
        // Stays disabled until Bluetooth is known to be on; initBluetooth enables it at once when
        // the adapter is already on.
        connectButton.setEnabled(false);
        retryButton=(Button) findViewById(R.id.btn_retry);
        connectProgressbar=(FendafenCircleProgressbar) findViewById(R.id.progressbar_conn);
        connectProgressbar.setShowDigit(true);
        connectProgressbar.setMax(100);
        progressInfoView=(TextView) findViewById(R.id.tv_progress_info);

        receivedPackets = new ArrayList<>();

        bindData = BindHelper.loadBindData();

        // Daemon timer thread that runs handleReceivedData after a lull in packets. The task made
        // here is never scheduled; onPacketReceived cancels it and replaces it.
        timer = new java.util.Timer(true);
        timerTask = new TimerTask() {
            public void run() {
                handleReceivedData();
            }
        };
        handler = new ProgressHandler(this);
    }

    @Override
    protected void onInitialized() {
        connectButton.setOnClickListener(new StartScanClickListener(this));
        retryButton.setOnClickListener(new ResetScanClickListener(this));
    }

	/**
	 * Besides the title, this loads equipment info, prepares Bluetooth and registers the step
	 * receiver. It relies on connectButton having been set in initFields.
	 */
	@Override
	protected void initTitleBar() {
        super.initTitleBar();
		BindHelper.updateStepIndicator(this, 5, 3);
        equipmentInfo = BindHelper.loadEquBtInfo();
        initBluetooth();

		broadcastReceiver = new MyBroadCast(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("BindConnEquActivity_has_matched");// 配对成功
		filter.addAction("BindConnEquActivity_start_connect");// 开始连接设备
		filter.addAction("BindConnEquActivity_has_connected");// 已经连接上设备
		filter.addAction("BindConnEquActivity_set_notify");// 可以开始初始化指令了，如打开通知使能开关、发送密码
		registerReceiver(broadcastReceiver, filter);
	}

	private void initBluetooth() {
		// 初始化蓝牙
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Logger.error(
					"czx",
					"手机系统版本太低，不支持ble，请使用Android 4.3以上的手机");
		} else {
			/**
			 * 初始化蓝牙4.0的adapter 4.0的adapter 只能用在Android 4.3或以上版本中
			 **/
			BluetoothManager bluetoothManager = (BluetoothManager) this
					.getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
			// An adapter that is off is switched on without asking. enabledByApp records whether
			// that request was accepted, so onDestroy turns Bluetooth off again only in that case.
			if (!bluetoothAdapter.isEnabled()) {
				// 蓝牙未打开
				boolean result = bluetoothAdapter.enable();//静默打开
				if (result) {
					if (bluetoothStateReceiver == null) {
						bluetoothStateReceiver = new BluetoothStateReceiver(this);
						this.registerReceiver(bluetoothStateReceiver, new IntentFilter(
								BluetoothAdapter.ACTION_STATE_CHANGED));
					}
				}
				this.enabledByApp = result;
			} else {
                connectButton.setEnabled(true);
			}

			// Built in both branches so that scanning can start once the adapter is up.
			leScanCallback = new DeviceScanCallback(this);
		}
	}

    /**
     * Nulling gatt makes the next connectDevice open a fresh connection instead of reusing the
     * closed one.
     */
    final void disconnectGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /**
     * 连接上扫描到的蓝牙设备
     */
    final void connectDevice() {
        if (bluetoothDevice == null) {
            Logger.debug("czx", "mDevice==" + bluetoothDevice);
        } else {
            Logger.info("czx", "开始连接");
            // An existing gatt is reconnected; otherwise a direct connection (autoConnect false)
            // is opened, and GattCallback receives its events.
            if (gatt != null) {
                gatt.connect();
            } else {
                gatt = bluetoothDevice.connectGatt(this, false,
                        new GattCallback(this));
            }
        }
    }

    final void discoverServices() {
        Logger.info("czx", "正在discoverServices");
        // Assumes gatt is set; this is reached from the connected broadcast.
        gatt.discoverServices();
    }

    /**
     * 打开、关闭蓝牙模块发过来的通知。
     */
    private void setNotifyEnabled(boolean enable) {
        UUID service = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
        UUID character = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
        UUID descriptorUUID = UUID
                .fromString("00002902-0000-1000-8000-00805F9B34FB");

        BluetoothGattCharacteristic characteristic = gatt.getService(service)
                .getCharacteristic(character);
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(descriptorUUID);

        if (enable) {
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor
                    .setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        // Writing the standard Client Characteristic Configuration descriptor is what makes the
        // peripheral push notifications; setCharacteristicNotification alone only enables delivery
        // on the phone.
        gatt.setCharacteristicNotification(characteristic, enable);
        gatt.writeDescriptor(descriptor);
    }

    //命令重发次数
    final static int MAX_RETRY_COUNT = 2;
	/**
	 * Each counter allows MAX_RETRY_COUNT resends, so a command goes out at most three times. For
	 * example, the password is sent at 0 s, 1.5 s and 3 s, and fails at 4.5 s.
	 */
	int passwordRetryCount, infoRetryCount;
    /**
     * 发送获取设备绑定码的命令
     * */
    final void sendGetInfoCommand() {
        currentStep = BindStep.STEPGETINFO;
        handler.obtainMessage(
				1,
				1,
				1002,
				"获取设备信息").sendToTarget();
        Logger.info("czx", "发送获取设备绑定码命令");
		// The payload is a fixed 50-byte buffer: the user name bytes in the default charset at the
		// front, with the rest left zero.
		byte[] prefix = {0x10,0x21};
		byte[] data = new byte[50];
		String userAccount=app.getUserInfo().getUserName();//当前用户名
		ByteUtils.copyBytes(data, 0, userAccount.getBytes(), 0, userAccount.getBytes().length);
		BytesUtil.sendCommand(gatt, prefix, data);
		// Created once and posted again on each send. A timeout resends and counts; after two
		// resends it fails the info step and disconnects.
		if (infoTimeoutTask == null) {
			infoTimeoutTask = new Runnable() {
				@Override
				public void run() {
					if (infoRetryCount < MAX_RETRY_COUNT) {
						sendGetInfoCommand();
						infoRetryCount++;
					} else {
						hasError = true;
						currentStep
								.setMsg4Erro("设备无响应，获取蓝牙信息失败");
						currentStep = BindStep.STEPGETINFO;
						disconnectGatt();
						handler.obtainMessage(1,
                                1,
                                1002, "").sendToTarget();
					}
				}
			};
        }
        mainHandler.postDelayed(infoTimeoutTask, 15000);//最多等待15秒
    }

    /**
	 * 发送密码
	 */
	final void sendPasswordCommand() {
		// The write goes out on a background thread, while the timeout is armed on the calling
		// thread.
		new Thread() {
			@Override
			public void run() {
				byte[] prefix = {0x10, 0x2f};
				// Uses equipmentInfo loaded in initTitleBar. The password is sent at its own
				// length, unlike the fixed 50-byte info payload.
				byte[] pwdData = equipmentInfo.getBtpassword().getBytes();
				byte[] data = new byte[pwdData.length];
				ByteUtils.copyBytes(data, 0, pwdData, 0, pwdData.length);
				Logger.info("czx",
						"发送密码");
				BytesUtil.sendCommand(gatt, prefix, data);
			}
		}.start();
		// Any earlier timeout is removed first so only one password timer is pending; a resend
		// made from inside the timeout replaces itself this way.
		if (passwordTimeoutTask != null) {
			mainHandler.removeCallbacks(passwordTimeoutTask);
		}
		passwordTimeoutTask = new Runnable() {
			@Override
			public void run() {
				if (passwordRetryCount < MAX_RETRY_COUNT) {
					sendPasswordCommand();
					passwordRetryCount++;
				} else {
					hasError = true;
					currentStep.setMsg4Erro("设备无响应，发送密码失败");
					currentStep = BindStep.STEPCONNECT;
					disconnectGatt();
					handler.obtainMessage(1,
                            1,
                            1002, "").sendToTarget();
				}
			}
		};
		mainHandler.postDelayed(passwordTimeoutTask, 1500);//最多等待1.5秒
	}

	private List<byte[]> receivedPackets;
	private java.util.Timer timer;
	private TimerTask timerTask;//用于观察发过来的数据是否全部收到；超过100ms没收到就认为数据收齐了

	/**
	 * Debounces reply packets: each arrival cancels the pending task and schedules a new one,
	 * because a cancelled TimerTask cannot be scheduled again. Packets 40 ms apart are merged, and
	 * processing starts 100 ms after the last one.
	 */
	void onPacketReceived(byte[] value) {
		receivedPackets.add(value);

		// 等待后续数据到来，由定时任务处理
		timerTask.cancel();
		timerTask = new TimerTask() {
			public void run() {
				handleReceivedData();
			}
		};
		timer.schedule(timerTask, 100); //100毫秒内不收到新数据就处理当前这包
	}

	/**
	 * 处理从蓝牙模块发来的数据，根据各数据包的状态以及命令类型，作处理和相应。
	 */
	final void handleReceivedData() {
		// Runs on the Timer thread; every packet since the last lull is merged into one reply.
		byte[] allBytes = BytesUtil.mergePackets(receivedPackets);
		receivedPackets.clear();// 处理完了就要清空掉
		int[] rawData = BytesUtil.toIntArray(allBytes);
		Logger.info("czx", "接收到的数据：" + ByteUtils.bytesToSpacedHex(ByteUtils.intsToBytes(rawData)));
		handleResponse(rawData);
	}

	/**
	 * 针对设备发来的命令作出相应
	 */
	private void handleResponse(int[] rawData) {
		// Replies are told apart by the two command bytes at offsets 10 and 11, which match the
		// prefixes the send methods use.
		if (rawData == null) {
			return;// 不继续
		} else if (rawData[10] == 0x10 && rawData[11] == 0x21) {
			// Stops the info retry loop now that a reply has come.
			if (infoTimeoutTask != null) {
				mainHandler.removeCallbacks(infoTimeoutTask);
			}
			currentStep = BindStep.STEPGETINFO;

			handler.obtainMessage(
					1,
					1,
					1002,
					"已获取到设备信息").sendToTarget();
			Logger.info("czx", "已获取设备绑定码命令");
			// Fixed layout: GUID at 17 (16 bytes), createTime at 33 (4), authCode at 37 (32), VIN
			// at 69 (17) and engine number at 86 (10). The merged reply must therefore reach at
			// least 96 bytes.
			byte[] gudid = new byte[16];
			byte[] gudidByte = ByteUtils.intsToBytes(rawData);
			ByteUtils.copyBytes(gudid, 0, gudidByte, 17, 16);

			byte[] createTime = new byte[4];
			ByteUtils.copyBytes(createTime, 0, gudidByte, 33, 4);

			byte[] authCode = new byte[32];
			ByteUtils.copyBytes(authCode, 0, gudidByte, 37, 32);

			byte[] carVIN = new byte[17];
			ByteUtils.copyBytes(carVIN, 0, gudidByte, 69, 17);

			byte[] engineNo=new byte[10];
			ByteUtils.copyBytes(engineNo, 0, gudidByte, 86, 10);
			Logger.info("czx", "GUID：" + ByteUtils.bytesToHexUpper(gudid));
			Logger.info("czx", "createTime：" + ByteUtils.bytesToHexUpper(createTime));
			Logger.info("czx", "authCode：" + authCode.length + " bytes");
			Logger.info("czx", "carVIN：" + ByteUtils.bytesToHexUpper(carVIN));
			Logger.info("czx", "engineNo：" + ByteUtils.bytesToHexUpper(engineNo));

			//获得了绑定码，交由主线程保存
			final Intent intent=new Intent("BindConnEquActivity_bind_equipment");
			String guidBase64 = Base64.encodeBase64String(gudid);
			intent.putExtra("guid", guidBase64);
			String createTimeBase64 = Base64.encodeBase64String(createTime);
			intent.putExtra("createTime", createTimeBase64);
			String authCodeBase64 = Base64.encodeBase64String(authCode);
			intent.putExtra("authCode", authCodeBase64);
			String carVINBase64 = Base64.encodeBase64String(carVIN);
			intent.putExtra("carVIN", carVINBase64);
			String engineNoBase64 = Base64.encodeBase64String(engineNo);
			intent.putExtra("engineNo", engineNoBase64);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The activity may be gone by the time this runs.
					if (isDestroyed())
						return;
					currentStep = BindStep.STEPGETINFO;
					handler.obtainMessage(
							1,
							1,
							1002,
							"保存绑定数据")
							.sendToTarget();
					Logger.info("czx", "保存绑定数据");
					saveBindData(intent);
				}
			});
		} else if (rawData[10] == 0x10 && rawData[11] == 0x2f) {
			if (passwordTimeoutTask != null) {
				mainHandler.removeCallbacks(passwordTimeoutTask);
			}
			// Password success leads straight to the info request, so the order is always password
			// first, then bind info.
			if (AppUtils.isBluetoothSuccess(rawData)) {
				currentStep = BindStep.STEPCONNECT;
				handler.obtainMessage(
						1,
						1,
						1002,
						"密码验证通过")
						.sendToTarget();

				Logger.info("czx", "密码验证通过");
				sendGetInfoCommand();//发送获取绑定码命令，进行下一步
			} else {
				Logger.debug("bind", "密码错误");
				ToastUtils.showToast(getApplicationContext(),
						"密码错误");//Bluetooth password error
				// Fails the connect step and disconnects.
				onConnectError("密码错误");
			}
		}
	}

	/**
	 * 依据设备返回的信息，保存绑定数据
	 */
	private void saveBindData(Intent intent) {
		String createTimeBase64 = intent.getStringExtra("createTime");
		byte[] createTime = Base64.decodeBase64(createTimeBase64);
		String carVINBase64 = intent.getStringExtra("carVIN");
		byte[] carVIN = Base64.decodeBase64(carVINBase64);
		String engineNoBase64 = intent.getStringExtra("engineNo");
		byte[] engineNo = Base64.decodeBase64(engineNoBase64);

		//GUID
		String guidBase64 = intent.getStringExtra("guid");
		byte[] guidBytes = Base64.decodeBase64(guidBase64);
        // The GUID is stored as a hex string. createTime's four bytes are then read big-endian as
        // seconds; for example, 00 01 00 02 gives 65538.
        guid = ByteUtils.bytesToHex(guidBytes, false);

		//createTime
		long timeInSecond = (createTime[0] << 24) & 0xFFFFFFFF
				| (createTime[1] << 16) & 0xFFFFFFL
				| (createTime[2] << 8) & 0xFFFFL | (createTime[3] & 0xFF);

        //authCode
        String authCode = intent.getStringExtra("authCode");

		//CAR VIN
		String carVINString = new String(carVIN).trim();
		//ENGINE NO
		String engineNoString = new String(engineNo).trim();

        // authCode is saved still Base64-encoded, while VIN and engine number are decoded to text
        // and trimmed of spaces and zero-byte padding.
        bindData.setUserAccount(app.getUserInfo().getUserName());
		bindData.setGuid(guid);
		bindData.setCreateTime(timeInSecond+"");
		bindData.setAuthCode(authCode);
		bindData.setCarVIN(carVINString);
		bindData.setEngineNo(engineNoString);
		BindHelper.saveBindData(bindData);

        // Success path: clears hasError and marks bindDataSaved before reporting.
        currentStep = BindStep.STEPGETINFO;
        hasError = false;
        bindDataSaved = true;

		handler.obtainMessage(1, 1, 1002,
				"获取设备信息成功").sendToTarget();
	}

	EquBTInfo equipmentInfo;
	BluetoothDevice bluetoothDevice;

    /**
     * 向服务端请求蓝牙模块信息
     * */
	final void requestBluetoothInfo() {
		// Without a scanned device nothing is requested; only a debug line is logged.
		if (bluetoothDevice == null) {
			Logger.debug("czx", "mDevice==" + bluetoothDevice);
		} else {
			Map<String, String> params = new HashMap<>();
			// The device's advertised name is the lookup key, and EquInfoCallback handles the
			// reply.
			params.put("btName", bluetoothDevice.getName());
            apiClient.request(
					ServerConfig.getIntfUrl("/carBind/getBluetoothInfo"),
					new Req(params), new EquInfoCallback(this));
		}
	}

    /**
     * Shared failure path: the message becomes both STEPCONNECT's error text and the status text.
     */
    void onConnectError(String errorMsg) {
        hasError = true;
        currentStep = BindStep.STEPCONNECT;
        currentStep.setMsg4Erro(errorMsg);
        disconnectGatt();
        handler.obtainMessage(1, 1, 1002, errorMsg).sendToTarget();
    }

	/**
	 * Stops the scan and closes GATT, then unregisters the receivers and stops the packet timer.
	 * It also drops pending timeouts and turns Bluetooth off only if this screen turned it on.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null) {
			// 停止搜索设备
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
		gatt = null;

		// broadcastReceiver is registered in initTitleBar, so this assumes that method ran.
		unregisterReceiver(broadcastReceiver);
		if (bluetoothStateReceiver != null) {
			this.unregisterReceiver(bluetoothStateReceiver);
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (passwordTimeoutTask != null) {
			mainHandler.removeCallbacks(passwordTimeoutTask);
		}
		if (infoTimeoutTask != null) {
			mainHandler.removeCallbacks(infoTimeoutTask);
		}
		if (pendingTask != null) {
			mainHandler.removeCallbacks(pendingTask);
		}

		disableBluetoothIfEnabled();
	}

	/**
	 * 跳进匹配车辆页面。
	 * */
	final void navigateToMatchCar() {
		// Opens the match screen, returns RESULT_OK with finish=true to the caller, then closes
		// this one.
		Intent intent = new Intent(this, BindMatchCarActivity.class);
		startActivity(intent);
		super.overridePendingTransition(R.anim.slide_in_right2left,
				R.anim.slide_out_none);
		Intent data = new Intent();
		data.putExtra("finish", true);
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	Runnable pendingTask;

	private void disableBluetoothIfEnabled() {
		// Only undoes an enable that this screen made in initBluetooth.
		if (this.enabledByApp) {
			if (bluetoothAdapter != null) {
				bluetoothAdapter.disable();
			}
		}
	}
}
