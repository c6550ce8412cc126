/*
 * Holds one course as read from server JSON, together with the current user's membership and the
 * course's teams. It offers status checks over the numeric codes. parseList builds courses from
 * the "courses" array, and the setters let a Course be filled without JSON. Nested objects are
 * parsed by CourseUser and Team, so their JSON shapes are handled there.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Course implements Serializable {
  private long id;
  private String name;
  private int type;
  private int status;
  private int sourceType;
  private String codeId;
  private String codeUrl;
  private String summary;
  private long startTime;
  private long endTime;
  private String schedule;
  private int provinceId;
  private int cityId;
  private String cityName;
  private String address;
  private String mapUrl;
  private int roundCount;

  private CourseUser courseUser;

  /**
   * Both lists start empty. A "teams" key in the JSON fills teamList. getStudents returns students,
   * which only setStudents changes.
   */
  private ArrayList teamList = new ArrayList();
  private ArrayList students = new ArrayList();

  public Course() {}

  /**
   * Each key is read only if present, in the order listed. Because one catch wraps the body, a
   * conversion error stops parsing. Every field after the failing key keeps its default, including
   * courseUser and teamList.
   */
  public Course(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("name"))
        name = json.getString("name");
      if (json.has("type"))
        type = json.getInt("type");
      if (json.has("status"))
        status = json.getInt("status");
      if (json.has("source_type"))
        sourceType = json.getInt("source_type");
      if (json.has("code_id"))
        codeId = json.getString("code_id");
      if (json.has("code_url"))
        codeUrl = json.getString("code_url");
      if (json.has("summary"))
        summary = json.getString("summary");
      if (json.has("start_time"))
        startTime = json.getLong("start_time");
      if (json.has("end_time"))
        endTime = json.getLong("end_time");
      if (json.has("schedule"))
        schedule = json.getString("schedule");
      if (json.has("province_id"))
        provinceId = json.getInt("province_id");
      if (json.has("city_id"))
        cityId = json.getInt("city_id");
      if (json.has("city_name"))
        cityName = json.getString("city_name");
      if (json.has("address"))
        address = json.getString("address");
      if (json.has("map_url"))
        mapUrl = json.getString("map_url");
      if (json.has("round_count"))
        roundCount = json.getInt("round_count");
      // has is also true for a key holding JSON null; getJSONObject then throws, which ends
      // parsing before "teams" is reached.
      if (json.has("course_user"))
        courseUser = new CourseUser(json.getJSONObject("course_user"));
      if (json.has("teams"))
        teamList = Team.parseTeams(json);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 分析存储课程信息
   * 
   * @param json 课程信息串
   */
  public static ArrayList parseList(JSONObject json) {
    // An absent or null "courses" gives an empty list; a failure partway returns the courses built
    // so far.
    ArrayList courses = new ArrayList();
    try {
      if (!json.isNull("courses")) {
        JSONArray array = json.getJSONArray("courses");
        for (int i = 0, len = array.length(); i < len; i++) {
          courses.add(new Course(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return courses;
  }

  public final long getId() {
    return id;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public final void setCourseUser(CourseUser courseUser) {
    this.courseUser = courseUser;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * Stores the given list itself, so later changes the caller makes show through getStudents.
   */
  public final void setStudents(ArrayList students) {
    this.students = students;
  }

  public final String getName() {
    return name;
  }

  public final void setProvinceId(int provinceId) {
    this.provinceId = provinceId;
  }

  public final void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final int getType() {
    return type;
  }

  public final void setCityId(int cityId) {
    this.cityId = cityId;
  }

  public final void setSchedule(String schedule) {
    this.schedule = schedule;
  }

  /**
   * Also true when the JSON had no "type", since the field defaults to 0.
   */
  public final boolean isTypeDefault() {
    return type == 0;
  }

  public final void setRoundCount(int roundCount) {
    this.roundCount = roundCount;
  }

  public final void setCityName(String cityName) {
    this.cityName = cityName;
  }

  /**
   * Only a source_type of 1 counts; a missing key leaves 0, so the result is false.
   */
  public final boolean isFromTma() {
    return sourceType == 1;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  /**
   * A missing "status" leaves 0, which matches neither isNotStarted nor isInProgress.
   */
  public final boolean isNotStarted() {
    return status == 1;
  }

  /**
   * Only status code 2 counts as in progress.
   */
  public final boolean isInProgress() {
    return status == 2;
  }

  public final String getCodeId() {
    return codeId;
  }

  public final String getCodeUrl() {
    return codeUrl;
  }

  public final String getSummary() {
    return summary;
  }

  public final long getStartTime() {
    return startTime;
  }

  public final long getEndTime() {
    return endTime;
  }

  public final String getSchedule() {
    return schedule;
  }

  public final int getProvinceId() {
    return provinceId;
  }

  public final int getCityId() {
    return cityId;
  }

  public final String getCityName() {
    return cityName;
  }

  public final String getAddress() {
    return address;
  }

  public final String getMapUrl() {
    return mapUrl;
  }

  public final int getRoundCount() {
    return roundCount;
  }

  public final CourseUser getCourseUser() {
    return courseUser;
  }

  /**
   * Returns the stored list, not a copy, so callers share it with this Course.
   */
  public final ArrayList getStudents() {
    return students;
  }
}
