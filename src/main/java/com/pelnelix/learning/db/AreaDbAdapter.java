/*
 * Wraps the area database: open creates the helper and obtains a writable database, queryAreas
 * reads all area rows, and close releases the helper. open must run before queryAreas, because the
 * database field is set only there.
 */
package com.pelnelix.learning.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 行政区域信息数据库操作类
 */
public final class AreaDbAdapter extends DbAdapter {
  private Context context;
  private AreaDbHelper helper;
  private SQLiteDatabase database;

  public AreaDbAdapter(Context context) {
    this.context = context;
  }

  public final AreaDbAdapter open() {
    helper = new AreaDbHelper(this, context);
    database = helper.getWritableDatabase();
    return this;
  }

  public final void close() {
    helper.close();
  }

  /**
   * 获取地区信息
   */
  public final Cursor queryAreas() {
    String[] QUERY_PARAMS = new String[] {"_id", "parent_id", "title"};
    Cursor cursor =
            database.query("area_info", QUERY_PARAMS, null, null, null, null, null);
    if (cursor != null) {
      // Callers read the first row without moving the cursor first, as AreaCache does. On an empty
      // result moveToFirst just returns false.
      cursor.moveToFirst();
    }
    return cursor;
  }

}
