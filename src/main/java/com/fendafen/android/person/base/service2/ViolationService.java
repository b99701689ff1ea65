/*
 * Keeps two persisted lists of violation inquiries, a local one in the app settings and a remote
 * one in the session store, and sends violation and city queries to the server. Lookups key
 * entries by city short name plus plate number. Each save and each successful delete reads the
 * list from its store, changes it, writes it back, then hands ViolationSyncer a merged list with
 * remote entries first and local entries after, so observers see both sets.
 */
package com.fendafen.android.person.base.service2;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.helper.prefs.SystemPrefs;
import com.fendafen.android.base.helper.prefs.UserPrefs;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.model.ViolationInput;
import com.fendafen.android.person.base.model.ViolationInquiry;
import com.fendafen.android.person.base.model.ViolationResults;
import com.fendafen.android.util.ServerConfig;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 违章查询服务
 *
 */
public class ViolationService {

    /**
     * Created on the first getInstance call and reused afterwards; the constructor reads both
     * stores from the Application singleton, which must already exist.
     */
    private static ViolationService instance;
    private final ViolationSyncer syncer = new ViolationSyncer();
    private SystemPrefs localCache;
    private UserPrefs remoteCache;

    private ViolationService() {
        localCache = Application.getInstance().getSettings();
        remoteCache = Application.getInstance().getSessionStore();
    }

    public static ViolationService getInstance() {
        if (instance == null) {
            instance = new ViolationService();
        }
        return instance;
    }

