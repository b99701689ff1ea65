/*
 * Connects clients to the violation data kept by the ViolationService singleton.
 * fetchCarViolations stores the caller's callback by tag and then requests the server's car list;
 * CarInquiryCallback passes the reply to mergeCarList and forwards the result. fetchViolation
 * stores its callback under a plate key and runs the query; ViolationResultsCallback stores the
 * result and notifies that callback. Car identity is always the city short name joined to the
 * plate number.
 */
package com.fendafen.android.person.base.service;

import android.os.Binder;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.person.base.service2.InquiryListener;
import com.fendafen.android.person.base.service2.ViolationService;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于查询的操作， 都要经由这里提供给外部组件
 */
class ViolationInquiryBinder extends Binder implements ViolationInquiryApi {

    final ViolationInquiryService service;
    ViolationService repository = ViolationService.getInstance();
    /**
     * key:TAG;value:Callback: 当返回了服务器的车辆列表时需要用到。用来通知外部
     * <p>
     * 注意客户端载体退出时要谨慎操作这个map
     * 最好能提供一个取消订阅的方法
     */
    Map<String, Callback> callbacks = new HashMap<>();

    /**
     * key:车牌号(省份简称+号码);value:Callback: 查询车辆违章时使用，也是为了通知外部
     */
    Map<String, Callback<ViolationInquiry>> inquiryCallbacks = new HashMap<>();

    ViolationInquiryBinder(ViolationInquiryService service) {
        this.service = service;
    }

    @Override
    public ArrayList<ViolationInquiry> getViolationInquiries() {
        // Reads straight from the repository, without contacting the server.
        return repository.getLocalInquiries();
    }

    @Override
    public void fetchCarViolations(String tag, Callback<ArrayList<ViolationInquiry>> callback) {
        // The callback is registered before the request, so it is already in place when
        // CarInquiryCallback looks it up.
        callbacks.put(tag, callback);
        ApiService.getInstance().getBindedCarList(service, new CarInquiryCallback(this, tag));
    }

    /**
     * 合并服务器端和本地的车辆。同时返回
     *
     * @param list server cars
     * @return merged list
     */
    ArrayList<ViolationInquiry> mergeCarList(List<CarInfo> list) {
        ArrayList<ViolationInquiry> remote = repository.getRemoteInquiries();
        ArrayList<ViolationInquiry> inquiries = repository.getLocalInquiries();
        // size counts the server cars. The next loop walks remote from the end, so remove(j) never
        // shifts an entry that has not been visited yet.
        int size = list.size();

        //删除服务器车辆列表中已不存在的车辆
        for (int j = remote.size() - 1; j >= 0; j--) {
            ViolationInquiry ve = remote.get(j);
            boolean found = false;
            for (int i = 0; i < size; i++) {
                CarInfo carInfo = list.get(i);
                String num = carInfo.getCarNo();
                ViolationInput input = ve.getViolationInput();
                // A match compares the server car number with short name plus plate, the same key
                // that indexOfCar uses.
                if (num.equals(input.getCityShortName() + input.getPlateNumber())) {
                    found = true;
                    break;
                }
            }
            // Reached only when no server car matched, including when the server list is empty.
            if (!found) {
                repository
                        .removeFromRemote(ve.getViolationInput().getCityShortName() + ve
                                .getViolationInput().getPlateNumber());
                remote.remove(j);
            }
        }

        // Example: server cars A1 and B2, remote holds A1 and C3, local holds B2. The first pass
        // drops C3. Here A1 is already in remote, so nothing changes for it. B2 is not in remote
        // but is in local, so it is moved to the front, giving [B2, A1].
        for (int i = 0; i < size; i++) {
            CarInfo carInfo = list.get(i);
            //先判断这辆车是否在服务器端
            String carNo = carInfo.getCarNo();
            // A server car in neither remote nor local gets a fresh inquiry, which is stored and
            // appended.
            int index = indexOfCar(carNo, remote);
            if (index == -1 && indexOfCar(carNo, inquiries) == -1) {
                ViolationInquiry entry = new ViolationInquiry();
                entry.setCarID(carInfo.getCarId());
                ViolationInput ie = new ViolationInput();
                // Needs a car number of at least one character: the first character becomes the
                // short name and the rest the plate, so X123 gives X and 123.
                ie.setCityShortName(carNo.substring(0, 1));
                ie.setPlateNumber(carNo.substring(1));
                // The city comes from the application's data source, not from the server's car
                // data.
                ie.setCity(((Application) service.getApplication()).getDataSource().getCity());
                ie.setEngineNumber(carInfo.getEngineNo());
                ie.setVIN(carInfo.getCarVIN());
                entry.setViolationInput(ie);

                // The repository stores the input and the car id, while the in-memory entry is
                // appended to the end of remote.
                repository.addInquiry(ie, carInfo.getCarId());
                remote.add(entry);
            }
            //其次，判断它是否在本地
            index = indexOfCar(carNo, inquiries);
            // A local car that the server also knows is moved to remote storage, given the
            // server's car id and placed at the front.
            if (index != -1) {
                ViolationInquiry entry = inquiries.get(index);
                repository.removeFromLocal(entry.getViolationInput());
                inquiries.remove(index);
                entry.setCarID(carInfo.getCarId());
                repository.saveRemote(entry);
                remote.add(0, entry);
            }
        }
        //最后，将剩余在本地的数据加入到服务端数据列表中一同返回
        remote.addAll(inquiries);
        return remote;
    }

    @Override
    public void fetchViolation(String tag, ViolationInput input, Callback<ViolationInquiry>
            callback) {
        // The callback is keyed by short name plus plate, so a new query for the same car replaces
        // the earlier callback.
        inquiryCallbacks.put(input.getCityShortName() + input.getPlateNumber(), callback);
        repository.queryViolations((Application) service.getApplication(), input,
                new ViolationResultsCallback(this, input, tag));
    }

    private int indexOfCar(String carNo, ArrayList<ViolationInquiry> inquiries) {
        // Null input is treated as not found, so callers can compare with -1 and skip a null
        // check.
        if (inquiries == null || carNo == null) return -1;
        for (int i = 0, size = inquiries.size(); i < size; i++) {
            ViolationInquiry temp = inquiries.get(i);
            ViolationInput input = temp.getViolationInput();
            if ((input.getCityShortName() + input.getPlateNumber()).equals(carNo)) return i;
        }
        return -1;
    }

    @Override
    public void setListener(InquiryListener inquiryListener) {
        // The listener is registered as an observer of the shared repository.
        repository.addObserver(inquiryListener);
    }

    @Override
    public void cancelInquiry(String tag) {
        // Removes the inquiryCallbacks entry under the given key, so a later result looked up with
        // that key notifies no caller.
        inquiryCallbacks.remove(tag);
    }
}
