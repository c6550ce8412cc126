/*
 * Creates a new course or edits an existing one from a single form. onCreate picks the mode from
 * an intent extra or the AppManager current course, then fills the fields, the two calendars and
 * the province and city codes from that course or from a default city. The time fields open a
 * picker dialog bound to startTime or endTime, and the city field opens dialog 30000, whose
 * province and city spinners index the provinces and areas lists. onRightClick copies the form
 * into course and runs CourseCreate or CourseModify. onResult returns the new course to the caller
 * with RESULT_OK, or finishes after an update.
 */
package com.pelnelix.learning.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.cache.AreaCache;
import com.pelnelix.learning.entity.Area;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.learning.course.CourseCreate;
import com.pelnelix.learning.course.CourseModify;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.DateFormat;
import com.pelnelix.util.DateFormatter;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CourseCreateActivity extends BaseActivity {
	/**
	 * The id and code rows are shown only in edit mode, where they display the course's code id
	 * and code image.
	 */
	private View idLayout;

	private View codeLayout;

	private RadioGroup privacyGroup;

	private EditText nameEdit;

	private EditText summaryEdit;

	private EditText startTimeEdit;

	private EditText endTimeEdit;

	private EditText scheduleEdit;

	private EditText addressEdit;

	private ImageView mapIcon;

	private EditText idEdit;

	private ImageView codeImage;

	private ImageView mapImage;

	/**
	 * Hold the chosen start and end date and time; each picker dialog is given one of these
	 * calendars, and showTimes copies them into the text fields.
	 */
	private Calendar startTime;

	private Calendar endTime;

	/**
	 * Parallel to the province and city spinners: position i in a spinner is element i of the
	 * matching list.
	 */
	ArrayList provinces;
	ArrayList areas;

	private Spinner provinceSpinner;
	Spinner areaSpinner;

	TextView cityText;

	RadioButton openRadio;

	private RadioButton privateRadio;

	/**
	 * Course being created or edited; in create mode it stays null until the form is submitted.
	 */
	Course course;

	/**
	 * Copied into the course type on submit, as 0 when true and 1 when false.
	 */
	boolean isOpen = true;

	/**
	 * Set to false once onCreate finds a course; it decides the titles, the request type and
	 * whether the id and code rows show.
	 */
	private boolean isCreateMode = true;
	/**
	 * Ids sent with the course; onCreate takes them from the resolved Area when one is found.
	 */
	int provinceCode;
	int cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_create_layout);
		// An extra whose course id is 0 or below is treated as absent, which keeps create mode.
		// Without the extra, the AppManager current course is edited if it exists.
		if (getIntent().hasExtra("com.mxiang.learning.intent.extra.COURSE")) {
			course = (Course) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.COURSE");
			if (course != null && course.getId() <= 0L) {
				course = null;
			}
		} else {
			course = AppManager.getInstance().getCurrentCourse();
		}
		if (course != null) {
			isCreateMode = false;
		}

		if (isCreateMode) {
			showTitle(R.string.course_create_activity_title);
			getRightButton().setText(R.string.course_create_layout_btn);
		} else {
			showTitle(R.string.course_update_activity_title);
			getRightButton().setText(R.string.course_update_layout_submit_btn);
		}
		getLeftButton().setImage(R.drawable.ic_topbar_back);

		Area area = null;

		idLayout = this.findViewById(R.id.course_create_layout_ll_id);
		codeLayout = this.findViewById(R.id.course_create_layout_ll_code);

		privacyGroup = (RadioGroup) findViewById(R.id.course_create_layout_is_privated);
		openRadio = (RadioButton) findViewById(R.id.course_create_layout_is_open);
		privateRadio = (RadioButton) findViewById(R.id.course_create_layout_is_private);

		idEdit = (EditText) findViewById(R.id.course_create_layout_id);
		codeImage = (ImageView) findViewById(R.id.course_create_layout_code_image);
		nameEdit = (EditText) findViewById(R.id.course_create_layout_name);
		summaryEdit = (EditText) findViewById(R.id.course_create_layout_summary);
		startTimeEdit = (EditText) findViewById(R.id.course_create_layout_start_time);
		endTimeEdit = (EditText) findViewById(R.id.course_create_layout_end_time);
		scheduleEdit = (EditText) findViewById(R.id.course_create_layout_schedule);
		cityText = (TextView) findViewById(R.id.course_create_layout_city);
		addressEdit = (EditText) findViewById(R.id.course_create_layout_address);
		mapIcon = (ImageView) findViewById(R.id.course_create_layout_map_icon);
		mapImage = (ImageView) findViewById(R.id.course_create_layout_map);

		startTimeEdit.setOnClickListener(this);
		endTimeEdit.setOnClickListener(this);
		cityText.setOnClickListener(this);
		mapIcon.setOnClickListener(this);

		privacyGroup.setOnCheckedChangeListener(new CourseCreateRadioListener(this));

		startTime = Calendar.getInstance(Locale.CHINA);
		endTime = Calendar.getInstance(Locale.CHINA);

		if (isCreateMode) {
			area = AreaCache.getInstance().getAreaByTitle(getString(R.string.course_create_activity_def_city));
			idLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
		} else {
			// Type 0 checks the open radio button; any other type checks the private one.
			if (course.getType() == 0) {
				openRadio.setChecked(true);
			} else {
				privateRadio.setChecked(true);
			}
			// Each text field gets an empty string when the course value is empty.
			idEdit.setText(StringUtils.isEmpty(course.getCodeId()) ? "" : course.getCodeId());
			nameEdit.setText(StringUtils.isEmpty(course.getName()) ? "" : course.getName());
			summaryEdit.setText(StringUtils.isEmpty(course.getSummary()) ? "" : course.getSummary());
			scheduleEdit.setText(StringUtils.isEmpty(course.getSchedule()) ? "" : course.getSchedule());
			cityText.setText(StringUtils.isEmpty(course.getCityName()) ? "" : course.getCityName());
			addressEdit.setText(StringUtils.isEmpty(course.getAddress()) ? "" : course.getAddress());
			// The code and map images are hidden when their URL is empty; otherwise they are
			// loaded through ImageLoader.
			if (StringUtils.isEmpty(course.getCodeUrl())) {
				codeImage.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().load(course.getCodeUrl(), ".mytrain/origin", codeImage);
			}
			if (StringUtils.isEmpty(course.getMapUrl())) {
				mapImage.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().load(course.getMapUrl(), ".mytrain/origin", mapImage);
			}
			// In create mode both calendars keep the current time, so showTimes shows the present
			// moment for both start and end.
			startTime.setTimeInMillis(course.getStartTime());
			endTime.setTimeInMillis(course.getEndTime());
			provinceCode = course.getProvinceId();
			cityCode = course.getCityId();
			// Edit mode looks up the area by its city id; if it is not found, the course's own
			// province and city ids and city name stay in place.
			area = AreaCache.getInstance().getArea(cityCode);
		}

		// A found area overrides both codes: a city with id 1101 and parent 11 sets cityCode to
		// 1101 and provinceCode to 11, and the city text shows its title.
		if (area != null) {
			provinceCode = area.getParentId();
			cityCode = area.getId();
			cityText.setText(area.getTitle());
		}

		showTimes();
	}

	@Override
	protected final void checkLogin() {
		// Overrides the base login check so that, without a logged-in user, the activity finishes.
		if (AppManager.getInstance().getUser() == null) {
			finish();
		}
	}

	final void showTimes() {
		startTimeEdit.setText(DateFormatter.format(new Date(startTime.getTimeInMillis()), DateFormat.YYYY_MM_DD_HH_MM));
		endTimeEdit.setText(DateFormatter.format(new Date(endTime.getTimeInMillis()), DateFormat.YYYY_MM_DD_HH_MM));
	}

	// Loads the cities of the given province and builds the spinner adapter for them.
	static ArrayAdapter createCityAdapter(CourseCreateActivity activity, int provinceId) {
		// The result replaces areas, so the city spinner built from this adapter indexes the new
		// list; a province with no child areas yields an empty adapter.
		activity.areas = AreaCache.getInstance().getChildAreas(provinceId);
		String[] list = new String[activity.areas.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = ((Area) activity.areas.get(i)).getTitle();
		}
		return new ArrayAdapter<>(activity, R.layout.simple_spinner_item, list);
	}

	@Override
	public final void onResult(Object result) {
		// Dialog 1000, shown by onRightClick, is removed first, even when the response is null.
		removeDialog(1000);
		BaseTask task = (BaseTask) result;
		Response response = task.getResponse();
		if (response == null) {
			return;
		}

		switch (task.getTaskId()) {
		// Create result: on success the course built from the server response is returned to the
		// caller under the same extra key that onCreate reads.
		case 1000010:
			if (response.getStatusCode() == 200) {
				course = new Course(response.getJson());
				Intent intent = new Intent();
				intent.putExtra("com.mxiang.learning.intent.extra.COURSE", course);
				setResult(Activity.RESULT_OK, intent);
				this.finish();
			} else {
				// Clearing course on failure lets onRightClick send a create request again.
				course = null;
				showToast(new ErrorResponse(response.getJson()).getErrorMessage());
			}
			break;
		// Update result: on success it shows a toast and finishes; otherwise it shows a generic
		// failure toast.
		case 1000011:
			if (response.getStatusCode() == 200) {
				showToast(getString(R.string.sdk_label_do_success));
				this.finish();
			} else {
				showToast(getString(R.string.sdk_label_do_fail));
			}
			break;
		}
	}

	@Override
	protected final void onRightClick() {
		boolean isOk = true;
		// In create mode a non-null course means a create request is already pending, so the tap
		// is ignored; onResult clears course again after a failure.
		if (isCreateMode) {
			if (course == null) {
				course = new Course();
			} else {
				return;
			}
		} else {
			if (course == null) {
				course = new Course();
			}
		}
		// Both branches copy the same form values into course; the empty-name check below runs
		// only in edit mode.
		if (isCreateMode) {
			course.setType(isOpen ? 0 : 1);
			course.setName(nameEdit.getText().toString());
			course.setSummary(summaryEdit.getText().toString());
			course.setStartTime(startTime.getTimeInMillis());
			course.setEndTime(endTime.getTimeInMillis());
			course.setSchedule(scheduleEdit.getText().toString());
			course.setProvinceId(provinceCode);
			course.setCityId(cityCode);
			course.setCityName(cityText.getText().toString());
			course.setAddress(addressEdit.getText().toString());
			showDialog(1000);
			executeTask(new CourseCreate(course), this);
		} else {
			course.setType(isOpen ? 0 : 1);
			course.setName(nameEdit.getText().toString());
			course.setSummary(summaryEdit.getText().toString());
			course.setStartTime(startTime.getTimeInMillis());
			course.setEndTime(endTime.getTimeInMillis());
			course.setSchedule(scheduleEdit.getText().toString());
			course.setProvinceId(provinceCode);
			course.setCityId(cityCode);
			course.setCityName(cityText.getText().toString());
			course.setAddress(addressEdit.getText().toString());

			if (StringUtils.isEmpty(course.getName())) {
				showToast(getString(R.string.course_create_layout_error_empty_name));
				isOk = false;
			}
			if (isOk) {
				showDialog(1000);
				executeTask(new CourseModify(course), this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Each picker works on the calendar it is given, so the start and end fields stay
		// independent.
		case R.id.course_create_layout_start_time:
			showDateTimePicker(startTime);
			break;
		case R.id.course_create_layout_end_time:
			showDateTimePicker(endTime);
			break;
		case R.id.course_create_layout_city:
			// Android builds dialog 30000 once and then reuses it, so the province list and its
			// first selection are set on the first opening.
			showDialog(30000);
			break;
		case R.id.course_create_layout_map_icon:
			String city = cityText.getText().toString();
			String address = addressEdit.getText().toString();

			// The map screen opens only when both the city and the address are filled in;
			// otherwise the tap does nothing here.
			if (!StringUtils.isEmpty(city) && !StringUtils.isEmpty(address)) {
				Intent i = new Intent(this, MyMapActivity.class);
				i.putExtra("com.mxiang.learning.intent.extra.MAP_CITY", city);
				i.putExtra("com.mxiang.learning.intent.extra.MAP_KEY", address);
				startActivity(i);
			}
			break;
		default:
			break;
		}
		// Every click, whether handled above or not, is also passed to the base class.
		super.onClick(view);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		View view = null;

		switch (id) {
		case 30000:
			view = this.getLayoutInflater().inflate(R.layout.dialog_select_city, null);
			provinceSpinner = (Spinner) view.findViewById(R.id.dialog_select_province);

			String[] list = null;

			// Province names are listed in the same order as provinces, so spinner positions index it
			// directly.
			provinces = AreaCache.getInstance().getRootAreas();
			list = new String[provinces.size()];
			for (int i = 0; i < list.length; i++) {
				list[i] = ((Area) provinces.get(i)).getTitle();
			}

			provinceSpinner.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, list));
			// Preselects the province that matches provinceCode, or the first province when none
			// matches.
			provinceSpinner.setSelection(findAreaIndex(provinces, provinceCode));

			areaSpinner = (Spinner) view.findViewById(R.id.dialog_select_city);

			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.sdk_dialog_select_area_title);
			builder.setView(view);

			// Both spinner listeners and both buttons receive this activity and work through its
			// fields.
			provinceSpinner.setOnItemSelectedListener(new CourseCreateProvinceListener(this));
			areaSpinner.setOnItemSelectedListener(new CourseCreateCityListener(this));

			builder.setPositiveButton(R.string.sdk_label_ok, new CourseCreateCityConfirmListener(this));
			builder.setNegativeButton(R.string.sdk_label_cancel, new CourseCreateDismissListener(this));

			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Returns the position of the area whose id equals id, or 0 when id is 0 or below, nothing
	 * matches, or the list is empty; null entries are skipped. For ids 11, 12 and 13, id 13 gives
	 * 2 and id 99 gives 0.
	 */
	public static int findAreaIndex(ArrayList areas, int id) {
		Area area = null;
		int index = 0;
		if (id > 0) {
			for (int i = 0; i < areas.size(); i++) {
				area = (Area) areas.get(i);
				if (area != null && area.getId() == id) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Builds and shows the picker for one calendar, starting at its current date and time in
	 * 24-hour form; the change listeners and the confirm button all get the same calendar.
	 * Calendar months and DatePicker months are both zero-based, so get(MONTH) passes straight
	 * through.
	 */
	private AlertDialog showDateTimePicker(Calendar date) {
		LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_date_time_picker, null);
		DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
		datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), new CourseDateChangedListener(this, date));

		TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new CourseTimeChangedListener(this, date));
		return new AlertDialog.Builder(this).setTitle(R.string.course_create_layout_set_date).setView(dateTimeLayout)
				.setPositiveButton(R.string.sdk_label_ok, new CourseDialogConfirmListener(this, date, datePicker, timePicker))
				.setNegativeButton(R.string.sdk_label_cancel, new CourseDialogCancelListener(this)).show();
	}

}
