/*
 * Runs the SMS-code login screen. Sending a code checks the phone number, asks ApiService to send
 * it, and disables the send button for a 60-second countdown driven by a Timer. Pressing login
 * runs the Saripaar validator over the annotated phone and code fields, and only on success is a
 * request built, with the code encrypted together with a random value and a timestamp, and posted
 * with LoginCallback. Building the request also stores phone and workKey on the fragment, and
 * LoginCallback reads both when the reply arrives.
 */
package com.fendafen.android.person.account.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.AppInfo;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.edittext.ClearableEditText;
import com.fendafen.android.person.account.model.UserReq;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.EncryptUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.baidu.receiver.PushReceiver;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;

public class QuickLoginFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Validator.ValidationListener {
    /**
     * The current countdown task, reset to null when the countdown ends or the fragment is
     * destroyed so the next send builds a fresh one.
     */
    TimerTask timerTask;
    /**
     * The Saripaar Validator reads these annotations: the phone, checked first, must be exactly 11
     * characters, then the code must be 4 to 8.
     */
    @Order(1)
    @Length(min = 11, max = 11, message = "请输入11位手机号码")
    private ClearableEditText phoneInput;
    @Order(2)
    @Length(min = 4, max = 8, message = "请输入至少4位验证码")
    private ClearableEditText authCodeInput;
    Button sendCodeButton;
    private Button loginButton;
    private CheckBox protocolCheckBox;
    private View protocolView;
    private Validator validator;
    Application app;
    private Timer timer;
    View rootView;
    LoadingDialog loadingDialog;
    /**
     * Set from the input by sendAuthCode and buildLoginRequest; LoginCallback copies it into the
     * login response.
     */
    String phone;
    /**
     * Base64 of the request's timestamp bytes followed by its random bytes, set by
     * encryptLoginData and read by LoginCallback after a successful login.
     */
    String workKey;


