/*
 * Builds the requests for the app's server calls and hands each one to the shared client from the
 * Application singleton, together with a response handler that wraps the caller's Callback. Most
 * methods pack their arguments into a Map, a PageRequest or a model object, wrap it in a Req and
 * post it to a path that ServerConfig.getIntfUrl turns into a full address. The file uploads, the
 * SMS code, version, weather and URL shortening calls build RequestParams instead, and
 * getSharingInfo and logout post a bare map. Every handler is constructed with this ApiService, so
 * it can reach the app field, and results reach the caller only through its Callback. Methods that
 * return RequestHandle pass the client's handle back; the void ones drop it.
 */
package com.fendafen.android.base.http.callback;

import android.content.Context;

import com.fendafen.android.base.Application;
import com.fendafen.android.base.Callback;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.ModuleVersion;
import com.fendafen.android.base.http.model.PageRequest;
import com.fendafen.android.base.http.model.PageResponse;
import com.fendafen.android.base.http.model.Req;
import com.fendafen.android.base.http.model.ShortenUrl;
import com.fendafen.android.base.http.model.TokenInfo;
import com.fendafen.android.base.http.model.UserDetailInfo;
import com.fendafen.android.base.model.SharingInfo;
import com.fendafen.android.base.scanner.model.LicenseMsg;
import com.fendafen.android.base.scanner.model.UploadImgReqParam;
import com.fendafen.android.home.base.model.TotalIncome;
import com.fendafen.android.home.carcondition.model.CarConditionStatistic;
import com.fendafen.android.home.carcondition.model.HealthFator;
import com.fendafen.android.home.carcondition.model.InspectionResult;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.fendafen.android.home.challenge.model.ChallengeLevel;
import com.fendafen.android.home.discount.model.InvitationResp;
import com.fendafen.android.home.income.model.IncomeDetailModel;
import com.fendafen.android.home.income.model.IncomeModel;
import com.fendafen.android.home.income.model.IncomeOtherModel;
import com.fendafen.android.home.income.model.IncomeStopModel;
import com.fendafen.android.home.income.model.MonthlyModel;
import com.fendafen.android.home.notification.model.EmergencyContact;
import com.fendafen.android.home.statistic.model.StatisticModel;
import com.fendafen.android.person.base.model.UserAccountInfo;
import com.fendafen.android.person.bind.model.CarModel;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.person.coupon.model.Coupon;
import com.fendafen.android.person.point.model.PointDetail;
import com.fendafen.android.person.share.model.Invitater;
import com.fendafen.android.person.share.model.InvitationInfo;
import com.fendafen.android.person.wallet.model.BalanceDetail;
import com.fendafen.android.person.wallet.model.PayAccountInfo;
import com.fendafen.android.person.wallet.model.WealthInfo;
import com.fendafen.android.person.wallet.model.WithdrawRecordModel;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ServerConfig;
import com.fendafen.android.weather.model.WeatherDetail;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API
 */
public class ApiService {
	
	/**
	 * Captured once, when the singleton is constructed; the methods below take the API client,
	 * token and current car from it. The field is package-visible, so handlers in this package can
	 * use it too, as StringResponseCallback does with app.getGson().
	 */
	Application app = Application.getInstance();

    /**
     * Lazy singleton: synchronized so that two threads calling at the same time cannot each create
     * an instance. The first call fixes app to whatever Application.getInstance() returns at that
     * moment.
     */
    public static final synchronized ApiService getInstance(){
    	if (instance ==null) {
    		instance = new ApiService();
		}
    	return instance;
    	
    }

    /**
     * Null until getInstance first runs, then reused by every later call.
     */
    private static ApiService instance;
    
