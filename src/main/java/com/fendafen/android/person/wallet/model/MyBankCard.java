/*
 * Declares an empty bank card model whose only trait is implementing Protection.
 */
package com.fendafen.android.person.wallet.model;

import com.fendafen.android.base.model.Protection;

public class MyBankCard implements Protection {

}
