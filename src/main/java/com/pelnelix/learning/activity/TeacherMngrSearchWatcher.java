package com.pelnelix.learning.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnelix.util.TimeFormatter;

final class TeacherMngrSearchWatcher implements TextWatcher {

    final TeacherMngrActivity activity;

    TeacherMngrSearchWatcher(TeacherMngrActivity teachermngractivity) {
        activity = teachermngractivity;
    }

    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // The listener acts only on text that passes isMobileNumber and differs from the stored
        // mobile. Partial or repeated input never calls doShowUser.
        if (s == null || !TimeFormatter.isMobileNumber(s) || s.equals(activity.mobile)) {
            return;
        } else {
            // The new number is stored before doShowUser runs, so typing the same number again is
            // a no-op.
            activity.mobile = s.toString();
            TeacherMngrActivity.doShowUser(activity);
            return;
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
