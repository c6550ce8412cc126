/*
 * Lets the user write a note with an optional photo and send it through one ZoneCreateTask, which
 * is kept for the whole screen. The note type comes from the launching intent and picks the title.
 * A text watcher shows the character count against 140. Tapping the image opens dialog 2000.
 * capturePhoto and pickFromGallery start request codes 1 and 2, and onActivityResult decodes,
 * shrinks, shows and saves the picture, putting the saved path on the task. The camera's output
 * URI passes from capturePhoto to onActivityResult through the static ContentUriHolder.uri.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Note;
import com.pelnelix.learning.zone.ZoneCreateTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.ContentUriHolder;
import com.pelnelix.util.FileDeleter;
import com.pelnelix.util.ImageFileCache;
import com.pelnelix.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StatusCreateActivity extends BaseActivity implements TextWatcher {

	RadioButton typeNoteButton;

	RadioButton typeBeforeButton;

	RadioButton typeAfterButton;

	RadioButton openButton;

	RadioButton privateButton;

	private RadioGroup typeGroup;

	RadioGroup privacyGroup;

	private TextView messageCount;

	private EditText messageEdit;

	/**
	 * Sent as the note's privacy flag; the privacy group is hidden, so this stays true unless its
	 * checked listener changes it.
	 */
	boolean privated = true;

	/**
	 * Defaults to 1, is replaced by the intent extra in onCreate, and is copied into every note
	 * sent.
	 */
	int noteType = 1;

	private String message;

	/**
	 * Loaded in onCreate before any text change, because onTextChanged formats with it.
	 */
	private String countFormat;

	private ImageView imageView;

	private ZoneCreateTask createTask;

	/**
	 * Mirrors the task's attach path after a picture is saved, and is put on the note as its
	 * attach URL.
	 */
	private String imagePath;

	// Starts the camera, writing the photo to a temporary file in the image cache directory.
	static void capturePhoto(StatusCreateActivity activity) {
		// The photo always goes to the same temp.jpg; onActivityResult reads this URI back for
		// request code 1 instead of taking one from the result intent.
		ContentUriHolder.uri = Uri.fromFile(new File(ImageFileCache.cacheDir, "temp.jpg"));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", ContentUriHolder.uri);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Asks for any image with request code 2; the chosen URI comes back in the result intent's
	 * data.
	 */
	static void pickFromGallery(StatusCreateActivity activity) {
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}

	@Override
	protected final void onRightClick() {
		message = messageEdit.getText().toString();
		if (TextUtils.isEmpty(message)) {
			if (!TextUtils.isEmpty(createTask.getAttachPath())) {
				message = getString(R.string.timeline_status_label_share_photo);
			}
		}

		if (!TextUtils.isEmpty(message)) {
			Note note = new Note();
			note.setUserId(AppManager.getInstance().getUser().getId());
			note.setType(noteType);
			note.setPrivated(privated);
			note.setContent(message);
			if (!StringUtils.isEmpty(imagePath)) {
				note.setAttachUrl(imagePath);
			}
			// Reuses the one task, so an attach path saved earlier travels with this note.
			createTask.setNote(note);
			executeTask(createTask, this);
		}
	}

	@Override
	public final void onResult(Object object) {
		BaseTask task = (BaseTask) object;
		Response response = task.getResponse();
		if (response != null) {
			switch (task.getTaskId()) {
				case 1000037:
					if (response.getStatusCode() == 200) {
						showToast(getString(R.string.sdk_label_do_success));
						FileDeleter.deleteFile(createTask.getAttachPath());
						finish();
					} else {
						showToast(getString(R.string.sdk_label_do_fail));
					}
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_create_layout);
		// A missing extra gives type 1; values other than 1 to 3 get the generic title and leave
		// the type group unchecked.
		noteType = getIntent().getIntExtra("com.mxiang.learning.intent.extra.NOTE_TYPE", 1);
		createTask = new ZoneCreateTask();
		switch (noteType)
		{
			case 1:
				showTitle(R.string.timeline_item_label_note);
				break;
			case 2:
				showTitle(R.string.timeline_item_label_before);
				break;
			case 3:
				showTitle(R.string.timeline_item_label_after);
				break;
			default:
				showTitle(R.string.timeline_item_label);
				break;

		}
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		getRightButton().setImage(R.drawable.ic_topbar_submit);

		typeGroup = (RadioGroup) findViewById(R.id.note_create_layout_type);
		typeNoteButton = (RadioButton) findViewById(R.id.note_create_layout_type_note);
		typeBeforeButton = (RadioButton) findViewById(R.id.note_create_layout_type_before);
		typeAfterButton = (RadioButton) findViewById(R.id.note_create_layout_type_after);

		privacyGroup = (RadioGroup) findViewById(R.id.note_create_layout_is_privated);
		openButton = (RadioButton) findViewById(R.id.note_create_layout_is_open);
		privateButton = (RadioButton) findViewById(R.id.note_create_layout_is_private);

		messageEdit = (EditText) findViewById(R.id.timeline_edit_status_message);
		messageCount = (TextView) findViewById(R.id.timeline_edit_status_message_count);
		imageView = (ImageView) findViewById(R.id.timeline_edit_status_image);

		messageEdit.addTextChangedListener(this);

		imageView.setOnClickListener(this);

		typeGroup.setVisibility(View.GONE);
		// The listener is set before the check below, so that check call already reaches it.
		typeGroup.setOnCheckedChangeListener(new StatusCreateTypeCheckedListener(this));

		privacyGroup.setOnCheckedChangeListener(new StatusCreateVisibilityCheckedListener(this));
		typeGroup.setSelected(true);
		if (noteType == 1)
			typeGroup.check(typeNoteButton.getId());
		else if (noteType == 2)
			typeGroup.check(typeBeforeButton.getId());
		else if (noteType == 3)
			typeGroup.check(typeAfterButton.getId());

		privacyGroup.setVisibility(View.GONE);
		openButton.setSelected(true);

		countFormat = getString(R.string.timeline_status_label_text_count_format);
		// Starts at 0 of 140; the limit is only shown, not enforced.
		messageCount.setText(String.format(countFormat, 0, 140));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			// A tap on the image opens the picture-source dialog; every click still goes on to the
			// base class.
			case R.id.timeline_edit_status_image:
				showDialog(2000);
				break;
		}
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts the whole field again on each change; typing "hello" shows 5 against 140.
		message = messageEdit.getText().toString();
		int length = message.length();
		messageCount.setText(String.format(countFormat, length, 140));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id)
		{
			case 2000:
				// Item 0 is capture and item 1 is album, in the order the choice listener receives
				// them.
				CharSequence[] items = {
					getString(R.string.sdk_label_capture_photo), getString(R.string.sdk_label_mobile_album)
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.sdk_label_upload_picture);
				builder.setItems(items, new StatusCreateChoiceListener(this));
				dialog = builder.create();
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
			case 1:
			case 2:
				if (resultCode == RESULT_OK) {
					Uri uri = null;
					if (requestCode == 1)
						uri = ContentUriHolder.uri;
					else if (data != null)
						uri = data.getData();
					if (uri != null) {
						Bitmap bitmap = null;
						InputStream in1 = null;
						InputStream in2 = null;
						try {
							in1 = getContentResolver().openInputStream(uri);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							bitmap = BitmapFactory.decodeStream(in1, null, options);
							int width = options.outWidth;
							int height = options.outHeight;
							// double the sample size until both sides fit within 2048 px
							int scale = 1;
							while (true) {
								if (width / scale > 2048 || height / scale > 2048) {
									scale *= 2;
								} else {
									break;
								}
							}
							in1.close();

							// Opened again because the bounds-only pass has already read the first
							// stream.
							in2 = getContentResolver().openInputStream(uri);
							BitmapFactory.Options options2 = new BitmapFactory.Options();
							options2.inJustDecodeBounds = false;
							options2.inSampleSize = scale;
							bitmap = BitmapFactory.decodeStream(in2, null, options2);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							try {
								if (null != in1) {
									in1.close();
								}
								if (null != in2) {
									in2.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Example: a 1000x600 decode gives scaleX 0.4 and scaleY 0.5; the larger
						// factor, 0.5, is used on both axes, which gives 500x300.
						if (bitmap != null) {
							BitmapDrawable drawable;
							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							float scaleX = 400 / (float) width;
							float scaleY = 300 / (float) height;
							// scale down uniformly only when the image is larger than 400x300
							if (scaleX < 1 || scaleY < 1) {
								float scale;
								if (scaleX < scaleY) {
									scale = scaleY;
								} else {
									scale = scaleX;
									scaleY = scaleX;
								}
								Matrix matrix = new Matrix();
								matrix.postScale(scale, scaleY);
								Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
								drawable = new BitmapDrawable(resizedBitmap);
							} else {
								drawable = new BitmapDrawable(bitmap);
							}
							imageView.setImageDrawable(drawable);

							new ImageFileCache();
							// The previous picture at this user's fixed path is deleted before the
							// new one is saved there, so only one attachment file exists per user.
							FileDeleter.deleteFile(ImageFileCache.getImagePath(String.valueOf(AppManager.getInstance().getUser().getId()),
									".mytrain/origin"));
							createTask.setAttachPath(ImageFileCache.saveBitmap(drawable,
									String.valueOf(AppManager.getInstance().getUser().getId()), ".mytrain/origin"));
							// The send step reads this path to set the note's attach URL; the same
							// path is deleted after a successful send.
							imagePath = createTask.getAttachPath();
						}
					}
					// Cleared after every OK result for either code, so a later gallery pick
					// cannot reuse the camera URI.
					ContentUriHolder.uri = null;
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
