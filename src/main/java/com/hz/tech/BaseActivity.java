package com.hz.tech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hz.tech.manager.AppManager;

/**
 * Base of every study screen: sets the layout, then initComponent and registerListener in that
 * order. A screen that initComponent already finished gets no listeners.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * The application context, read by QuestionDBUtil to open the question database.
	 */
	public static Context myContext;
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		myContext = getApplicationContext();
		AppManager.getAppManager().addActivity(this);
		setContentView(getLayout());
		initComponent();
		if (!isFinishing()) {
			registerListener();
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected abstract int getLayout();

	protected abstract void initComponent();

	protected abstract void registerListener();

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView titleText = (TextView) findViewById(R.id.common_title_text);
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	protected void showTitleBackButton() {
		showTitleBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void showTitleBackButton(View.OnClickListener listener) {
		View back = findViewById(R.id.common_title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(listener);
	}
}
