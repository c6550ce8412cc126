/*
 * Holds an area that is fixed once built with the three-argument constructor; a parent id of 0 is
 * what AreaCache treats as a root area.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;

/**
 * 行政区域信息
 */
public final class Area implements Serializable {
  private int id;
  private int parentId;
  private String title;

  public Area() {}

  public Area(int id, int parentId, String title) {
    this.id = id;
    this.parentId = parentId;
    this.title = title;
  }

  public final int getId() {
    return id;
  }

  public final int getParentId() {
    return parentId;
  }

  public final String getTitle() {
    return title;
  }
}
