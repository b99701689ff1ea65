/*
 * Edits, adds or deletes the emergency contact. If the launching intent holds a contact, the
 * screen opens in update mode with the fields filled and a delete button; otherwise it starts
 * empty. The title-bar action runs Saripaar validation through ValidateClickListener, and only a
 * passing check builds and submits a contact. The delete button submits an empty contact at once.
 * Both paths set operation before the request, so ContactSaveCallback can report it back.
 */
package com.fendafen.android.home.notification.ui;

import android.view.View;
import android.widget.EditText;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.home.notification.model.EmergencyContact;
import com.fendafen.android.util.ToastUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;

import java.util.List;

public class EmergencyContactActivity extends
        BaseActivity implements View.OnClickListener, Validator.ValidationListener {
    private EmergencyContact contact;

    private View deleteButton;

    /**
     * The trimmed name must be 1 to 8 characters, and the trimmed phone exactly 11, so a 10-digit
     * entry fails with the message that onValidationFailed shows.
     */
    @Length(trim = true, max = 8, min = 1, message = "请输入联系人姓名")
    private EditText nameEdit;
    @Length(trim = true, min = 11, max = 11, message = "请输入联系人11位手机号码")
    private EditText phoneEdit;

    Validator validator;
    /**
     * Operation code sent back in the result: 1 after a validated update, 2 after a delete, and 0
     * until one of those runs.
     */
    int operation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergencycontact;
    }

    @Override
    protected int getTitleRes() {
        return R.string.emergency_contact_update;
    }

    @Override
    protected void initFields() {
        super.initFields();
        this.deleteButton = findViewById(R.id.tv_delete);
        this.nameEdit = (EditText) findViewById(R.id.et_name);
        this.phoneEdit = (EditText) findViewById(R.id.et_phone);

        // May be null, and that is what selects add mode in initTitleBar.
        this.contact = getIntent().getParcelableExtra(EmergencyContact.class.getName());

        validator = new Validator(this);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        deleteButton.setOnClickListener(this);
        validator.setValidationListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        if (contact != null) {
            getTitleBar().setTitle(R.string.emergency_contact_update);

            deleteButton.setVisibility(View.VISIBLE);

            nameEdit.setText(this.contact.getName());
            phoneEdit.setText(this.contact.getPhone());
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        getTitleBar().setActionButtonTitle("完成");
        getTitleBar().setOnActionButtonClickListener(new ValidateClickListener(EmergencyContactActivity.this));
    }

    private void submitContact(EmergencyContact contact, final String message) {
        getLoadingDialog().show();
        ApiService.getInstance().updateEmergencyInfo(new ContactSaveCallback(EmergencyContactActivity.this, message, contact), contact);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                operation = 2;
                // A delete is sent through the same update call, with a fresh unset contact rather
                // than the loaded one.
                submitContact(new EmergencyContact(), "删除紧急联系人成功");
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        operation = 1;

        EmergencyContact contact = new EmergencyContact();
        contact.setName(nameEdit.getText().toString().trim());
        contact.setPhone(phoneEdit.getText().toString().trim());
        submitContact(contact, "更新紧急联系人成功");

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Display error messages ;)
        ValidationError first = errors.get(0);
        // Only the first error is shown and focused, so the user fixes one field per attempt.
        String message = first.getCollatedErrorMessage(this);
        ToastUtils.showToast(this, message);

        // Set focus to the first invalid view
        View view = first.getView();
        view.requestFocus();
    }
}
