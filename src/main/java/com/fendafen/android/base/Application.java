/*
 * Process-wide singleton that starts the app's SDKs and services and holds the signed-in user's
 * user, token and car records. onCreate runs setup only in the main process: initCore sets
 * instance, debug flags, settings, the thread pool, JSON, the HTTP client, the image loader and
 * the network monitor, and then initServices starts the map, push, crash, sharing and offline-map
 * services. Login records live in memory fields backed by the per-user UserPrefs store. Getters
 * load lazily from that store, onLogin writes all three records, and onLogout clears the token and
 * car. getInstance stays null until initCore runs.
 */
package com.fendafen.android.base;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.SDKInitializer;
import com.fendafen.android.R;
import com.fendafen.android.base.crash.CrashHandler;
import com.fendafen.android.base.database.ContextHolder;
import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.base.helper.InitDataLoader;
import com.fendafen.android.base.helper.StaticDBInitializer;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.helper.prefs.SystemPrefs;
import com.fendafen.android.base.helper.prefs.UserPrefs;
import com.fendafen.android.base.http.client.AppHttpClient;
import com.fendafen.android.base.http.model.CarInfo;
import com.fendafen.android.base.http.model.TokenInfo;
import com.fendafen.android.base.http.model.UserInfo;
import com.fendafen.android.base.observer.city.CityObservable;
import com.fendafen.android.base.observer.network.NetworkMonitor;
import com.fendafen.android.home.base.model.CarLocation;
import com.fendafen.android.person.account.model.LoginResp;
import com.fendafen.android.person.offlinemap.manager.OfflineMapManager;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.GsonProvider;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.NetworkUtil;
import com.google.gson.Gson;
import com.mob.tools.log.MobUncaughtExceptionHandler;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序中心，负责初始化各类SDK，并管理登录用户的UserInfo/CarInfo/TokenInfo等信息.
 */
public class Application extends android.app.Application {
    /**
     * Assigned only in initCore, so it stays null in any process other than the main one.
     */
    private static Application instance;

    LocalDataSource dbHelper;
    private SystemPrefs settings;
    /**
     * Bound to the latest saved user id when first created; onLogin switches it to the user who
     * just logged in.
     */
    private UserPrefs sessionStore;

    boolean debugMode;
    /**
     * Cached login flag; checkLoggedIn refills it from settings after a restart.
     */
    private boolean loggedIn;
    /**
     * The user, token and car fields are in-memory copies of records in sessionStore; null means
     * not loaded yet.
     */
    private CarInfo carInfo;
    private UserInfo userInfo;
    private TokenInfo tokenInfo;

    /** 应用初始化助手、应用网络监听器、离线地图管理器、数据源、网络请求、JSON编码，线程池 **/
    InitDataLoader appHelper;
    /**
     * Holds the NetworkMonitor that initMapManager registers.
     */
    private NetworkMonitor mapManager;
    private OfflineMapManager offlineMapManager;
    private CityObservable dataSource;
    private AppHttpClient apiClient;
    private ExecutorService threadPool;

    private Gson gson;