    /**
     * 根据车型编号获取车型信息
     * 
     * @param context 上下文环境
     * @param callback 回调
     */
    public RequestHandle getCarInfo(Context context, Callback<CarInfo> callback) {
    	// The car id comes from the app's current car, not from a parameter. When
    	// AppUtils.isEmptyString reports it empty, no request is sent and the method returns null
    	// without calling the callback, so callers must check the handle for null.
    	String carId = app.getCarInfo().getCarId();
    	if (AppUtils.isEmptyString(carId)) {
    		return null;
    	}
    	Map<String, Object> map = new HashMap<String, Object>();
    	// The same car id is read again here as the only request field.
    	map.put("carId", app.getCarInfo().getCarId());
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/carBrand/getCarInfoByCarId"),
                new Req(map), new CarInfoCallback(this, callback));
	}

    /**
     * 将设备更新为默认设备
     */
    public RequestHandle updateDefaultEquipment(final String guid, String macAddress, final Callback<String> callback) {
    	// Only guid goes to the server; macAddress and guid are also handed to CarBindCallback, so
    	// they are at hand when the reply arrives.
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("guid", guid);
		return app.getApiClient().post(ServerConfig.getIntfUrl("/car/updateEquToDefalutOne"), new Req(map), new CarBindCallback(this, guid,macAddress, callback));
	}

    
    /**
     * 获取绑定的车辆列表
     * 
     * @param context 上下文环境
     * @param callback 回调
     */
    public RequestHandle getBindedCarList(Context context, final Callback<List<CarInfo>> callback) {
    	// Sends an empty Req with no user id, unlike the statistic calls, which pass guid
    	// explicitly.
    	return app.getApiClient().post(context, ServerConfig.getIntfUrl("/carBind/getBindedCarListByUser"),
                new Req(), new CarListCallback(this, callback));
	}

    /**
     * 更新应用配置
     * 
     * @param configure 配置
     * @param callback 回调
     */
    public RequestHandle updateAppConfigure(int configure, final Callback<String> callback) {
    	// Uses the generic updateUserInfo path: name selects the field and value carries the new
    	// setting as text, so configure 3 is sent as "3".
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("name", "appConfigure");
    	map.put("value", configure + "");
		// configure is also given to AppConfigCallback, so the value is available when the server
		// answers.
		return app.getApiClient().post(ServerConfig.getIntfUrl("/account/updateUserInfo"), new Req(map),
                new AppConfigCallback(this, configure, callback));
	}
    
    public RequestHandle getBluetoothInfo(Context context, String carId, Callback<EquBTInfo> callback){
    	Map<String,String> map = new HashMap<String, String>();
    	// The carId argument is sent under the key guid, the same key the other calls use for a
    	// user id.
    	map.put("guid",carId);
    	return Application.getInstance().getApiClient().post(context,
                ServerConfig.getIntfUrl("/carBind/getBluetoothInfo"),new Req(map),new BluetoothInfoCallback(this, callback));
    }

	/**
	 * 上传车检结果到服务器
	 * @param inspectionResult 车检结果
	 * @param callback	回调
	 */
    public RequestHandle uploadCarInspection(InspectionResult inspectionResult,
    		 Callback<String> callback){
    	// The whole InspectionResult becomes the Req data rather than a map of chosen fields;
    	// ScoreMapCallback handles the reply.
    	Req req = new Req();
    	req.setData(inspectionResult);
    	return Application.getInstance().getApiClient().post(ServerConfig.getIntfUrl(
    			"/health/uploadCarINSP"),req, new ScoreMapCallback(this, callback));
    }

	/**
	 * 本月收入
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param userId 用户编号
	 */
    public RequestHandle getRewardSumOfMonth(Context context, Callback<IncomeModel> callback, String userId){
    	Map<String, String> map = new HashMap<String, String>();
    	// date is always sent as an empty string here, so the caller cannot pick a month, unlike
    	// getMonthlyReward.
    	map.put("date", "");
    	map.put("guid",userId);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getUserRewardSumOfMonth"), new Req(map), new IncomeCallback(this, callback));
	}

	/**
	 * 月收入明细
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param date 日期
	 * @param userId 用户编号
	 */
	public RequestHandle getMonthlyReward(Context context, Callback<MonthlyModel> callback, String date, String userId){
		// Same date and guid pair as getRewardSumOfMonth, but the date comes from the caller and
		// the request goes to the V1 monthly path.
		Map<String, String> map = new HashMap<String, String>();
		map.put("date", date);
		map.put("guid",userId);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getUserRewardOfMonthV1"), new Req(map), new MonthlyIncomeCallback(this, callback));
	}

	/**
	 * 开车收入列表
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param date	日期
	 * @param userId  用户编号
	 */
    public RequestHandle getDrivingRewardDetail(Context context, Callback<List<IncomeDetailModel>> callback, String rewardType, String date, String userId){
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("date",date);
    	map.put("guid",userId);
		// Here the caller chooses rewardType, while getLayoffReward and getOtherRewardDetail fix
		// it to LAYOFF_REWARD and OTHER_REWARD.
		map.put("rewardType", rewardType);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getDrivingUserRewardDetail"), new Req(map), new IncomeDetailListCallback(this, callback));
	}

	/**
	 * 停驶补偿
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param date	日期
	 * @param userId 用户编号
	 */
	public RequestHandle getLayoffReward(Context context, Callback<IncomeStopModel> callback, String date, String userId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("date", date);
		map.put("guid",userId);
		// Fixed type, so this call only ever asks for LAYOFF_REWARD data, whatever the caller
		// wants.
		map.put("rewardType", "LAYOFF_REWARD");
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getLayoffReward"), new Req(map), new IncomeStopCallback(this, callback));
	}

	/**
	 * Posts date, guid and the fixed rewardType OTHER_REWARD to the by-type detail path and gets a
	 * list of IncomeOtherModel back.
	 */
	public RequestHandle getOtherRewardDetail(Context context, Callback<List<IncomeOtherModel>> callback, String date, String userId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("date",date);
		map.put("guid",userId);
		map.put("rewardType", "OTHER_REWARD");
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getUserRewardDetailByType"), new Req(map), new IncomeOtherListCallback(this, callback));
	}
	
	/**
	 * Sends an empty Req and receives the user's assets as one UserAccountInfo.
	 */
	public RequestHandle getAllAssets(Context context, Callback<UserAccountInfo> callback) {
		Req req = new Req();
        return app.getApiClient().post(context, ServerConfig.getIntfUrl("/uc/getUserAllAssets"), req,
                new UserAccountCallback(this, callback));
    }

	  /**
     * 获取余额资产
     * 
     * @param context
     * @param callback
     */
    public RequestHandle getWealth(Context context, Callback<WealthInfo> callback) {
		// Empty Req as in getAllAssets, but to the wealth path, parsed into WealthInfo.
		Req req = new Req();
        return app.getApiClient().post(context, ServerConfig.getIntfUrl("/uc/getUserWealth"),
                req, new WealthCallback(this, callback));
    }
    
    public RequestHandle getBillDetails(Context context,
			Callback<PageResponse<BalanceDetail>> callback, int pageNo,
			int pageSize) {
		// pageNo and pageSize are copied unchanged into a PageRequest that becomes the Req data;
		// no pageData is set, unlike getPointDetails.
		PageRequest pageRequest = new PageRequest();
		pageRequest.setPageNo(pageNo);
		pageRequest.setPageSize(pageSize);
		Req req = new Req(pageRequest);
		return app.getApiClient().post(
				context,
				ServerConfig.getIntfUrl("/uc/getUserBillDetails"),
				req, new BalanceDetailPageCallback(this, callback));
	}
    
    
	/**
	 * 驾驶统计信息
	 * @param context	上下文对象
	 * @param callback 回调
	 * @param type 类型
	 * @param offset 偏移量
	 * @param userId 用户编号
	 */
    public RequestHandle getDrivingStatistic(Context context, Callback<StatisticModel> callback, String type, int offset, String userId){
		// An Object-valued map keeps offset an int here instead of turning it into text as the
		// String maps elsewhere would.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("offset", offset);
		map.put("type", type);
		map.put("guid", userId);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/carDriving/getDrivingStatis"), new Req(map), new StatisticCallback(this, callback));
	}

	/**
	 * 车况统计信息列表
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param userId 用户编号
	 * @param type 类型
	 * @param offset 偏移量
	 */
    public RequestHandle getEquipmentStatistic(Context context, Callback<List<CarConditionStatistic>> callback, String userId, String type, int offset){
		// Same offset, type and guid fields as getDrivingStatistic, but note that the parameter
		// order differs: userId comes before type here.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("offset", offset);
		map.put("type", type);
		map.put("guid", userId);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/carDriving/getEquStatis"), new Req(map), new CarConditionListCallback(this, callback));
    }
    
    /**
     * 查询车型品牌下所有车系的车型
     */
    public RequestHandle getCarModels(Context context, Callback<ArrayList<CarModel>> callback, String brand, String subBrand,String carSeries) {
    	// All three brand levels go into the map as given, with no empty check.
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("brand", brand);
    	map.put("subBrand", subBrand);
    	map.put("carSeries", carSeries);
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/carBrand/getCarModel"),
                new Req(map), new CarModelListCallback(this, callback));
    }

	/**
	 * 查询积分明细
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param pageData	翻页数据
	 * @param pageNo	页码
	 * @param pageSize	每页大小
	 */
    public RequestHandle getPointDetails(Context context, final Callback<PageResponse<PointDetail>> callback,
			int pageData, int pageNo, int pageSize) {
		PageRequest pageReq = new PageRequest();
		pageReq.setPageSize(pageSize);
		pageReq.setPageNo(pageNo);
		// Besides page number and size, this request also carries the caller's pageData value.
		pageReq.setPageData(pageData);
		Req req = new Req(pageReq);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getUserPointDetails"), req,
				new PointDetailPageCallback(this, callback));
	}

	/**
	 * 查询分享信息
	 * @param context	上下文环境
	 * @param callback	回调
	 */
    public RequestHandle getSharingInfo(Context context, Callback<SharingInfo> callback,
			String sharingCode) {
		// Posted as a bare map, not wrapped in Req; status is always 1.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sharingCode", sharingCode);
		map.put("status", 1);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/getSharingInfo"), map,
				new SharingInfoListCallback(this, callback));
	}

	/**
	 * 最近的体检结果
	 * @param context	上下文环境
	 * @param callback	回调
	 * @param userId	用户编号
	 */
    public RequestHandle getLatestInspection(Context context, Callback<InspectionResult> callback,
			String userId) {
		// The userId string itself is the Req data, with no key around it.
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/health/getTheLatestCarINSP"), new Req(userId), new InspectionResultCallback(this, callback));
	}
    
    /**
     * 上传头像文件
     * @param callback 回调
     * @param headImgPath 头像存储地址
     */
    
    public RequestHandle uploadHeadImage(Callback<String> callback,String headImgPath){
    	// Multipart form: the file under the name file plus the token's three fields under dotted
    	// names, as a form has no place for a nested object.
    	RequestParams re = new RequestParams();  
        try {  
        	// If the path is not a readable file, the FileNotFoundException is only printed and
        	// the form is still posted without a file part.
        	re.put("file", new File(headImgPath));  
        } catch (FileNotFoundException e1) {  
            e1.printStackTrace();  
        }  
        // app.getToken() must return a token, because each of these three lines calls a getter on
        // it.
        re.put("tokenInfo.type", app.getToken().getType());
		re.put("tokenInfo.userAccount", app.getToken().getUserAccount());
		re.put("tokenInfo.loginData", app.getToken().getLoginData());
        // StringResponseCallback turns an empty returned string into onFailure(-1, msg).
        return app.getApiClient().postForm(ServerConfig.getIntfUrl("/account/uploadHeadImg"), re,
        		new StringResponseCallback(this, callback));
    }
    
    /**
     * 上传驾驶证图片文件
     * @param callback 回调
     * @param headImgPath 驾驶证图片
     */
    public void uploadLicenseImage(String headImgPath, Callback<LicenseMsg> callback) {
        File file = new File(headImgPath);
        // The path must name an existing regular file; otherwise the method returns before
        // building the form, and the callback is never called.
        if (!file.exists() || !file.isFile()) {
            return;
        }
        RequestParams re = new RequestParams();
        try {
            // After the check above, this put can only throw if the file goes away in between; the
            // catch then prints the error and nothing is posted.
            re.put("file", file);
            re.put("tokenInfo.type", app.getToken().getType());
            re.put("tokenInfo.userAccount", app.getToken().getUserAccount());
            re.put("tokenInfo.loginData", app.getToken().getLoginData());
            // The handle from postForm is dropped, since the method is void.
            app.getApiClient().postForm(ServerConfig
                    .getIntfUrl("/account/uploadLicenseImg"), re,
                    new LicenseMsgResponseCallback(this, callback));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * 提交邀请码
     */
    public void applyInvitationCode(final Callback<InvitationResp> callback,String invitationCode){
    	// The invitation code string is the whole Req data; the reply reaches the caller only
    	// through InvitationCallback.
    	Req req = new Req(invitationCode);
    	app.getApiClient().post(ServerConfig.getIntfUrl("/uc/applyInvitationCode"),req, 
				new InvitationCallback(this, callback));
    }
    
    /**
     * 发送短信验证码
     */
    public RequestHandle sendVerificationCode(Context context, final Callback<String> callback, String phone, int smsCodeType) {
    	// Sent with submitForm as plain form fields rather than as a Req; smsCodeType is turned
    	// into text, so 2 becomes "2".
    	RequestParams params = new RequestParams();
    	params.add("phone", phone);
    	params.add("smsCodeType", smsCodeType + "");
		return app.getApiClient().submitForm(context, ServerConfig.getIntfUrl("/account/sendVerCode"),
				params, new StringCallback(this, callback));
	}
    
    /**
     * 获取挑战信息
     */
    public RequestHandle getChallengeInfo(Context context, final Callback<List<ChallengeInfo>> callback,String userId,String dateStr) {
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("guid", userId);
    	// theDate is added only when isEmptyString says dateStr is not empty; otherwise guid is
    	// the only field sent.
    	if(!AppUtils.isEmptyString(dateStr)){
    		map.put("theDate", dateStr);
    	}
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/challenge/1/getChallengeInfo"),
				new Req(map), new ChallengeListCallback(this, callback));
	}

    /**
     * 获得月度挑战信息
     */
	public RequestHandle getMonthlyChallengeInfo(Context context, Callback<List<ChallengeInfo>> callback,String userId) {
		// Unlike getChallengeInfo, this sends the bare userId as Req data and uses
		// ChallengeListRetryCallback.
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/challenge/1/getMonthlyChallengeInfo"),
				new Req(userId), new ChallengeListRetryCallback(this, callback));
	}
	
	/**
	 * 获取挑战描述信息
	 */
	public RequestHandle getChallengeDesc(Context context, Callback<Map<String,String>> callback,String userId){
		// The reply is parsed into a string map by MapCallback; getCarSnapshot uses MapCallbackB
		// for its own map reply.
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/challenge/1/getDescInfo"),
				new Req(userId), new MapCallback(this, callback));
	}
	
	/**
	 *  获取挑战选项列表
	 */
	public RequestHandle getChallengeLevels(Context context,Callback<List<ChallengeLevel>> callback,String userId){
		// Bare userId as Req data, as in getMonthlyChallengeInfo, with the reply parsed to a list
		// of ChallengeLevel.
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/challenge/1/getChallengeLevels"),
				new Req(userId), new ChallengeLevelListCallback(this, callback));
	}
	
	/**
	 * 保存挑战信息
	 */
	public void saveChallengeInfo(Callback<String> callback,String userId,int challengeLevel,String theDate){
		// challengeLevel stays an int in this Object map; theDate is sent even when it is empty,
		// unlike in getChallengeInfo.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("guid", userId);
		map.put("challengeLevel", challengeLevel);
		map.put("theDate", theDate);
		app.getApiClient().post(ServerConfig.getIntfUrl("/challenge/1/saveChallengeInfo"),
				new Req(map), new StringResultCallback(this, callback));
	}
	
	
	/**
	 * 用户注销接口
	 */
	public void logout(TokenInfo tokenInfo,String data){
		// Posts a bare map holding the token object and data, not a Req. NoopStringCallback gets
		// no Callback from the caller, so the caller hears nothing about the outcome.
		Map<String,Object> map = new HashMap<String,Object>();
    	map.put("tokenInfo", tokenInfo);
    	map.put("data", data);
		app.getApiClient().post(ServerConfig.getIntfUrl("/account/logout"),map, new NoopStringCallback(this));
		
	}
	/**
	 * 删除指定的汇总驾驶数据
	 */
	public void deleteDrivingSummary(Callback<String> callback,String userId,String drvinx){
		// userId and drvinx go out under guid and drvinx; the handle is dropped.
		Map<String,Object> map = new HashMap<String,Object>();
    	map.put("guid", userId);
    	map.put("drvinx", drvinx);
    	app.getApiClient().post(ServerConfig.getIntfUrl("/carDriving/deleteDrivingSum"),
    			new Req(map), new StringCallbackAlt(this, callback));
	}
	
	/**
	 * 查询用户信息
	 */
	public RequestHandle getUserInfo(Context context,final Callback<UserDetailInfo> callback) {
		// Empty Req; the reply is parsed into UserDetailInfo.
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/account/getUserInfo"),
				new Req(), new UserDetailCallback(this, callback));
	}
	
	/**
	 * 保存急救联系人信息
	 */
	public void updateEmergencyInfo(Callback<String> callback,EmergencyContact entity){
		// The EmergencyContact as a whole is the Req data.
		app.getApiClient().post(ServerConfig.getIntfUrl("/account/updateEmergencyInfo"),
				new Req(entity), new StringCallbackB(this, callback));
	}
	
	/**
	 * 获取车辆的健康因子
	 */
	public RequestHandle getCarHealthFactors(Context context,Callback<List<HealthFator>> callback) {
		// Empty Req; the reply is parsed into a list of HealthFator.
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/health/getCarHealthFactors"),
				new Req(), new HealthFactorListCallback(this, callback));
	}
	
	/**
	 * 获取车辆车机最新数据
	 */
	public RequestHandle getCarSnapshot(Context context,Callback<Map<String,String>> callback,String userId) {
		// Only guid is sent; the reply is turned into a string map by MapCallbackB.
		Map<String,String> map = new HashMap<String,String>();
		map.put("guid",userId);
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/carControl/getCarSnap"),
				new Req(map),new MapCallbackB(this, callback));
	}
	
	/**
	 * 上传图片
	 * @param filePath 图片文件路径
	 * @param callback 回调
	 */
	public void uploadImage(String filePath, Callback<String> callback){
		
		RequestParams requestParams = new RequestParams();
		// The same three token fields as the other uploads; if the file put below throws, the form
		// is posted with only these fields.
		requestParams.put("tokenInfo.type", app.getToken().getType());
		requestParams.put("tokenInfo.userAccount", app.getToken().getUserAccount());
		requestParams.put("tokenInfo.loginData", app.getToken().getLoginData());
		try {
			requestParams.put("file", new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// GsonStringCallback handles the reply; the handle is dropped.
		app.getApiClient().postForm(ServerConfig.getIntfUrl("/account/uploadImg"),requestParams, new GsonStringCallback(this, callback));
	}

	/**
	 * 保存用户证件上传记录
	 * @param uploadImgReqParam 证件上传请求参数
	 * @param callback 回调
	 */
	public void saveUserCertificates(UploadImgReqParam uploadImgReqParam, Callback<String> callback){
		// Raw Req<> whose data is the UploadImgReqParam object; the path lies under /insur rather
		// than /account.
		Req req = new Req<>();
		req.setData(uploadImgReqParam);
		app.getApiClient().post(ServerConfig.getIntfUrl("/insur/account/saveUserCertificates"), req, new GsonStringCallbackB(this, callback));
	}

	/**
	 * 总收入
	 * @param context	上下文环境
	 * @param callback 回调
	 * @param userId	用户编号
	 */
    public RequestHandle getTotalReward(Context context,Callback<TotalIncome> callback,String userId){
    	// Only guid is sent; the reply becomes a TotalIncome.
    	Map<String,String> map = new HashMap<String,String>();
    	map.put("guid", userId);
		return app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/uc/sumUserReward"), new Req(map), new TotalIncomeCallback(this, callback));
	}

	/**
	 * 查询用户当前余额
	 * @param context	上下文环境
	 * @param callback	回调
	 */
    public RequestHandle getBalance(Context context, final Callback<Float> callback) {
		// Empty Req; FloatCallback delivers the balance as a Float.
		Req req = new Req();
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/account/user/1/getBanance"),
				req, new FloatCallback(this, callback));
	}
    
    /**
     * 获取所有支付账号 
     * @param context	上下文环境
     * @param callback 回调
     */
    public RequestHandle getPayAccounts(Context context, Callback<List<PayAccountInfo>> callback) {
		// Empty Req; the reply is parsed into a list of PayAccountInfo.
		Req req = new Req();
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/account/user/1/getPayAccountInfo"),
				req, new PayAccountListCallback(this, callback));
	}

	/**
	 * 保存支付账号
	 * @param payType	支付类型 
	 * @param payAcc	充值账号
	 * @param authCode	授权码
	 * @param callback	回调
	 */
	public void savePayAccount(String payType, String payAcc, String authCode, final Callback<String> callback) {
		Req req = new Req();
		Map<String, String> map = new HashMap<>();
		// payType is already a String, so prefixing "" only changes a null payType, which then
		// goes out as the text "null".
		map.put("payType", "" + payType);
		map.put("payAcc", payAcc);
		map.put("authCode", authCode);
		req.setData(map);
		app.getApiClient().post(ServerConfig.getIntfUrl("/account/user/1/savePayAccountInfo"), req, new StringListenerCallback(this, callback));
	}

	/**
	 * 解绑卡接口
	 * @param callback	回调
	 * @param payType	支付类型 
	 * @param payAcc	充值账号
	 */
	public void unbindPayAccount(Callback callback, String payType, String payAcc) {
		// Raw Callback type here, unlike the typed callbacks of the other methods.
		Req req = new Req();
		Map<String, String> map = new HashMap<>();
		// As in savePayAccount, appending "" makes a null payType go out as "null".
		map.put("payType", payType + "");
		map.put("payAcc", payAcc);
		req.setData(map);
		app.getApiClient().post(ServerConfig.getIntfUrl("/account/user/1/unbindPayAccount"), req, new OptionalStringResponseCallback(this, callback));
	}

	/**
	 * 分页获取提现记录
	 * @param context	上下文环境
	 * @param callback	回调
	 * @param page 页码
	 */
    public RequestHandle getWithdrawBills(Context context, final Callback<PageResponse<WithdrawRecordModel>> callback, int page) {
		Req req = new Req();
		PageRequest pageRequest = new PageRequest();
        pageRequest.setPageNo(page);
        // Page size is always 10; only the page number comes from the caller.
        pageRequest.setPageSize(10);
		req.setData(pageRequest);
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/account/user/1/getWithdrawBills"),
				req, new WithdrawRecordCallback(this, callback));
	}

	/**
	 * 提现接口
	 * @param callback	回调
	 * @param payType	支付类型
	 * @param payAcc	充值账号
	 * @param amount	提现金额
	 */
	public void withdraw(final Callback<String> callback, String payType, String payAcc, String amount) {
		Req req = new Req();
		Map<String, String> map = new HashMap<>();
		map.put("payType", "" + payType);
		map.put("payAcc", payAcc);
		// amount is sent exactly as the caller's string, with no parsing or check in this method.
		map.put("amount", amount);
		req.setData(map);
		app.getApiClient().post(ServerConfig.getIntfUrl("/account/user/1/withdraw"),
				req, new DispatchStringCallback(this, callback));
	}
	
	/**
	 * 获取app版本更新信息
	 * @param context 上下文环境
	 * @param callback 回调
	 */
	public RequestHandle getNewVersionInfo(Context context,final Callback<List<ModuleVersion>> callback) {
		// Posts an empty RequestParams rather than a Req.
		RequestParams params = new RequestParams();
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/account/getNewVersionInfo"),
				params, new ModuleVersionListCallback(this, callback));
	}
	
	/**
	 * 根据城市编号获得天气情况
	 * @param context 上下文环境
	 * @param callback 回调
	 * @param cityNo 城市编号
	 */
	public RequestHandle getWeatherDetail(Context context,final Callback<WeatherDetail> callback, String cityNo) {
		// Builds the form with its single cityNo pair through the RequestParams constructor.
		RequestParams params = new RequestParams("cityNo", cityNo);
		return app.getApiClient().post(context, ServerConfig.getIntfUrl("/cityInfo/getWeatherDetailByCityNo"),
				params, new WeatherCallback(this, callback));
	}
	
	/**
	 * 调用新浪api缩短长链接
	 */
	public RequestHandle shortenUrls(Context context,final Callback<Map<String, ShortenUrl>> callback, String... longUrls) {
		RequestParams params = new RequestParams();
		for (String url : longUrls) {
			// add appends instead of replacing, so n long URLs give n repeated url_long fields;
			// with none, the form is empty.
			params.add("url_long", url);
		}
		// Sina's own address, not the app server's; the fendafen.server setting points it at that
		// machine.
		return app.getApiClient().postForm(context,ServerConfig.getLocalUrl("http://api.t.sina.com.cn") + "/short_url/shorten.json?source=YOUR_APP_KEY",params,new ShortenUrlCallback(this,callback));
	} 
	
	 /**
     * 获取邀请码（邀人返利信息）
     */
    public RequestHandle getInvitation(Context context,
                                        final Callback<InvitationInfo> callback) {
        // Empty Req; the reply becomes an InvitationInfo.
        return app.getApiClient().post(context, ServerConfig.getIntfUrl("/account/1/getUserInvitation"),
                new Req(), new InvitationInfoResponseCallback(this, callback));
    }
    
    /**
     * 分页获取邀请人历史
     */
   
    public void getInvitationHistory(Context context, int page, int pageSize,
			final Callback<PageResponse<Invitater>> callback) {
		// Only page number and size are set; the handle is dropped because the method is void.
		PageRequest pageRequest = new PageRequest();
		pageRequest.setPageNo(page);
		pageRequest.setPageSize(pageSize);

		app.getApiClient().post(context,
				ServerConfig.getIntfUrl("/account/1/getInvitHisByPaging"),
				new Req(pageRequest),
				new InviterPageCallback(this, callback));
	}
    
    /**
     * 分页获得用户代金券列表
     * @param context	上下文环境
     * @param pageNo	页码
     * @param pageSize	每页大小
     * @param pageData	翻页数据
     * @param callback	回调
     */
    public void getCoupons(Context context, int pageNo, int pageSize, String pageData,
                                        final Callback<PageResponse<Coupon>> callback) {
        // pageData is a String here, not the int taken by getPointDetails; the client is fetched
        // through Application.getInstance() rather than the app field.
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageData(pageData);
        pageRequest.setPageNo(pageNo);
        pageRequest.setPageSize(pageSize);
        
        Application.getInstance().getApiClient().post(context,
                        ServerConfig.getIntfUrl("/uc/getUserCoupons"),
                        new Req(pageRequest),
                        new CouponPageCallback(this, callback));
    }
    
}
