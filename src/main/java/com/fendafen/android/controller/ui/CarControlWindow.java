/*
 * Shows a full-screen bottom popup of car control buttons and carries each command from tap to
 * server. Each call to show() resets every button to disabled and, when a network and a bound car
 * exist, loads a car snapshot through OnlineStatusCallback. That callback may call loadCommands(),
 * whose callback chain fills commandMap and enabledStates and then calls refreshButtons(). A click
 * looks up the tapped view's ControlItem, picks an off, on or toggle mode from the view id, and
 * then either hands off to the interceptor or sends the command through CarControlHelper. The
 * PopupWindow is static and shared; the inflated view and its listeners belong to this object.
 */
package com.fendafen.android.controller.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.observer.network.NetworkListener;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.ShieldAnimator;
import com.fendafen.android.controller.helper.CarControlHelper;
import com.fendafen.android.controller.helper.ControlItem;
import com.fendafen.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CarControlWindow implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static, so it outlives any one window object; dismiss() nulls it and the next initPopup()
     * builds a new one.
     */
    private static PopupWindow popupWindow;
    /**
     * Inflated on this object's first initPopup() call and reused afterwards, so the view lookups
     * and the dialog creation inside that block run once.
     */
    private View popupView;
    LoadingDialog loadingDialog;

    /**
     * Maps a button's view id to its ControlItem. CommandListCallback replaces it as a whole, and
     * onClick() reads the command's bit index from it.
     */
    SparseArray<ControlItem> commandMap = new SparseArray<>();
    /**
     * Messages keyed by a result code; the entry keyed by errorCode is put at class load, when
     * errorCode still holds its default 0.
     */
    static Map<Integer, String> errorMessages = new HashMap<>();
    public static int errorCode;

    static {
        errorMessages.put(4, "爱车点火期间不能执行控制命令！");
        errorMessages.put(errorCode, "执行失败");
        errorMessages.put(2, "执行失败");
        errorMessages.put(3, "执行失败");
    }

    private NetworkListener connectionListener = new PopupRefreshListener(this);
    TextView infoText;
    private View gohomeButton;
    private View whistleButton;
    private View findCarButton;
    private View openDoorButton;
    private View closeDoorButton;
    View shieldView;
    View collisionView;
    private CommandInterceptor interceptor;
    /**
     * Per-button enabled flags keyed by view id, built from the command list. refreshButtons()
     * works on a clone, so its overrides never change the stored flags.
     */
    SparseBooleanArray enabledStates;
    ShieldAnimator shieldAnimator;
    /**
     * Set by OnlineStatusCallback from the snapshot. With onlineState it decides whether the
     * collision button is enabled.
     */
    boolean isDriving;
    String onlineState;
    private ControlItem currentCommand;
    /**
     * Holds "-1" until a send succeeds; CommandSendCallbackImpl then stores the id the server
     * returned.
     */
    String lastCommandId = "-1";
    String commandLabel;
    CarControlHelper carControlHelper;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class; callbacks
     * post here before touching views.
     */
    static final Handler mainHandler = new Handler();
    Context context;

    /**
     * Mode byte sent with each command: 0 off, 1 on, 2 toggle.
     */
    private final int commandOn = 1;
    private final int commandOff = 0;
    private final int commandToggle = 2;

    /**
     * Messages keyed by the code a failed send reports: -1, -2 or 500.
     */
    static Map<Integer, String> sendErrorMessages = new HashMap<>();

    static {
        sendErrorMessages.put(-1, "命令发送超时");
        sendErrorMessages.put(500, "发送失败");
        sendErrorMessages.put(-2, "发送失败");
    }

    public CarControlWindow(Context context) {
        this.context = context;
        this.carControlHelper = new CarControlHelper();
    }

    public void setInterceptor(CommandInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Calls initPopup() on every call, so state resets even when the popup is already up. The
     * listener is added and the popup placed only when it is not showing, which pairs with the
     * removal in dismiss().
     */
    public void show(View view) {
        initPopup(this.context);
        if (!popupWindow.isShowing()) {
            Application.getInstance().getMapManager().addListener(connectionListener);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Always resets the shield, the info text and every button to disabled before deciding what to
     * load. PopupRefreshListener also runs it on each network change.
     */
    void initPopup(Context context) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.layout_tab_control, null);
            popupView.findViewById(R.id.close).setOnClickListener(new DismissClickListener(this));

            infoText = ((TextView) popupView.findViewById(R.id.tv_info));

            gohomeButton = popupView.findViewById(R.id.nc_gohome);
            whistleButton = popupView.findViewById(R.id.nc_whistle);
            findCarButton = popupView.findViewById(R.id.nc_find_car);

            openDoorButton = popupView.findViewById(R.id.nc_opendoor);
            closeDoorButton = popupView.findViewById(R.id.nc_closedoor);

            shieldView = popupView.findViewById(R.id.img_shield);
            collisionView = popupView.findViewById(R.id.nc_collision);

            popupWindow.setContentView(popupView);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            loadingDialog = LoadingDialog.create(this.context);
            loadingDialog.setMessage("正在处理");
        }

        // Cleared before the snapshot arrives; OnlineStatusCallback enables or activates them for
        // states 1 and 2.
        shieldView.setEnabled(false);
        infoText.setEnabled(false);
        if (!Application.getInstance().hasBoundCar()) {
            infoText.setText("请先绑定车辆");
        } else {
            infoText.setText("爱车处于离线状态");
        }

        disableAllButtons();

        // Network type 0 only shows a toast, so every button stays disabled and nothing is loaded.
        if (Application.getInstance().getNetworkType() == 0) {
            ToastUtils.showToast(this.context, "请先打开网络Wi-Fi或者移动网络");
        } else if (Application.getInstance().hasBoundCar()) {
            findCarButton.setEnabled(true);
            findCarButton.setOnTouchListener(this);
            findCarButton.setOnClickListener(new GoMapClickListener(this));
            loadingDialog.show();
            this.carControlHelper.loadCarSnap(new OnlineStatusCallback(this));
        } else {
            findCarButton.setOnClickListener(null);
            findCarButton.setOnTouchListener(null);
            findCarButton.setEnabled(false);
        }
    }

    /**
     * CommandCallback posts the gate outcome to mainHandler as GateConnectedRunnable or
     * GateFailedRunnable.
     */
    final void loadCommands() {
        this.carControlHelper.connectGate(new CommandCallback(this));
    }

    /**
     * Applies each view-id/flag pair to the popup view; a null map does nothing. Find-car and
     * collision get their own click listeners and keep the touch-scale listener only while
     * enabled. Every other id found in the view gets this object as its click and touch listener,
     * so onClick() handles it.
     */
    private void applyStates(SparseBooleanArray states) {
        if (states != null) {
            for (int i = 0; i < states.size(); i++) {
                int resId = states.keyAt(i);
                boolean enabled = states.get(resId);
                View view = popupView.findViewById(resId);
                if (R.id.nc_find_car == resId) {
                    view.setEnabled(enabled);
                    view.setOnTouchListener(enabled ? this : null);
                    view.setOnClickListener(new FindCarClickListener(this));
                } else if (R.id.nc_collision == resId) {
                    view.setEnabled(enabled);
                    view.setOnTouchListener(enabled ? this : null);
                    view.setOnClickListener(new CollisionClickListener(this));
                } else if (view != null) {
                    view.setOnClickListener(this);
                    view.setOnTouchListener(this);
                    view.setEnabled(enabled);
                }
            }
        }
    }


    /**
     * Passes every known button id with false to applyStates(), which also attaches listeners, so
     * the buttons are already wired when they are enabled later.
     */
    private void disableAllButtons() {
        SparseBooleanArray states = new SparseBooleanArray();
        states.put(R.id.nc_gohome, false);
        states.put(R.id.nc_whistle, false);
        states.put(R.id.nc_find_car, false);
        states.put(R.id.nc_opendoor, false);
        states.put(R.id.nc_closedoor, false);
        states.put(R.id.nc_gohome, false);
        states.put(R.id.nc_collision, false);
        applyStates(states);
    }

    /**
     * Disconnects the helper and hides the dialog even when no popup exists, and returns false in
     * that case. Otherwise it dismisses the popup, clears the shared field, unregisters the
     * network listener and returns true.
     */
    public boolean dismiss() {
        this.carControlHelper.disconnect();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (popupWindow == null) {
            return false;
        }

        popupWindow.dismiss();
        popupWindow = null;
        Application.getInstance().getMapManager().removeListener(connectionListener);
        return true;
    }

    /**
     * Sends only when the tapped view has a ControlItem and its id maps to a mode. For example,
     * close-door with bit index 3 sends (3, 1). currentCommand is kept so that retryCommand() can
     * resend it.
     */
    @Override
    public void onClick(View v) {
        this.currentCommand = commandMap.get(v.getId());
        byte commandId;
        if (this.currentCommand != null) {
            // Narrowed to a byte, so a bit index of 255 wraps to -1 and is treated as no command.
            commandId = (byte) this.currentCommand.getBitIndex();
        } else {
            commandId = -1;
        }

        int mode = -1;
        switch (v.getId()) {
            default:
                break;
            case R.id.nc_opendoor:
                mode = commandOff;
                break;

            case R.id.nc_closedoor:
                mode = commandOn;
                break;

            case R.id.nc_gohome:
                mode = commandToggle;
                break;

            case R.id.nc_whistle:
                mode = commandOn;
                break;
        }

        if (commandId != -1 && mode != -1) {
            commandLabel = ((TextView) v).getText().toString();
            CommandSendCallbackImpl callback = new CommandSendCallbackImpl(this);
            // With an interceptor set, nothing is sent here; currentCommand stays held for
            // retryCommand() or cancelCommand().
            if (this.interceptor != null) {
                this.interceptor.intercept();
            } else {
                // Buttons are disabled while the command is in flight, so it can't be sent twice.
                disableAllButtons();
                this.loadingDialog.show();
                this.carControlHelper.sendControlCmd(commandId, (byte) mode, callback);
            }
        }
    }

    /**
     * Scales the view to 1.3x on press and back on release. Returning false lets the click still
     * fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(1.3f);
            v.setScaleY(1.3f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
        return false;
    }

    /**
     * Resends currentCommand using the same id-to-mode table as onClick(), keyed by the item's
     * resource id. currentCommand must be set before this is called.
     */
    public void retryCommand() {
        disableAllButtons();
        this.loadingDialog.show();
        byte commandId = (byte) currentCommand.getBitIndex();
        CommandSendCallbackImpl callback = new CommandSendCallbackImpl(this);
        int mode = -1;
        switch (currentCommand.getResId()) {
            case R.id.nc_opendoor:
                mode = 0;
                break;
            case R.id.nc_closedoor:
                mode = 1;
                break;
            case R.id.nc_gohome:
                mode = 2;
                break;
            case R.id.nc_whistle:
                mode = 1;
                break;
        }
        this.carControlHelper.sendControlCmd(commandId, (byte) mode, callback);
    }

    /**
     * Drops the command held for the interceptor; nothing is sent.
     */
    public void cancelCommand() {
        currentCommand = null;
    }

    public void onHidden() {

    }

    /**
     * Overrides find-car with whether a car is bound, and collision with online state 1 while not
     * driving. For example, onlineState "1" and isDriving false enable collision, while "2"
     * disables it. enabledStates must be set first, as CommandListCallback does.
     */
    final void refreshButtons() {
        SparseBooleanArray s = enabledStates.clone();
        s.put(R.id.nc_find_car, Application.getInstance().hasBoundCar());
        s.put(R.id.nc_collision, !TextUtils.isEmpty(onlineState) && 1 == Integer.parseInt(onlineState) && !isDriving);
        applyStates(s);
    }

}
