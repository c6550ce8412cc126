/*
 * Shows one image full size, loaded from the URL in the intent extra, with touches on it passed to
 * a separate listener; the two static helpers work on the first two pointers of a touch event.
 * checkLogin is overridden with an empty body, so this screen stays open even when no current
 * course is set.
 */
package com.pelnelix.learning.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.keo2o.ktzs.R;
import com.pelnelix.util.ImageLoader;

public class BigImageActivity extends BaseActivity{

	ImageView imageView;

	// Midpoint between the first two pointers
	static PointF midPoint(MotionEvent event) {
		// Call only while at least two pointers are down, because pointer index 1 must exist.
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		return new PointF(x / 2.0F, y / 2.0F);
	}

	// Distance between the first two pointers
	static float spacing(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_image_layout);
		showTitle(R.string.big_image_view);
		getLeftButton().setImage(R.drawable.ic_topbar_back);
		imageView = (ImageView)findViewById(R.id.big_image_layout_iv);
		imageView.setOnTouchListener(new BigImageTouchListener(this, (byte) 0));
		String imageUrl = getIntent().getStringExtra("com.mxiang.learning.intent.extra.EXTRA_IMAGE_URL");
		ImageLoader.getInstance().load(imageUrl, ".mytrain/origin", imageView);
	}
	
	@Override
	protected final void checkLogin() {
		 
	}
}
