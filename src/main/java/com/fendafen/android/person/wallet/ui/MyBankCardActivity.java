/*
 * Hosts the bank card flow in one container and swaps four fragments as each step is reported
 * through a listener interface. The steps are the card list, add card, validate card and code
 * entry. Forward steps replace the container and push onto the back stack. The add-card step is
 * tagged "a", so onValidateClick can pop the whole flow back to the list. finishWithAnimation pops
 * one step and finishes the activity only when nothing is left to pop.
 */
package com.fendafen.android.person.wallet.ui;

import android.support.v4.app.FragmentManager;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;
import com.fendafen.android.person.wallet.fragment.AddBankCardFragment;
import com.fendafen.android.person.wallet.fragment.AddBankCardListener;
import com.fendafen.android.person.wallet.fragment.MyBankCardListFragment;
import com.fendafen.android.person.wallet.fragment.MyBankCardListListener;
import com.fendafen.android.person.wallet.fragment.ValidateCardFragment;
import com.fendafen.android.person.wallet.fragment.ValidateCardListener;
import com.fendafen.android.person.wallet.fragment.WriteIdentifyCodeFragment;
import com.fendafen.android.person.wallet.fragment.WriteIdentifyCodeListener;

public class MyBankCardActivity extends BaseActivity implements AddBankCardListener, MyBankCardListListener, ValidateCardListener, WriteIdentifyCodeListener {

	private MyBankCardListFragment cardListFragment;
	private AddBankCardFragment addCardFragment;
	private ValidateCardFragment cardDetailFragment;
	private WriteIdentifyCodeFragment emptyFragment;
	private FragmentManager fragmentManager;
	private FendafenTitleBar titleBar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_bank_card_list;
	}

	@Override
	protected void initFields() {
		super.initFields();
		// The four fragments are created once here and reused by every later transaction.
		fragmentManager = getSupportFragmentManager();
		cardListFragment = new MyBankCardListFragment();
		addCardFragment = new AddBankCardFragment();
		cardDetailFragment = new ValidateCardFragment();
		emptyFragment = new WriteIdentifyCodeFragment();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		// titleBar is assigned in initTitleBar, so that method must run before this line.
		titleBar.setLeftButtonOnClickListener(new BankCardBackListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar = getTitleBar();
		// The list is added only when the container is empty, so a fragment restored by the
		// manager is not added twice.
		if (fragmentManager.findFragmentById(R.id.layout_fragment_container) == null) {
			fragmentManager.beginTransaction().add(R.id.layout_fragment_container, cardListFragment).commit();
		}
	}

	@Override
	public void onAddCardClick() {
		// Tag "a" marks the add-card entry. onValidateClick pops back to it inclusively.
		fragmentManager.beginTransaction().replace(R.id.layout_fragment_container, addCardFragment).addToBackStack("a").commit();
	}

	@Override
	public void finishWithAnimation() {
		// popBackStackImmediate returns false only when the stack is empty, and that is the only
		// case that finishes the activity.
		if (!fragmentManager.popBackStackImmediate()) {
			super.finishWithAnimation();
		}
	}

	@Override
	public void setupTitleBar(int titleRes) {
		titleBar.setTitle(titleRes);
	}

	@Override
	public void onNextClick2() {
		// This entry is untagged, and onValidateClick pops it together with the tagged "a" entry.
		fragmentManager.beginTransaction().replace(R.id.layout_fragment_container, cardDetailFragment).addToBackStack(null).commit();
	}

	@Override
	public void onNextClick() {
		fragmentManager.beginTransaction().replace(R.id.layout_fragment_container, emptyFragment).addToBackStack(null).commit();
	}

	@Override
	public void onValidateClick() {
		// An inclusive pop removes the "a" entry and everything above it, which returns to the
		// card list. If no "a" entry is on the stack, nothing is popped.
		fragmentManager.popBackStackImmediate("a", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

}
