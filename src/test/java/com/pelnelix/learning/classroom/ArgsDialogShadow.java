package com.pelnelix.learning.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Robolectric's showDialog(id, args) builds a dialog through onCreateDialog(id) only; Android calls
 * onCreateDialog(id, args) and onPrepareDialog(id, dialog, args), which screens that show dialogs
 * with arguments override. This does what Android does, keeping Robolectric's record of dialogs.
 */
@Implements(Activity.class)
public class ArgsDialogShadow extends ShadowActivity {

	@RealObject
	Activity activity;

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
					from(int.class, id), from(Bundle.class, args));
			if (dialog == null) return false;
			dialogs.put(id, dialog);
		}
		ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog",
				from(int.class, id), from(Dialog.class, dialog), from(Bundle.class, args));
		dialog.show();
		return true;
	}
}
