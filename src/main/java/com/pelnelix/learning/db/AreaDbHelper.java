/*
 * Opens the "area.db" file at schema version 1. On first creation it makes the area_info table and
 * then calls DbAdapter's initAreas and initRules on the same database. An upgrade has no separate
 * migration steps and reruns that same creation path.
 */
package com.pelnelix.learning.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnelix.util.Logger;

/**
 * 行政区域数据库帮助类
 */
public final class AreaDbHelper extends SQLiteOpenHelper {

  final DbAdapter adapter;

  public AreaDbHelper(DbAdapter adapter, Context context) {
    super(context, "area.db", null, 1);
    this.adapter = adapter;
  }

  @Override
  public final void onCreate(SQLiteDatabase database) {
    Logger.logInfo(DbAdapter.TAG, "DbAreaAdapter -> OnCreate()....");

    // 创建表
    database
            .execSQL("CREATE TABLE area_info (_id INTEGER  NULL , parent_id INTEGER  NULL, title VARCHAR(32)  NULL);");

    // 初始化基础数据
    DbAdapter.initAreas(database);
    DbAdapter.initRules(database);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    Logger.logInfo(DbAdapter.TAG, "onUpgrade()");
    onCreate(database);
  }
}