    /**
     * 获得了应用程序对象
     */
    public static synchronized Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An Application object is created for every process the app runs in, and comparing the
        // process name with the package name limits SDK setup to the main process.
        String processName = AppUtils.getProcessName(this, Process.myPid());
        System.out.println("ProcessName:" + processName);
        if (getPackageName().equals(processName)) {
            System.out.println("Application onCreate");

            // initCore must come first, because initServices uses settings, which initCore
            // assigns.
            initCore();
            initServices();
        }
    }

    /**
     * 初始化应用核心类
     */
    private void initCore() {
        instance = this;
        // Debug mode is on unless the manifest meta-data RELEASE_MODE is true.
        final boolean debug = !AppUtils.getMetaDataBoolean(this, "RELEASE_MODE");

        Logger.error("Application", AppUtils.getMetaDataString(this, "UMENG_APPKEY"));

        ActivityStack.getInstance().resetStack();

        MobclickAgent.setDebugMode(debug);
        MobclickAgent.openActivityDurationTrack(false);
        Logger.setEnabled(debug);

        settings = SystemPrefs.getInstance(this);
        threadPool = Executors.newCachedThreadPool();

        // Test mode is forced off unless the meta-data TEST_VERSION is true; when it is true, the
        // stored setting is left as it is.
        if (!AppUtils.getMetaDataBoolean(this, "TEST_VERSION")) {
            settings.setTestMode(false);
        }
        gson = GsonProvider.getGson();
        initApiClient();
        initImageLoader();
        initMapManager(getApplicationContext());
    }

    /**
     * 离线地图
     */
    private void initOfflineMap() {
        offlineMapManager = new OfflineMapManager();
        offlineMapManager.initOfflineMap();
    }

    public OfflineMapManager getOfflineMapManager() {
        return offlineMapManager;
    }

    /** CityObservable数据源创建 **/
    final void createDataSource() {
        // Uses the lazy getters, so the db helper and session store are created here if they do
        // not exist yet.
        dataSource = new CityObservable(getDbHelper(), getSettings(), getSessionStore());
    }

    public CityObservable getDataSource() {
        // Built on first request instead of at startup.
        if (dataSource == null) {
            createDataSource();
        }
        return dataSource;
    }

    /** 网络监听器 ***/
    private void initMapManager(Context context) {
        mapManager = new NetworkMonitor();
        mapManager.register(context);
    }

    public NetworkMonitor getMapManager() {
        return mapManager;
    }

    /**
     * 初始化外部服务
     */
    private void initServices() {
        SDKInitializer.initialize(this);
        initPush();

        // Writes a fixed beacon identifier into settings on every start.
        settings.setBeaconId("e2c56db5-dffb-48d2-b060-d0f5a71096e0");
        // 注册基于Application的全局未捕获异常回调
        CrashHandler.getInstance().init(this);
        MobUncaughtExceptionHandler.disable();
        // 读取网络数据库静态表
        StaticDBInitializer.init(this, new AppInitCallback(this));
        /** 某些类所对象的上下文无法获取时,通过此方法获得上下文的引用 **/
        ContextHolder.setAppContext(this);
        // 初始化分享SDK
        initShareSdk();
        // bugly 异常捕捉
        initCrashReport();
        // 离线地图
        initOfflineMap();
    }

    /**
     * 初始化和分享相关的SDK
     */
    private void initShareSdk() {
        ShareSDK.initSDK(this);
    }

    private void initCrashReport() {
        // The last argument turns on the reporter's debug mode in non-release builds, using the
        // same RELEASE_MODE meta-data as initCore.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", !AppUtils.getMetaDataBoolean(this, "RELEASE_MODE"));
    }

    /**
     * 初始化图片异步加载器
     */
    private void initImageLoader() {
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 是否在内存中缓存
                .cacheOnDisk(true)// 是否在硬盘中缓存
                .build();

        // The memory cache is an LRU limited to 2 * 1024 * 1024 = 2,097,152 bytes, and the default
        // options cache every image in memory and on disk.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
                .defaultDisplayImageOptions(option).build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化网络请求AppHttpClient
     */
    private void initApiClient() {
        apiClient = AppHttpClient.getInstance(this);
    }

    /**
     * 初始化百度推送客户端
     */
    private void initPush() {
        // The push API key is read from manifest meta-data.
        PushManager.startWork(getApplicationContext(), 0,
                AppUtils.getMetaDataString(this, "com.baidu.push.API_KEY"));
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(R.layout.notification_custom_builder, R.id.notification_icon, R.id.notification_title,
                R.id.notification_text);

        // Notifications cancel themselves when tapped and use the default vibration.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(R.drawable.ic_launcher);
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
        // The same builder is registered under id 1 and also as the default.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
        PushManager.setDefaultNotificationBuilder(this, cBuilder);
    }

    public LocalDataSource getDbHelper() {
        if (dbHelper == null) {
            dbHelper = LocalDataSource.getInstance(this);
        }
        return dbHelper;
    }

    public SystemPrefs getSettings() {
        if (settings == null) {
            settings = SystemPrefs.getInstance(this);
        }
        return settings;
    }

    public UserPrefs getSessionStore() {
        if (sessionStore == null) {
            // Uses the last user id saved in settings, which onLogin updates.
            sessionStore = UserPrefs.getInstance(this, getSettings().getLatestUserId());
        }
        return sessionStore;
    }

    /**
     * 获取网络类型
     * 
     * @return
     */
    public int getNetworkType() {
        return NetworkUtil.getNetworkType(this);
    }

    /**
     * 网络连接判断
     * 
     * @return
     */
    public boolean isNetworkConnected() {
        // A network type of 0 is treated as no connection.
        return getNetworkType() != 0;
    }

    public InitDataLoader getAppHelper() {
        return appHelper;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     *
     * @return 应用的网络请求类AppHttpClient
     */
    public AppHttpClient getApiClient() {
        if (apiClient == null) {
            initApiClient();
        }
        return apiClient;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = GsonProvider.getGson();
        }
        return gson;
    }

    public boolean hasBoundCar() {
        // getCarInfo never returns null, so this only requires a logged-in user with a non-empty
        // car guid.
        return checkLoggedIn() && !AppUtils.isEmptyString(this.getCarInfo().getGuid());
    }

    /**
     * 用户登录校对服务
     * 
     * @param resp
     */
    public void onLogin(LoginResp resp) {
        // All three records are built from the response before any state changes.
        final UserInfo userInfo = buildUserInfo(resp);
        final TokenInfo tokenInfo = buildTokenInfo(resp);
        final CarInfo carInfo = buildCarInfo(resp);

        // Switches the store to the new user before user, token and car are written, so they are
        // saved under that user's id. getSessionStore creates the store if it does not exist yet.
        getSessionStore().switchUser(userInfo.getUserId());
        loggedIn = true;
        this.userInfo = userInfo;
        this.tokenInfo = tokenInfo;
        // hasLogin and the latest user id are saved so that checkLoggedIn and getSessionStore can
        // restore the session after a restart.
        settings.setHasLogin(true);
        settings.setLatestUserId(userInfo.getUserId());
        sessionStore.setUserInfo(userInfo);
        sessionStore.setTokenInfo(tokenInfo);
        sessionStore.setCarInfo(carInfo);
        this.carInfo = carInfo;
    }

    public void onLogout() {
        // The user record is kept without its work key and photo, while the token and car are
        // removed from memory and from the store.
        loggedIn = false;
        // 数据清空
        final UserInfo userInfo = this.getUserInfo();
        if (userInfo != null) {
            userInfo.setWorkKey(null);
            userInfo.setPhoto(null);
        }
        // getUserInfo never returns null, so if no record existed an empty UserInfo is stored
        // here.
        this.setUserInfo(userInfo);
        tokenInfo = null;
        settings.clearLogin();
        sessionStore.clearTokenInfo();
        sessionStore.clearCarInfo();
        carInfo = null;
        // Also empties two shared caches and the store's temporary preferences.
        WeatherCaches.getCarControllerCache().clear();
        WeatherCaches.getLimitRuleCache().clear();
        sessionStore.clearPreferenceTemp();
    }

    /**
     * 获取用户信息,懒加载方式
     *
     * @return UserInfo
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = getSessionStore().getUserInfo();
        }
        // When nothing is stored it returns a new empty UserInfo without caching it, so each later
        // call reads the store again.
        return userInfo == null ? new UserInfo() : userInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        getSessionStore().setUserInfo(userInfo);
    }

    /**
     * 获取车辆信息,懒加载方式
     * 
     * @return CarInfo
     */
    public CarInfo getCarInfo() {
        if (carInfo == null) {
            carInfo = getSessionStore().getCarInfo();
        }
        // Same fallback as getUserInfo: a new empty CarInfo that is not cached.
        return carInfo == null ? new CarInfo() : carInfo;
    }

    /**
     * 设置车辆信息
     * 
     * @param carInfo
     */
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        getSessionStore().setCarInfo(carInfo);
        // Changing the car also resets the stored last car position.
        getSessionStore().setLastCarPosition((CarLocation) null);
    }

    public boolean checkLoggedIn() {
        // Uses the cached flag if it is set; otherwise reads settings and caches the result, so
        // true stays until onLogout resets it.
        return loggedIn || (loggedIn = settings.hasLogin());
    }

    public TokenInfo getToken() {
        if (tokenInfo == null) {
            tokenInfo = getSessionStore().getTokenInfo();
        }
        // Unlike the user and car getters, this returns null when no token is stored.
        return tokenInfo;
    }

    public String getPhoneDeviceId() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the platform's phone-state permission and can return null on devices without
        // telephony.
        return tm.getDeviceId();
    }

    private UserInfo buildUserInfo(LoginResp resp) {
        final UserInfo info = new UserInfo();
        info.setUserName(resp.getUserName());
        info.setNickName(resp.getNickName());
        info.setPhoto(resp.getPhoto());
        info.setType(resp.getType());
        info.setWorkKey(resp.getWorkKey());
        info.setAppConfigure(resp.getAppConfigure());
        info.setUserId(resp.getUserId());
        info.setNumberOfEqu(resp.getNumberOfEqu());
        return info;
    }

    private TokenInfo buildTokenInfo(LoginResp resp) {
        final TokenInfo info = new TokenInfo();
        // The login data comes from the response's salt2 value.
        info.setLoginData(resp.getSalt2());
        info.setType(resp.getType());
        info.setUserAccount(resp.getUserName());
        return info;
    }

    private CarInfo buildCarInfo(LoginResp resp) {
        final CarInfo info = new CarInfo();
        // Only the first device in the response is used; with no devices the CarInfo stays empty
        // and hasBoundCar gives false.
        if (resp.getEqus() != null && resp.getEqus().size() > 0) {
            info.setGuid(resp.getEqus().get(0).getGuid());
            info.setCarId(resp.getEqus().get(0).getCarId());
            info.setCarNo(resp.getEqus().get(0).getCarNo());
        }
        return info;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