    /**
     * Replaces the entry with the same plate number in place, or appends when none matches or the
     * list is empty or absent; matching uses the plate number alone, not the city short name.
     * Example: stored [X, Y] with Y's plate equal to the new inquiry's gives [X, new]; with no
     * match the last iteration appends, giving [X, Y, new].
     */
    public void saveLocal(ViolationInquiry inquiry) {
        ArrayList<ViolationInquiry> list = localCache.getViolationInquiryList();
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ViolationInquiry temp = list.get(i);
                    if (temp.getViolationInput().getPlateNumber()
                            .equals(inquiry.getViolationInput().getPlateNumber())) {
                        list.remove(temp);
                        list.add(i, inquiry);
                        // Without the break, later iterations would keep scanning and the i ==
                        // size - 1 branch could append the inquiry a second time.
                        break;
                    } else if (i == size - 1) {
                        list.add(inquiry);
                    }
                }
            } else {
                list.add(inquiry);
            }
        } else {
            list = new ArrayList<>();
            list.add(inquiry);
        }
        localCache.setViolationInquiryList(list);

        // The merge happens after the write, so the stored list holds local entries only while
        // observers get remote ones ahead of them.
        list.addAll(0, getRemoteInquiries());

        this.syncer.notifyObservers(list);
    }

    /**
     * Same replace-or-append rule as saveLocal applied to the remote list, again matching on plate
     * number only.
     */
    public void saveRemote(ViolationInquiry inquiry) {
        ArrayList<ViolationInquiry> list = remoteCache
                .getViolationInquiryList();
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ViolationInquiry temp = list.get(i);
                    if (temp.getViolationInput().getPlateNumber()
                            .equals(inquiry.getViolationInput().getPlateNumber())) {
                        list.remove(temp);
                        list.add(i, inquiry);
                        break;
                    } else if (i == size - 1) {
                        list.add(inquiry);
                    }
                }
            } else {
                list.add(inquiry);
            }
        } else {
            list = new ArrayList<>();
            list.add(inquiry);
        }
        remoteCache.setViolationInquiryList(list);

        list.addAll(getLocalInquiries());

        this.syncer.notifyObservers(list);
    }

    public ArrayList<ViolationInquiry> getLocalInquiries() {
        return this.localCache.getViolationInquiryList();
    }

    public ArrayList<ViolationInquiry> getRemoteInquiries() {
        return this.remoteCache.getViolationInquiryList();
    }

    /**
     * 添加查询
     */
    public ViolationInquiry addInquiry(ViolationInput input, String carId) {
        // An existing remote entry keeps its identity but gets the new input, car id and fresh
        // results with status 0; a new entry gets input and car id only, with no results object
        // set. Either way it is stored through saveRemote.
        ViolationInquiry inquiry = findRemote(input.getCityShortName()
                + input.getPlateNumber());
        if (inquiry == null) {
            inquiry = new ViolationInquiry();
            inquiry.setViolationInput(input);
            inquiry.setCarID(carId);
        } else {
            inquiry.setViolationInput(input);
            inquiry.setCarID(carId);
            ViolationResults results = new ViolationResults();
            results.setStatus(0);
            inquiry.setViolationResults(results);
        }
        saveRemote(inquiry);

        return inquiry;
    }

    /**
     * 添加查询
     */
    public ViolationInquiry refreshInquiry(ViolationInput input) {
        // Finds or creates the local entry, then always replaces its results with a new object of
        // status 0 before saveLocal stores it and notifies observers.
        ViolationInquiry inquiry = findLocal(input.getCityShortName()
                + input.getPlateNumber());
        if (inquiry == null) {
            inquiry = new ViolationInquiry();
        }
        inquiry.setViolationInput(input);
        ViolationResults results = new ViolationResults();
        results.setStatus(0);
        inquiry.setViolationResults(results);
        saveLocal(inquiry);

        return inquiry;
    }

    /**
     * 通过城市简称+车牌号找到查询信息
     *
     * @param plateNo 城市简称+车牌号
     */
    private ViolationInquiry findLocal(String plateNo) {
        // findLocal and findRemote both delegate to findInList on their store's current list and
        // return null when nothing matches.
        ViolationInquiry result = null;
        ViolationInquiry temp = findInList(plateNo,
                localCache.getViolationInquiryList());
        if (temp != null) {
            result = temp;
        }
        return result;
    }

    /**
     * 通过城市简称+车牌号找到查询信息
     *
     * @param plateNo 城市简称+车牌号
     */
    private ViolationInquiry findRemote(String plateNo) {
        ViolationInquiry result = null;
        ViolationInquiry temp = findInList(plateNo,
                remoteCache.getViolationInquiryList());
        if (temp != null) {
            result = temp;
        }
        return result;
    }

    /**
     * Linear scan returning the first entry whose city short name plus plate number equals
     * plateNo; a null list yields null. Example: an entry with city short name "A" and plate
     * "B123" matches plateNo "AB123".
     */
    private ViolationInquiry findInList(String plateNo,
                                        List<ViolationInquiry> list) {
        // 城市简称+车牌号
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ViolationInquiry inquiry = list
                        .get(i);

                String plateNo2 = inquiry.getViolationInput()
                        .getCityShortName()
                        + inquiry.getViolationInput().getPlateNumber();
                if (plateNo2.equals(plateNo)) {
                    return inquiry;
                }
            }
        }
        return null;
    }

    /**
     * Returns the removed local entry, or null without touching storage or observers when nothing
     * matches.
     */
    public ViolationInquiry removeFromLocal(ViolationInput input) {
        ViolationInquiry result = null;
        ViolationInquiry temp = findLocal(input.getCityShortName()
                + input.getPlateNumber());
        if (temp != null) {
            deleteLocal(temp);
            result = temp;
        }
        return result;
    }


    /**
     * 从远程的违章信息列表中通过车牌号删除一个违章查询
     */
    public ViolationInquiry removeFromRemote(String plateNo) {
        // Unlike removeFromLocal, the caller passes the already concatenated city short name plus
        // plate number.
        ViolationInquiry result = null;
        ViolationInquiry temp = findRemote(plateNo);
        if (temp != null) {
            deleteRemote(temp);
            result = temp;
        }
        return result;
    }


    /**
     * Removes only the first matching entry; returns false, with no write or notification, when
     * the list is null or has no match.
     */
    private boolean deleteLocal(ViolationInquiry delete) {
        ArrayList<ViolationInquiry> list = localCache
                .getViolationInquiryList();
        if (list != null) {
            int size2 = list.size();
            for (int i = 0; i < size2; i++) {
                ViolationInquiry inquiry = list.get(i);
                String plateNo = inquiry.getViolationInput()
                        .getCityShortName()
                        + inquiry.getViolationInput().getPlateNumber();
                String deletePlateNo = delete.getViolationInput()
                        .getCityShortName()
                        + delete.getViolationInput()
                        .getPlateNumber();
                if (plateNo.equals(deletePlateNo)) {
                    // Returning right after remove(i) keeps the loop from reading past the
                    // shortened list with the old size2 bound.
                    list.remove(i);
                    localCache.setViolationInquiryList(list);
                    list.addAll(0, getRemoteInquiries());
                    this.syncer.notifyObservers(list);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of deleteLocal for the remote list; local entries are appended after the write so the
     * notified order stays remote then local.
     */
    private boolean deleteRemote(ViolationInquiry delete) {
        ArrayList<ViolationInquiry> list = remoteCache
                .getViolationInquiryList();
        if (list != null) {
            int size2 = list.size();
            for (int i = 0; i < size2; i++) {
                ViolationInquiry inquiry = list.get(i);
                String plateNo = inquiry.getViolationInput()
                        .getCityShortName()
                        + inquiry.getViolationInput().getPlateNumber();
                String deletePlateNo = delete.getViolationInput()
                        .getCityShortName()
                        + delete.getViolationInput()
                        .getPlateNumber();
                if (plateNo.equals(deletePlateNo)) {
                    list.remove(i);
                    remoteCache.setViolationInquiryList(list);
                    list.addAll(getLocalInquiries());
                    this.syncer.notifyObservers(list);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新查询结果
     *
     * @param input   查询条件
     * @param results 新的查询结果
     * @return 找到的查询，不存在时为null
     */
    public ViolationInquiry updateResults(ViolationInput input,
                                          ViolationResults results) {
        // If a local inquiry matches, only it gets the new results and the remote list is not
        // searched; otherwise a matching remote entry is updated and saved, and with no match
        // anywhere nothing is stored and null is returned.
        ViolationInquiry inquiry = null;
        ViolationInquiry temp1 = findLocal(input.getCityShortName()
                + input.getPlateNumber());
        if (temp1 != null) {
            temp1.setViolationResults(results);
            saveLocal(temp1);
            inquiry = temp1;
        } else {
            ViolationInquiry temp2 = findRemote(input.getCityShortName()
                    + input.getPlateNumber());
            if (temp2 != null) {
                temp2.setViolationResults(results);
                saveRemote(temp2);
                inquiry = temp2;
            }
        }
        return inquiry;
    }

    /**
     * 开始查询违章信息
     *
     * @param application application
     * @param input       查询条件
     */
    public void queryViolations(Application application, ViolationInput input,
                                Callback<ViolationResults> listener) {
        // Body fields: city code, the concatenated city short name plus plate number as lsNo, the
        // VIN as frameNo and the engine number; the post goes to "/cityInfo/queryVio" and
        // ViolationResultsCallback calls the listener without a null check.
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("cityCode", input.getViolationCity().getCityCode());
        content.put("lsNo", input.getCityShortName() + input.getPlateNumber());
        content.put("frameNo", input.getVIN());
        content.put("engineNo", input.getEngineNumber());
        // userAccount is sent only for a logged-in user; other queries omit the key entirely.
        if (application.checkLoggedIn()) {
            content.put("userAccount", application.getUserInfo().getUserName());
        }
        String url = ServerConfig.getIntfUrl("/cityInfo/queryVio");
        application.getApiClient().post(url, content, new ViolationResultsCallback(this, listener, application));
    }

    /**
     * 查询所有城市
     *
     * @param listener the listener to handle the results
     */
    public void queryCities(Callback<ArrayList<ViolationCity>> listener) {
        // Posts empty parameters to "/cityInfo/getALLVioCity" through the Application singleton's
        // client; a null listener is tolerated because ViolationCitiesCallback checks for it.
        RequestParams params = new RequestParams();
        Application.getInstance().getApiClient().post(ServerConfig.getIntfUrl("/cityInfo/getALLVioCity"),
                params, new ViolationCitiesCallback(this, listener));
    }

    /**
     * Registered listeners receive the merged remote-then-local list on each save and each
     * successful delete.
     */
    public void addObserver(InquiryListener listener) {
        this.syncer.addObserver(listener);
    }

}
