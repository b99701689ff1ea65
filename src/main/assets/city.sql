-- Static data bundled as assets/city.db (built from this file with python3's sqlite3:
--   python3 -c "import sqlite3;c=sqlite3.connect('city.db');c.executescript(open('city.sql',encoding='utf-8').read());c.commit()"
-- ). StaticDBInitializer copies it to the app's data directory when the copy there is missing or
-- its user_version is below the manifest meta-data com.fendafen.db.staticdata.version.
PRAGMA user_version = 1;

-- Cities for the city pickers and the weather: name without 市, province, telephone area code,
-- first pinyin letter (the picker group), full pinyin, pinyin initials, weather city number.
CREATE TABLE city (
    city TEXT NOT NULL,
    province TEXT NOT NULL,
    number TEXT,
    firstpy TEXT,
    allpy TEXT,
    allfirstpy TEXT,
    cityno TEXT
);
INSERT INTO city VALUES ('北京', '北京', '010', 'B', 'beijing', 'bj', '101010100');
INSERT INTO city VALUES ('上海', '上海', '021', 'S', 'shanghai', 'sh', '101020100');
INSERT INTO city VALUES ('天津', '天津', '022', 'T', 'tianjin', 'tj', '101030100');
INSERT INTO city VALUES ('重庆', '重庆', '023', 'C', 'chongqing', 'cq', '101040100');
INSERT INTO city VALUES ('广州', '广东', '020', 'G', 'guangzhou', 'gz', '101280101');
INSERT INTO city VALUES ('深圳', '广东', '0755', 'S', 'shenzhen', 'sz', '101280601');
INSERT INTO city VALUES ('东莞', '广东', '0769', 'D', 'dongguan', 'dg', '101281601');
INSERT INTO city VALUES ('杭州', '浙江', '0571', 'H', 'hangzhou', 'hz', '101210101');
INSERT INTO city VALUES ('宁波', '浙江', '0574', 'N', 'ningbo', 'nb', '101210401');
INSERT INTO city VALUES ('南京', '江苏', '025', 'N', 'nanjing', 'nj', '101190101');
INSERT INTO city VALUES ('苏州', '江苏', '0512', 'S', 'suzhou', 'sz', '101190401');
INSERT INTO city VALUES ('成都', '四川', '028', 'C', 'chengdu', 'cd', '101270101');
INSERT INTO city VALUES ('武汉', '湖北', '027', 'W', 'wuhan', 'wh', '101200101');
INSERT INTO city VALUES ('西安', '陕西', '029', 'X', 'xian', 'xa', '101110101');

-- Province short names (the first character of a plate number).
CREATE TABLE city_short_name (
    name TEXT NOT NULL,
    short_name TEXT NOT NULL
);
INSERT INTO city_short_name VALUES ('北京', '京');
INSERT INTO city_short_name VALUES ('上海', '沪');
INSERT INTO city_short_name VALUES ('天津', '津');
INSERT INTO city_short_name VALUES ('重庆', '渝');
INSERT INTO city_short_name VALUES ('广东', '粤');
INSERT INTO city_short_name VALUES ('浙江', '浙');
INSERT INTO city_short_name VALUES ('江苏', '苏');
INSERT INTO city_short_name VALUES ('四川', '川');
INSERT INTO city_short_name VALUES ('湖北', '鄂');
INSERT INTO city_short_name VALUES ('陕西', '陕');

-- Fault codes listed by the car check; only standard = 1 rows are shown, ordered by type.
CREATE TABLE obd_faultcode (
    code TEXT NOT NULL,
    name TEXT,
    type INTEGER,
    standard INTEGER
);
INSERT INTO obd_faultcode VALUES ('P0100', '空气流量计电路故障', 1, 1);
INSERT INTO obd_faultcode VALUES ('P0115', '冷却液温度传感器电路故障', 1, 1);
INSERT INTO obd_faultcode VALUES ('P0300', '检测到随机或多缸失火', 2, 1);
INSERT INTO obd_faultcode VALUES ('P0420', '三元催化器效率低于阈值', 3, 1);
INSERT INTO obd_faultcode VALUES ('P0562', '系统电压过低', 4, 1);
INSERT INTO obd_faultcode VALUES ('P1602', '厂商自定义故障', 9, 0);

-- OBD data items by group (type 1 and type 2); idx is the 1-based flag position in a reply, bit
-- the value's width in bits. valuetype 1: value maps raw values ("0:off;1:on"); valuetype 2:
-- value is a formula of V, the raw value. status 1: a health item, listed in the car check report
-- and graded there against the server's health factors; status 0: not listed.
CREATE TABLE OBD_ITEM (
    idx INTEGER NOT NULL,
    name TEXT,
    code TEXT,
    mask INTEGER,
    value TEXT,
    unit TEXT,
    bit INTEGER,
    valuetype INTEGER,
    type INTEGER,
    status INTEGER
);
INSERT INTO OBD_ITEM VALUES (1, '发动机转速', '010C', 0, 'V*0.25', 'rpm', 16, 2, 1, 0);
INSERT INTO OBD_ITEM VALUES (2, '车速', '010D', 0, 'V', 'km/h', 8, 2, 1, 0);
INSERT INTO OBD_ITEM VALUES (3, '冷却液温度', '0105', 0, 'V-40', '℃', 8, 2, 1, 1);
INSERT INTO OBD_ITEM VALUES (4, '燃油系统状态', '0103', 0, '0:未启动;1:开环;2:闭环', NULL, 8, 1, 1, 0);
INSERT INTO OBD_ITEM VALUES (1, '蓄电池电压', '0142', 0, 'V*0.001', 'V', 16, 2, 2, 1);
INSERT INTO OBD_ITEM VALUES (2, '进气温度', '010F', 0, 'V-40', '℃', 8, 2, 2, 1);
INSERT INTO OBD_ITEM VALUES (3, '发动机负荷', '0104', 0, 'V*100/255', '%', 8, 2, 2, 1);

-- Push notification switches; bit is the 1-based bit of the user's app configuration, and only
-- state = 1 rows are offered.
CREATE TABLE notification_config (
    idx INTEGER NOT NULL,
    name TEXT,
    bit INTEGER,
    "desc" TEXT,
    state INTEGER
);
INSERT INTO notification_config VALUES (1, '碰撞提醒', 1, '车辆发生碰撞时推送提醒', 1);
INSERT INTO notification_config VALUES (2, '震动提醒', 2, '停车时车辆震动推送提醒', 1);
INSERT INTO notification_config VALUES (3, '电瓶低电压提醒', 3, '电瓶电压过低时推送提醒', 1);
INSERT INTO notification_config VALUES (4, '异常移动提醒', 4, NULL, 0);
