/*
 * Lazily created, process-wide singleton that passes violation-inquiry work straight to the
 * ViolationService singleton. Saving an input under a car id and loading the city list both
 * delegate directly. It keeps no cache or state of its own beyond the service reference.
 */
package com.fendafen.android.person.base.manager;

import com.fendafen.android.base.Callback;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.service2.ViolationService;

import java.util.ArrayList;

/**
 * 已绑定车辆的违章查询数据：查询条件以车辆id存入远程列表（当前用户）。
 */
public class ViolationDataManager {

    private static ViolationDataManager instance;
    private final ViolationService service;

    private ViolationDataManager() {
        service = ViolationService.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance; the service
     * reference is fetched once, in the constructor.
     */
    public static synchronized ViolationDataManager getInstance() {
        if (instance == null) {
            instance = new ViolationDataManager();
        }
        return instance;
    }

    /**
     * 保存绑定车辆的查询条件
     */
    public ViolationInquiry saveInquiryInput(ViolationInput input, String carId) {
        return service.addInquiry(input, carId);
    }

    /**
     * 查询所有城市
     */
    public void queryCities(Callback<ArrayList<ViolationCity>> listener) {
        service.queryCities(listener);
    }
}