    /**
     * Posts to the UI thread so it can be called from network callbacks; hide keeps the dialog for
     * reuse, and onDestroy dismisses it.
     */
    void showLoading(final boolean show) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    loadingDialog.show();
                } else {
                    loadingDialog.hide();
                }
            }
        });
    }

    public static QuickLoginFragment newInstance(Bundle args) {
        QuickLoginFragment fragment = new QuickLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quicklogin, container, false);
        initViews();
        bindListeners();
        fillPhone();
        return rootView;
    }


    private void initViews() {
        app = Application.getInstance();
        protocolView = rootView.findViewById(R.id.tv_protocol);
        phoneInput = (ClearableEditText) rootView.findViewById(R.id.et_phone);
        authCodeInput = (ClearableEditText) rootView.findViewById(R.id.et_authcode);
        sendCodeButton = (Button) rootView.findViewById(R.id.btn_sendAuthCode);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        protocolCheckBox = (CheckBox) rootView.findViewById(R.id.cb_protocol);

        validator = new Validator(this);

        loadingDialog = LoadingDialog.create(rootView.getContext());
    }

    private void fillPhone() {
        String liveUserName = app.getUserInfo().getUserName();
        phoneInput.setText(liveUserName);
        phoneInput.requestFocus();
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        validator.setValidationListener(this);

        protocolCheckBox.setOnCheckedChangeListener(this);
        protocolView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendAuthCode:
                sendAuthCode();
                break;
            case R.id.tv_protocol:
                CommonWebViewHelper.open(getActivity(), ServerConfig.getH5Url("serviceRule.html"), false);
                break;
            case R.id.btn_login:
                // Login is not called here; it runs from onValidationSucceeded only if both fields
                // pass.
                validator.validate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        login();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown, which under the @Order annotations is the phone error
        // whenever the phone is invalid.
        ValidationError error = errors.get(0);
        String message = error.getCollatedErrorMessage(rootView.getContext());
        ToastUtils.showToast(rootView.getContext(), message);
    }

    private void sendAuthCode() {
        phone = phoneInput.getText().toString();
        // Checked by hand because the validator only runs on login; for example a 10-digit number
        // is rejected here and no countdown starts.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(rootView.getContext(), "请输入正确的手机号码");
            return;
        }
        ApiService apiService = ApiService.getInstance();
        apiService.sendVerificationCode(getActivity(), new SendAuthCodeCallback(this), phone, 1);

        //控制重复发送验证码
        sendCodeButton.setEnabled(false);
        // The Timer is created once and reused; true makes it a daemon thread so it does not keep
        // the process alive.
        if (timer == null) {
            timer = new Timer(true);
        }

        if (timerTask == null) {
            // Countdown trace: time starts at 60 and the first tick runs at once, showing 60; each
            // later tick shows one less, so 1 appears after 59 seconds and the tick at 60 seconds
            // sees 0, stops the task and re-enables the button. time is a one-element array so the
            // inner Runnable can decrement it.
            timerTask = new TimerTask() {
                final int time[] = {60};
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time[0] <= 0) {
                                // cancel() resolves to the enclosing TimerTask's method and stops
                                // further ticks, ticks that would otherwise run off the Timer's
                                // thread; clearing timerTask lets a later send build a new one.
                                cancel();
                                timerTask = null;
                                sendCodeButton.setText(R.string.btn_reSendAuthCode);
                                sendCodeButton.setEnabled(true);
                            } else {
                                sendCodeButton.setText(String.format("再次发送(%d)", time[0]));
                            }
                            time[0]--;
                        }
                    });
                }
            };
        }
        // Initial delay 0 and a period of 1000 ms give one tick per second starting now.
        timer.schedule(timerTask, 0, 1000);
    }

    private void login() {
        showLoading(true);
        UserReq userReq = buildLoginRequest();
        app.getApiClient().sendObject(ServerConfig.getIntfUrl("/account/directLogin"), userReq, new LoginCallback(this));
    }

    private UserReq buildLoginRequest() {
        // Read again here so the phone sent is what the field holds now, not the value taken by
        // sendAuthCode.
        phone = phoneInput.getText().toString();
        UserReq userReq = new UserReq();

        //device info
        AppInfo appInfo = new AppInfo();
        appInfo.setUuid(app.getPhoneDeviceId());
        appInfo.setBdUid(PushReceiver.getUserId());
        appInfo.setBdCid(PushReceiver.getChannelId());
        appInfo.setType(1);

        //account info
        UserDetailInfo accountInfo = new UserDetailInfo();
        accountInfo.setType(0);
        accountInfo.setUserAccount(phone);

        String authCode = authCodeInput.getText().toString();
        // The code travels only inside the encrypted block, Base64-encoded for the request.
        byte[] encryptedLoginData = encryptLoginData(authCode);
        String base64LoginData = Base64.encodeBase64String(encryptedLoginData);
        accountInfo.setLoginData(base64LoginData);
        accountInfo.setIsNewVerCode("Y");

        userReq.setAppInfo(appInfo);
        userReq.setAccountInfo(accountInfo);
        return userReq;
    }

    //构造登录请求信息
    private byte[] encryptLoginData(String authCode) {
        // Layout of the 32-byte block: bytes 0-7 random, 8-15 timestamp, 16-31 the code's bytes
        // padded with zeros. For the code 1234, bytes 16-19 hold its four bytes and 20-31 stay
        // zero.
        byte[] xorStrByte = new byte[32]; //32字节待加密票据

        //16字节keyIV,包括8字节的随机数与8字节的时间戳
        byte[] keyIV = new byte[16];
        byte[] rand8 = AppUtils.randomBytes(8);
        byte[] time8 = ByteUtils.longToBytes(System.currentTimeMillis());

        byte[] authCodeByte = authCode.getBytes();
        byte[] authCodeByte16 = new byte[16];
        // authCodeByte16 starts as all zeros, so a code shorter than 16 bytes ends up zero-padded.
        ByteUtils.copyBytes(authCodeByte16, 0, authCodeByte, 0, authCodeByte.length);

        //加密字符串:32字节，Keyiv(16字节) + 短信验证码(16字节)
        ByteUtils.copyBytes(keyIV, 0, rand8, 0, rand8.length);
        ByteUtils.copyBytes(keyIV, 8, time8, 0, time8.length);

        ByteUtils.copyBytes(xorStrByte, 0, keyIV, 0, keyIV.length);
        ByteUtils.copyBytes(xorStrByte, 16, authCodeByte16, 0, authCodeByte16.length);

        try {
            xorStrByte = EncryptUtils.encrypt(getActivity(), xorStrByte);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //workKey由timestamp(8字节）+ rand(8字节)组装
        byte[] workKeyBytes = new byte[16];
        // The work key reuses the block's random and time bytes in the opposite order, timestamp
        // first, which ties it to this request.
        ByteUtils.copyBytes(workKeyBytes, 0, time8, 0, time8.length);
        ByteUtils.copyBytes(workKeyBytes, 8, rand8, 0, rand8.length);
        workKey = Base64.encodeBase64String(workKeyBytes);
        return xorStrByte;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and stops the countdown so that no tick calls getActivity() or
        // touches the button after the fragment is gone.
        loadingDialog.dismiss();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Login can only be pressed while the protocol box is checked.
        loginButton.setEnabled(isChecked);
    }
}
