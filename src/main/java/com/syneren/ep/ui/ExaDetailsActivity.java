/*
 * Exam entry screen where the user picks a subject and starts one of four exam modes. Each mode
 * button goes through `intoFZKS` or `intoCTKS`. These show a loading dialog and ask
 * `QuestionDBUtil` to load questions for `Constant.subuject_state`, and on success they open
 * `ExaPapersActivity` with the mode under `Constant.key`. The title popup writes `subuject_state`
 * and relabels the screen, and `onResume` applies the same labels, so a subject set elsewhere
 * shows on return.
 */
package com.syneren.ep.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hz.tech.BaseActivity;
import com.hz.tech.view.MyDialog;
import com.syneren.ep.R;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.utils.QuestionDBUtil;

import java.util.ArrayList;
import java.util.List;

public class ExaDetailsActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_fz;

	private Button btn_mn;

	private Button btn_ct;

	private Button btn_wz;
	private TextView tv_ks;
	private TextView tv_ks_d;
	private TextView tv_bz;

	ImageView common_title_right;
	private ListView popListView;
	/**
	 * Filled by `initPop` from `strarr`, skipping empty entries; a row's position in this list
	 * decides the subject when it is tapped.
	 */
	private List<String> popString = new ArrayList<String>();
	/**
	 * Created in `initPop`, called from `initComponent`; `onClick` and the item listener both use
	 * it.
	 */
	PopupWindow pop;

	@Override
	public void onClick(View view) {
		// One listener serves all five views and dispatches on the view id.
		if (view.getId() == R.id.btn_fz) {
			// The simulated exam asks for confirmation first; only the positive button reaches
			// `intoFZKS(KS_FZ)`.
			showFZDialog();
		} else if (view.getId() == R.id.btn_wz) {
			// The wrong-question buttons pass 2 and 1, and intoCTKS turns these into KS_WZ and
			// KS_CT.
			intoCTKS(2);
		} else if (view.getId() == R.id.btn_ct) {
			intoCTKS(1);
		} else if (view.getId() == R.id.btn_mn) {
				// Mock exam starts directly, with no confirmation dialog.
				intoFZKS(Constant.KS_MN);	
		} else if (view.getId() == R.id.common_title_right) {
			// Tapping the title icon toggles the dropdown below it.
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAsDropDown(common_title_right, 0, 0);
			}

		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_exa_detail;
	}

	@Override
	protected void initComponent() {
		showTitleBackButton();
		tv_ks = (TextView) findViewById(R.id.tv_ks);
		tv_bz = (TextView) findViewById(R.id.tv_bz);
		tv_ks_d = (TextView) findViewById(R.id.tv_ks_d);
		common_title_right = (ImageView) findViewById(R.id.common_title_right);
		btn_fz = (Button) findViewById(R.id.btn_fz);
		btn_wz = (Button) findViewById(R.id.btn_wz);
		btn_ct = (Button) findViewById(R.id.btn_ct);
		btn_mn = (Button) findViewById(R.id.btn_mn);
		// The returned instance is discarded; the call is kept only for whatever `getInstance`
		// does when first used.
		QuestionDBUtil.getInstance();
		// Builds `pop`, which the title icon click relies on.
		initPop();

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A state other than 1 or 3 leaves these views as the layout set them. These texts are
		// repeated in the popup item listener, so change both together.
		if (Constant.subuject_state == 1) {
			setTitle("科目一考试");
			tv_ks.setText("科目一理论考试");
			tv_bz.setText("100题，45分钟");
			tv_ks_d.setText("与考场一致，错题超过10题自动交卷");
		} else if (Constant.subuject_state == 3) {
			setTitle("科目三考试");
			tv_ks.setText("科目三理论考试");
			tv_bz.setText("50题，30分钟");
			tv_ks_d.setText("与考场一致，错题超过5题自动交卷");
		}

	}

	@Override
	protected void registerListener() {
		btn_fz.setOnClickListener(this);
		btn_wz.setOnClickListener(this);
		btn_ct.setOnClickListener(this);
		btn_mn.setOnClickListener(this);
		common_title_right.setOnClickListener(this);
	}

	/**
	 * KS_FZ opens the papers in that mode, and every other state opens them as KS_MN. The
	 * subject is read from the global at call time. Success and failure both close the loading
	 * dialog, and failure shows nothing more.
	 */
	private void intoFZKS(final int state) {
		// The dialog opens before the load starts, and both `onSuccess` and `onFailure` close it.
		QuestionDBUtil.getInstance().showLoadingDialog(context);
		QuestionDBUtil.getInstance().loadSJThread(new QuestionDBUtil.OnDbCallback() {
			@Override
			public void onSuccess(boolean isSuccesss) {
				Intent intent = new Intent(context, ExaPapersActivity.class);
				if (state == Constant.KS_FZ) {
					intent.putExtra(Constant.key, Constant.KS_FZ);
				} else {
					intent.putExtra(Constant.key, Constant.KS_MN);
				}
				startActivity(intent);
				// The dialog is closed only after the next screen has been requested.
				QuestionDBUtil.getInstance().dismissDialog();
			}
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String strMsg) {
				QuestionDBUtil.getInstance().dismissDialog();
			}
		},Constant.subuject_state);
	}

	/**
	 * State 1 opens the papers as KS_CT and every other state as KS_WZ. The subject and this state
	 * both go to the loader.
	 */
	private void intoCTKS(final int state) {
		QuestionDBUtil.getInstance().showLoadingDialog(context);
		QuestionDBUtil.getInstance().loadCTThread(new QuestionDBUtil.OnDbCallback() {
			@Override
			public void onSuccess(boolean isSuccesss) {
				Intent intent = new Intent(context, ExaPapersActivity.class);
				if (state == 1) {
					intent.putExtra(Constant.key, Constant.KS_CT);
				} else {
					intent.putExtra(Constant.key, Constant.KS_WZ);
				}
				startActivity(intent);
				QuestionDBUtil.getInstance().dismissDialog();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String strMsg) {
				QuestionDBUtil.getInstance().dismissDialog();
			}
		},Constant.subuject_state,state);
	}

	private void showFZDialog() {
		MyDialog.Builder alertDialog = new MyDialog.Builder(context);
		alertDialog.setTitle("温馨提示");
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						intoFZKS(Constant.KS_FZ);
					}
				});

		alertDialog.setNeutralButton("取消", null);
		StringBuffer messageStrBuf = new StringBuffer();
		messageStrBuf
				.append("    仿真考试不能修改答案，每做一题，系统会自动计算错误题数，如果答题错误数量累计到本次不及格标准");
		// The pass limit in the text follows the subject at the moment the dialog is built:
		// subject 1 says 11 wrong of 100, and any other subject says 6 wrong of 50.
		if(Constant.subuject_state==1){
			messageStrBuf.append("（100题错11道）");
		}else{
			messageStrBuf.append("（50题错6道）");
		}
		messageStrBuf.append("时，会自动提交答案。");
		alertDialog.setMessage(messageStrBuf.toString());
		alertDialog.setCancleble(false);
		alertDialog.create().show();
	}

	private void initPop() {
		// Empty entries are skipped, so a list position matches the `strarr` index only while no
		// entry is empty; with the two shown entries both are kept.
		for (int i = 0; i < strarr.length; i++) {
			if (!TextUtils.isEmpty(strarr[i])) {
				popString.add(strarr[i]);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_item_1line, popString);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.login_pop, null);
		popListView = (ListView) view.findViewById(R.id.login_pop_listview);
		popListView.setAdapter(adapter);
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setTitle(popString.get(position));
				// Position 0 selects subject 1, and any other position selects 3; tapping the
				// second row, "科目三", stores 3.
				if(position==0){
					Constant.subuject_state=1;
				}else{
					Constant.subuject_state=3;
				}
				if (Constant.subuject_state == 1) {
					setTitle("科目一考试");
					tv_ks.setText("科目一理论考试");
					tv_bz.setText("100题，45分钟");
					tv_ks_d.setText("与考场一致，错题超过10题自动交卷");
				} else if (Constant.subuject_state == 3) {
					setTitle("科目三考试");
					tv_ks.setText("科目三理论考试");
					tv_bz.setText("50题，30分钟");
					tv_ks_d.setText("与考场一致，错题超过5题自动交卷");
				}
				// The popup closes after every selection.
				if (pop.isShowing()) {
					pop.dismiss();
				}

			}
		});
		// Fixed size of 180 by 160 pixels, created non-focusable and then made focusable below.
		pop = new PopupWindow(view, 180, 160, false);
		popListView.getBackground().setAlpha(150);
		// A background drawable is set so that, together with `setOutsideTouchable`, a touch
		// outside can close the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * Field initializers run when the activity is constructed, so `strarr` is ready before
	 * `initComponent` calls `initPop`, even though it is declared last.
	 */
	String[] strarr = new String[] { "科目一", "科目三" };

}
