package com.pelnelix.learning.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the database adapters; holds the seed data that AreaDbHelper writes when it creates
 * the database.
 */
public abstract class DbAdapter {

  static final String TAG = DbAdapter.class.getSimpleName();

  /**
   * Provinces and municipalities (parent 0) and some of their cities, with their administrative
   * division codes as ids.
   */
  private static final Object[][] AREAS = {
    {110000, 0, "Beijing Municipality"}, {110100, 110000, "Beijing"},
    {120000, 0, "Tianjin Municipality"}, {120100, 120000, "Tianjin"},
    {310000, 0, "Shanghai Municipality"}, {310100, 310000, "Shanghai"},
    {500000, 0, "Chongqing Municipality"}, {500100, 500000, "Chongqing"},
    {210000, 0, "Liaoning"}, {210100, 210000, "Shenyang"}, {210200, 210000, "Dalian"},
    {210300, 210000, "Anshan"},
    {320000, 0, "Jiangsu"}, {320100, 320000, "Nanjing"}, {320200, 320000, "Wuxi"},
    {320400, 320000, "Changzhou"}, {320500, 320000, "Suzhou"},
    {330000, 0, "Zhejiang"}, {330100, 330000, "Hangzhou"}, {330200, 330000, "Ningbo"},
    {330300, 330000, "Wenzhou"}, {330600, 330000, "Shaoxing"},
    {350000, 0, "Fujian"}, {350100, 350000, "Fuzhou"}, {350200, 350000, "Xiamen"},
    {350500, 350000, "Quanzhou"},
    {370000, 0, "Shandong"}, {370100, 370000, "Jinan"}, {370200, 370000, "Qingdao"},
    {370600, 370000, "Yantai"}, {370700, 370000, "Weifang"},
    {410000, 0, "Henan"}, {410100, 410000, "Zhengzhou"}, {410200, 410000, "Kaifeng"},
    {410300, 410000, "Luoyang"},
    {420000, 0, "Hubei"}, {420100, 420000, "Wuhan"}, {420500, 420000, "Yichang"},
    {420600, 420000, "Xiangyang"},
    {430000, 0, "Hunan"}, {430100, 430000, "Changsha"}, {430200, 430000, "Zhuzhou"},
    {430300, 430000, "Xiangtan"},
    {440000, 0, "Guangdong"}, {440100, 440000, "Guangzhou"}, {440300, 440000, "Shenzhen"},
    {440400, 440000, "Zhuhai"}, {440600, 440000, "Foshan"}, {441900, 440000, "Dongguan"},
    {510000, 0, "Sichuan"}, {510100, 510000, "Chengdu"}, {510700, 510000, "Mianyang"},
    {511100, 510000, "Leshan"},
    {610000, 0, "Shaanxi"}, {610100, 610000, "Xi'an"}, {610300, 610000, "Baoji"},
    {610400, 610000, "Xianyang"},
  };

  /**
   * Fills the area_info table that AreaDbHelper has just created.
   */
  static void initAreas(SQLiteDatabase database) {
    ContentValues values = new ContentValues();
    for (Object[] area : AREAS) {
      values.put("_id", (Integer) area[0]);
      values.put("parent_id", (Integer) area[1]);
      values.put("title", (String) area[2]);
      database.insert("area_info", null, values);
    }
  }

  /**
   * Score rules are read from resources (ScoreRuleCache), so the database holds none.
   */
  static void initRules(SQLiteDatabase database) {
  }
}
