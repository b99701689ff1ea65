/*
 * Supplies the type Resp<UserDetailInfo> to Gson for UserDetailCallback.parseJson, holding the
 * callback that created it.
 */
package com.fendafen.android.base.http.callback;

import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.google.gson.reflect.TypeToken;

class UserDetailTypeToken extends TypeToken<Resp<UserDetailInfo>> {

    final UserDetailCallback callback;

    UserDetailTypeToken(UserDetailCallback callback) {
        this.callback = callback;
    }

}
