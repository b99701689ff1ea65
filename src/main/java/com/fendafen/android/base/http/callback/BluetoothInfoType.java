/*
 * Gson type token for Resp<EquBTInfo>, used by BluetoothInfoCallback.parseJson; it keeps a
 * reference to the callback that created it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.google.gson.reflect.TypeToken;

class BluetoothInfoType extends TypeToken<Resp<EquBTInfo>> {

    final BluetoothInfoCallback owner;

    BluetoothInfoType(BluetoothInfoCallback bluetoothInfoCallback) {
        this.owner = bluetoothInfoCallback;
    }
}
