/*
 * Loads every row of the area table into two in-memory lookups, one keyed by numeric id and one
 * keyed by title. This happens once, when the class is first used. Lookups by id or title are then
 * single map reads. Root and child listings scan all cached areas and filter on parent id. The
 * database is opened and closed during loading, so later calls never touch it.
 */
package com.pelnelix.learning.cache;

import android.database.Cursor;
import android.util.SparseArray;

import com.pelnelix.learning.MyApp;
import com.pelnelix.learning.db.AreaDbAdapter;
import com.pelnelix.learning.entity.Area;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行政区域信息cache
 */
public final class AreaCache {
  /**
   * Created eagerly, so the database read runs the first time the class is touched. The
   * application context must be ready by then.
   */
  private static AreaCache instance = new AreaCache();
  private SparseArray areasById = new SparseArray();
  /**
   * Titles are not unique keys here: when two rows share a title, the row read later replaces the
   * earlier one.
   */
  private HashMap areasByTitle = new HashMap();

  public static AreaCache getInstance() {
    return AreaCache.instance;
  }

  private AreaCache() {
    loadAreas();
  }

  private void loadAreas() {
    // read from db
    AreaDbAdapter adapter = new AreaDbAdapter(MyApp.getAppContext());
    adapter.open();

    Cursor cursor = adapter.queryAreas();
    if (cursor != null && cursor.getCount() > 0) {
      // queryAreas leaves the cursor on its first row, so each pass reads the current row and then
      // advances. Columns 0, 1 and 2 follow the _id, parent_id, title order of that query.
      for (int i = 0; i < cursor.getCount(); i++) {
        int id = cursor.getInt(0);
        int pid = cursor.getInt(1);
        String title = cursor.getString(2);
        cursor.moveToNext();

        Area area = new Area(id, pid, title);
        areasById.put(id, area);
        areasByTitle.put(title, area);
      }
    }
    if (cursor != null) {
      cursor.close();
    }

    adapter.close();
  }

  public final Area getArea(int id) {
    return (Area) areasById.get(id);
  }

  public final Area getAreaByTitle(String title) {
    return (Area) areasByTitle.get(title);
  }

  /**
   * An area counts as a root when its parent id is 0. SparseArray keeps its keys sorted, so
   * results come out in ascending id order.
   */
  public final ArrayList getRootAreas() {
    ArrayList areas = new ArrayList();
    for (int i = 0; i < areasById.size(); i++) {
      int key = areasById.keyAt(i);
      Area area = (Area) areasById.get(key);
      if (area != null && area.getParentId() == 0) {
        areas.add(area);
      }
    }
    return areas;
  }

  public final ArrayList getChildAreas(int parentId) {
    ArrayList areas = new ArrayList();
    for (int i = 0; i < areasById.size(); i++) {
      int key = areasById.keyAt(i);
      Area area = (Area) areasById.get(key);
      if (area != null && area.getParentId() == parentId) {
        areas.add(area);
      }
    }
    return areas;
  }
}
