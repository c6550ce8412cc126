/*
 * A clickable frame that stacks a centered image view and a white text view, both hidden at first,
 * and shows at most one of them: setImage and each setText overload make their own child visible,
 * hide the other, then call show so the frame itself becomes visible and enabled.
 */
package com.pelnelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar button showing either an icon or a label. BaseActivity.showTitle disables both title
 * buttons; setImage or setText shows and enables the button again.
 */
public class ImageButton extends FrameLayout {

	private final ImageView imageView;
	private final TextView textView;

	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		textView = new TextView(context);
		textView.setTextColor(0xFFFFFFFF);
		imageView.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(imageView, params);
		addView(textView, new LayoutParams(params));
		// Eight density-independent pixels in pixels, as left and right padding only: at density
		// 2.0, (int) (8 * 2.0) gives 16 px.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setClickable(true);
	}

	public void setImage(int resId) {
		imageView.setImageResource(resId);
		imageView.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		show();
	}

	public void setText(int resId) {
		setText(getContext().getString(resId));
	}

	public void setText(String text) {
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		show();
	}

	private void show() {
		setVisibility(View.VISIBLE);
		setEnabled(true);
	}
}
