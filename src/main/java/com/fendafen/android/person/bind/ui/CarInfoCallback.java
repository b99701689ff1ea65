/*
 * Turns the server's car list into DataModel rows for BindMatchCarActivity and tells it what to
 * show by posting codes to its handler. MatchCarHandler maps 1 to the unbound list, 2 to no cars,
 * 3 to a single car to confirm and 4 to the already-bound message. parseJson decodes through the
 * app's Gson with CarInfoTypeToken. onSuccess writes activity.dataModels before posting 1 or 3, so
 * the handler finds the rows ready.
 */
package com.fendafen.android.person.bind.ui;

import com.fendafen.android.base.http.handler.JsonResponseHandler;
import com.fendafen.android.base.http.model.Resp;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.person.bind.model.InsCarInfo;
import com.fendafen.android.person.bind.model.InsCarInfo.Car;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class CarInfoCallback extends JsonResponseHandler<InsCarInfo> {

  final BindMatchCarActivity activity;

  CarInfoCallback(BindMatchCarActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void onSuccess(InsCarInfo data, String msg) {
    // A null body, a null list and an empty list all lead to message 2.
    if (data == null || data.getCars() == null || data.getCars().size() <= 0) {
      activity.handler.sendEmptyMessage(2);
    } else {
      List<DataModel> temps = new ArrayList<DataModel>();
      for (Car car : data.getCars()) {
        DataModel model = new DataModel();
        model.setId(car.getCarId() + "");
        model.setName(car.getCarNo());
        model.setEntity(car);
        // 既未绑定也未认证的车辆跳过
        if (car.getBindingFlag() != 1 && car.getVerifiedFlag() != 1) {
          continue;
        }
        // When bindData's VIN matches this car, that car alone decides the outcome and the loop
        // stops. Bound gives message 4. Otherwise the car must be verified, since it passed the
        // skip above, and it becomes a one-row list with message 3.
        if (activity.bindData != null
            && !AppUtils.isEmptyString(activity.bindData.getCarVIN())
            && activity.bindData.getCarVIN().equals(car.getCarVIN())) {
          if (car.getBindingFlag() == 1) {
            activity.handler.sendEmptyMessage(4);
          } else {
            List<DataModel> temps1 = new ArrayList<DataModel>();
            temps1.add(model);
            activity.dataModels = temps1;
            activity.handler.sendEmptyMessage(3);
          }
          return;
        }
        // Without a VIN match only unbound, and therefore verified, cars are listed. For example,
        // one bound car plus one unbound verified car leaves one row and posts 1.
        if (car.getBindingFlag() != 1) {
          temps.add(model);
        }
      }
      activity.dataModels = temps;

      if (!AppUtils.isEmptyList(activity.dataModels)) {
        activity.handler.sendEmptyMessage(1);
      } else {
        activity.handler.sendEmptyMessage(2);
      }
    }
  }

  @Override public void onError(int erroCode, String msg) {
    ToastUtils.showToast(activity, msg);
  }

  @Override public void onFinish() {
    super.onFinish();

    activity.getLoadingDialog().hide();
  }

  @Override public Resp<InsCarInfo> parseJson(String json) {
    return (Resp<InsCarInfo>) activity.app.getGson().fromJson(json, new CarInfoTypeToken(this).getType());
  }
}
