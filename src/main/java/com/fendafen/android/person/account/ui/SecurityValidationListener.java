/*
 * Connects the Saripaar validator to AccountSecurityActivity. When validation passes it calls
 * submitForm. When it fails it shows the first error's collated message as a toast and moves focus
 * to the view that failed.
 */
package com.fendafen.android.person.account.ui;

import com.fendafen.android.util.ToastUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator.ValidationListener;

import java.util.List;

class SecurityValidationListener implements ValidationListener {
	final AccountSecurityActivity activity;

	SecurityValidationListener(AccountSecurityActivity accountsecurityactivity) {
		activity = accountsecurityactivity;
	}

	@Override
    public void onValidationSucceeded() {
		activity.submitForm();
	}

	@Override
	public void onValidationFailed(List<ValidationError> list) {
		// Only the first error is used, so this relies on the validator passing a non-empty list.
		ValidationError validationerror = list.get(0);
		ToastUtils.showToast(activity.getApplicationContext(),
				validationerror.getCollatedErrorMessage(activity
						.getApplicationContext()));
		validationerror.getView().requestFocus();
	}
}
