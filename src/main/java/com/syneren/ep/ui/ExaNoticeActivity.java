/*
 * Result screen shown after an exam. It reads the correct-answer count and elapsed seconds from
 * the intent. For subjects other than 1 it doubles the count into a score, then picks a pass or
 * fail image and shows the score and an mm:ss time. The radio group either returns `RESULT_OK` so
 * the caller can show mistakes, or retakes as a simulated exam. Leaving by the title back button
 * or the back key also closes `ExaPapersActivity` through `AppManager`.
 */
package com.syneren.ep.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hz.tech.BaseActivity;
import com.hz.tech.manager.AppManager;
import com.hz.tech.utils.CustomToast;
import com.syneren.ep.R;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.utils.QuestionDBUtil;

import java.text.DecimalFormat;

/**
 * 考试通知
 * 
 */
public class ExaNoticeActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private ImageView img_notice1;
	private TextView tv_name;
	private TextView tv_df;
	private TextView tv_time;

	private RadioGroup group;
	/**
	 * Starts as the correct-answer count and holds the score after `initComponent` scales it.
	 */
	int right = 0;
	int time = 0;

	@Override
	protected int getLayout() {
		return R.layout.activity_exa_notice;
	}

	@Override
	protected void initComponent() {
		Intent intent = getIntent();
		// With no intent or no extras, both stay 0, which shows the failed image and a time of
		// 00:00.
		if (intent != null) {
			right = intent.getIntExtra(Constant.KEY_RIGHT, 0);
			time = intent.getIntExtra(Constant.KEY_TIME, 0);
		}
		setTitle("查看成绩");
		showTitleBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(ExaPapersActivity.class);
				finish();
			}
		});
		group = (RadioGroup) this.findViewById(R.id.main_tab_group);
		group.setOnCheckedChangeListener(this);

		img_notice1 = (ImageView) findViewById(R.id.img_notice1);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_df = (TextView) findViewById(R.id.tv_df);
		tv_time = (TextView) findViewById(R.id.tv_time);

		if(Constant.subuject_state!=1){
			// 科目三50题，每题2分
			right=2*right;
		}
		// 100 or more shows `success_96`, 90 to 99 shows `success_91`, and anything lower shows
		// `failed`; for example, subject three with 46 right scores 92 and gets `success_91`.
		if (right > 99) {
			img_notice1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.success_96));

		} else if (right >=90) {
			img_notice1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.success_91));

		} else {
			img_notice1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.failed));
		}

		tv_name.setText("考生");
		
		
		if (Constant.subuject_state == 1) {
			tv_df.setText(right+"");
		} else {
			tv_df.setText(right+"");
		}
		// For example, 125 seconds gives 2 and 5, shown as "02:05"; the "00" pattern pads to two
		// digits but does not cap, so 6000 seconds shows "100:00".
		int mm = time / 60;
		int ss = time % 60;

		DecimalFormat format = new DecimalFormat("00");
		String min = format.format(mm);
		String sec = format.format(ss);
		tv_time.setText(min + ":" + sec);

	}

	@Override
	protected void registerListener() {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// With a perfect score there is nothing to review, so a toast shows and the screen stays
		// open; otherwise `RESULT_OK` hands control back to the caller.
		if (checkedId == R.id.rb_ct) {
			if (right > 99) {
				CustomToast.showToast(context, "恭喜您得了100分，无错题~");
			} else {
				setResult(RESULT_OK);
				finish();
			}
		} else if (checkedId == R.id.rb_cz) {
				intoFZKS();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the paper screen and this one, and the event is still passed to the
		// superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			AppManager.getAppManager().finishActivity(
					ExaPapersActivity.class);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * A retake is always KS_FZ, whichever mode the finished exam used. The old paper screen is
	 * closed before the new one starts.
	 */
	private void intoFZKS() {
		QuestionDBUtil.getInstance().showLoadingDialog(context);
		QuestionDBUtil.getInstance().loadSJThread(new QuestionDBUtil.OnDbCallback() {
			@Override
			public void onSuccess(boolean isSuccesss) {
				// The old paper screen is closed before the new one is started, so only one stays
				// in the stack.
				AppManager.getAppManager().finishActivity(ExaPapersActivity.class);
				Intent intent = new Intent(context, ExaPapersActivity.class);
				intent.putExtra(Constant.key, Constant.KS_FZ);
				startActivity(intent);
				QuestionDBUtil.getInstance().dismissDialog();
				finish();
			}
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String strMsg) {
				QuestionDBUtil.getInstance().dismissDialog();
				// On failure this screen stays open and only a toast is shown.
				CustomToast.showLongToast(context, "加载失败，请稍后再试~");
			}
		},Constant.subuject_state);
	}
}
