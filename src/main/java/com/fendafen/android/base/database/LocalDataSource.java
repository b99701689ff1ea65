/*
 * Reads city, province short-name, OBD and notification tables from a local SQLite file whose path
 * comes from StaticDBInitializer. Methods that take no database argument open it with
 * openDatabase, run one query, copy each row into a model object, and close both cursor and
 * database before returning. The two OBD queries instead use a database the caller passes in and
 * leave it open. The instance is a process-wide singleton, and the city queries are synchronized
 * on it.
 */
package com.fendafen.android.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fendafen.android.base.helper.StaticDBInitializer;
import com.fendafen.android.home.carcondition.model.InspectionLogModel;
import com.fendafen.android.home.carcondition.model.OBDItem;
import com.fendafen.android.home.notification.model.NotificationSetting;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.model.CityShort;

import java.util.ArrayList;
import java.util.List;

public class LocalDataSource {

    private static LocalDataSource instance;

    private Context context;

    private LocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls ignore their argument and return the
     * same instance, and synchronization stops two threads from creating two instances.
     */
    public synchronized static LocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataSource(context);
        }
        return instance;
    }

    public synchronized List<City> queryCities() {
        SQLiteDatabase database = openDatabase(context);
        List<City> cities = new ArrayList<>();
        // The left outer join keeps cities whose province has no row in city_short_name, and for
        // those rows short_name comes back null.
        Cursor cursor = database.rawQuery("select city.[city],city.[province],city.[number],city.[firstpy]," +
                        "city.[allpy],city.[allfirstpy],city.[cityno],city_short_name.[short_name] from city " +
                        "left outer join city_short_name on city.[province] = city_short_name.[name] ",
                null);
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so select-list order does not matter here; an empty
            // table yields an empty list.
            String province = cursor.getString(cursor.getColumnIndex("province"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String number = cursor.getString(cursor.getColumnIndex("number"));
            String pinyin = cursor.getString(cursor.getColumnIndex("allpy"));
            String shortPinyin = cursor.getString(cursor.getColumnIndex("allfirstpy"));
            String header = cursor.getString(cursor.getColumnIndex("firstpy"));
            String adCode = cursor.getString(cursor.getColumnIndex("cityno"));
            String shortProvince = cursor.getString(cursor.getColumnIndex("short_name"));
            City cityInfo = new City(province, city, number, header,
                    pinyin, shortPinyin, adCode, shortProvince);
            cities.add(cityInfo);
        }
        cursor.close();
        closeDatabase(database);
        return cities;
    }

    /**
     * Tries the trimmed name first and then the name as given, e.g. "苏州市" looks up "苏州" before
     * "苏州市"; returns null for null or empty input or when neither lookup matches.
     */
    public City findCity(String cityName) {
        City city = null;
        if (TextUtils.isEmpty(cityName)) return city;
        city = queryCityByName(trimCityName(cityName));
        if (city == null)
            city = queryCityByName(cityName);
        return city;
    }

    /**
     * Keeps the text before the first 市, or if there is none, before the first 县; for example
     * "长沙县" becomes "长沙".
     */
    private String trimCityName(String cityName) {
        if (cityName.contains("市")) {
            cityName = cityName.split("市")[0];
        } else if (cityName.contains("县")) {
            cityName = cityName.split("县")[0];
        }
        return cityName;
    }

    /**
     * Only the first matching row is used, and null is returned if there is none; the City's name
     * is the argument passed in, and both branches close the cursor and database.
     */
    private synchronized City queryCityByName(String cityName) {
        SQLiteDatabase database = openDatabase(context);
        // The ? placeholder binds cityName as an argument, so quotes in the name need no escaping.
        Cursor cursor = database.rawQuery("select city.[city],city.[province],city.[number],city.[firstpy]," +
                        "city.[allpy],city.[allfirstpy],city.[cityno],city_short_name.[short_name] from city " +
                        "left outer join city_short_name on city.[province] = city_short_name.[name] where city=?",
                new String[]{cityName});
        City city = null;
        if (cursor.moveToFirst()) {
            String province = cursor.getString(cursor.getColumnIndex("province"));
            String city2 = cursor.getString(cursor.getColumnIndex("city"));
            String number = cursor.getString(cursor.getColumnIndex("number"));
            String pinyin = cursor.getString(cursor.getColumnIndex("allpy"));
            String shortPinyin = cursor.getString(cursor.getColumnIndex("allfirstpy"));
            String header = cursor.getString(cursor.getColumnIndex("firstpy"));
            String adCode = cursor.getString(cursor.getColumnIndex("cityno"));
            String shortProvince = cursor.getString(cursor.getColumnIndex("short_name"));
            city = new City(province, cityName, number, header,
                    pinyin, shortPinyin, adCode, shortProvince);
            cursor.close();
            closeDatabase(database);
        } else {
            cursor.close();
            closeDatabase(database);
        }
        return city;
    }

    public synchronized List<CityShort> queryCityShorts() {
        SQLiteDatabase database = openDatabase(context);
        List<CityShort> cityShorts = new ArrayList<>();
        // Each row becomes one CityShort that pairs a full name with its short form.
        Cursor cursor = database.rawQuery("SELECT * from city_short_name", null);
        while (cursor.moveToNext()) {
            String city = cursor.getString(cursor.getColumnIndex("name"));
            String shortCity = cursor.getString(cursor.getColumnIndex("short_name"));
            CityShort shortCityInfo = new CityShort(city, shortCity);
            cityShorts.add(shortCityInfo);
        }
        cursor.close();
        closeDatabase(database);
        return cityShorts;
    }

    /**
     * The caller owns the database and must open and close it; columns are read by position 0 to
     * 2, so they must match the select list, which keeps only standard = 1 rows sorted by type.
     */
    public List<InspectionLogModel> queryInspectionLogs(SQLiteDatabase db) {
        String sql = "SELECT code, name, type from obd_faultcode where standard = 1 order by type ";
        Cursor cursor = db.rawQuery(sql, null);
        List<InspectionLogModel> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            InspectionLogModel model = new InspectionLogModel();
            model.title = cursor.getString(0);
            model.desc = cursor.getString(1);
            model.type = cursor.getInt(2);
            result.add(model);
        }
        cursor.close();
        return result;
    }

    /**
     * Results are keyed by idx, so a later row with the same idx replaces an earlier one. The type
     * is bound as text, so type 2 binds "2". Columns are read by position 0 to 9, in select-list
     * order, and the caller's database is left open.
     */
    public SparseArray<OBDItem> queryObdItems(SQLiteDatabase db, int type) {
        String sql = "select idx,name,code,mask,value,unit,bit,valuetype,type, status from OBD_ITEM where type = ?";
        SparseArray<OBDItem> result = new SparseArray<>();
        Cursor cursor = db.rawQuery(sql, new String[]{type + ""});
        while (cursor.moveToNext()) {
            OBDItem item = new OBDItem();
            item.setIdx(cursor.getInt(0));
            item.setName(cursor.getString(1));
            item.setCode(cursor.getString(2));
            item.setMask(cursor.getInt(3));
            item.setValue(cursor.getString(4));
            item.setUnit(cursor.getString(5));
            item.setBit(cursor.getInt(6));
            item.setValuetype(cursor.getInt(7));
            item.setType(cursor.getInt(8));
            item.setStatus(cursor.getInt(9));
            result.put(item.getIdx(), item);
        }
        cursor.close();
        return result;
    }

    /**
     * Returns only enabled rows (state = 1) in ascending idx order, and opens and closes its own
     * database.
     */
    public List<NotificationSetting> queryNotificationSettings() {
        SQLiteDatabase database = openDatabase(context);
        List<NotificationSetting> settings = new ArrayList<>();
        Cursor cursor = database.rawQuery("select idx, name, bit, desc, state " +
                "from notification_config " +
                "where state = 1 " +
                "order by idx asc", null);
        while (cursor.moveToNext()) {
            NotificationSetting item = new NotificationSetting();
            item.setIdx(cursor.getInt(0));
            item.setName(cursor.getString(1));
            item.setBit(cursor.getInt(2));
            item.setDesc(cursor.getString(3));
            item.setState(cursor.getInt(4));
            settings.add(item);
        }
        cursor.close();
        closeDatabase(database);
        return settings;
    }

    /**
     * 打开数据库
     */
    public final SQLiteDatabase openDatabase(Context mContext) {
        // openOrCreateDatabase opens the file read-write and creates an empty file if none exists
        // at that path; callers pair each call with closeDatabase.
        String path = StaticDBInitializer.getDbPath(mContext);
        return mContext.openOrCreateDatabase(path, SQLiteDatabase.OPEN_READWRITE, null);
    }

    /**
     * 关闭数据库
     */
    public final void closeDatabase(SQLiteDatabase mDatabase) {
        // Accepts null or already-closed handles, so closing twice does nothing the second time.
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

}
