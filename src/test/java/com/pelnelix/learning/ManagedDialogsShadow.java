package com.pelnelix.learning;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Activity's managed dialogs as Android runs them. Robolectric's own showDialog(id, args) builds the
 * dialog with onCreateDialog(id), dropping the args the screens read in onCreateDialog(id, args),
 * and its removeDialog does not dismiss the dialog.
 */
@Implements(Activity.class)
public class ManagedDialogsShadow extends ShadowActivity {

	@Implementation
	protected void showDialog(int id) {
		reflector(Real.class, realActivity).showDialog(id);
	}

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Real.class, realActivity).showDialog(id, args);
	}

	@Implementation
	protected void dismissDialog(int id) {
		reflector(Real.class, realActivity).dismissDialog(id);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(Real.class, realActivity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface Real {
		@Direct void showDialog(int id);
		@Direct boolean showDialog(int id, Bundle args);
		@Direct void dismissDialog(int id);
		@Direct void removeDialog(int id);
	}
}
