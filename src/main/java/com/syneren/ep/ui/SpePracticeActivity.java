/*
 * Builds the practice-type menu: eight rows, each tied to a fixed type code from 21 to 28, with
 * numbered labels. When the shared Constant.subuject_state is 1, two rows are hidden and the
 * labels are renumbered. A click maps the row id to its code and passes it to intoZTLX. intoZTLX
 * asks QuestionDBUtil to load questions for the current subject and that code on its loader. It
 * opens PracticeActivity with the code as the "key" extra only when questions exist; otherwise it
 * shows a toast.
 */
package com.syneren.ep.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.tech.BaseActivity;
import com.syneren.ep.R;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.utils.QuestionDBUtil;

public class SpePracticeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Clickable rows, one per practice type; each row's view id selects the type code sent in
	 * onClick.
	 */
	private LinearLayout lly_danx;
	private LinearLayout lly_doux;
	private LinearLayout lly_pand;
	private LinearLayout lly_wenz;
	private LinearLayout lly_tup;
	private LinearLayout lly_ship;
	private LinearLayout lly_shouc;
	private LinearLayout lly_cuot;
	/**
	 * Number labels beside the rows. The first row has no label field, so its number is never
	 * rewritten.
	 */
	private TextView tv_doux;
	private TextView tv_pand;
	private TextView tv_wenz;
	private TextView tv_tup;
	private TextView tv_ship;
	private TextView tv_shouc;
	private TextView tv_cuot;
	
	@Override
	protected int getLayout() {
		return R.layout.activity_spe_practice;
	}

	@Override
	protected void initComponent() {
		setTitle("专项练习");
		showTitleBackButton();
		lly_danx = (LinearLayout) findViewById(R.id.lly_danx);
		lly_doux = (LinearLayout) findViewById(R.id.lly_doux);
		lly_pand = (LinearLayout) findViewById(R.id.lly_pand);
		lly_wenz = (LinearLayout) findViewById(R.id.lly_wenz);
		lly_tup = (LinearLayout) findViewById(R.id.lly_tup);
		lly_ship = (LinearLayout) findViewById(R.id.lly_ship);
		lly_shouc = (LinearLayout) findViewById(R.id.lly_shouc);
		lly_cuot = (LinearLayout) findViewById(R.id.lly_cuot);
		
		tv_doux=(TextView) findViewById(R.id.tv_doux);
		tv_pand=(TextView) findViewById(R.id.tv_pand);
		tv_wenz=(TextView) findViewById(R.id.tv_wenz);
		tv_tup=(TextView) findViewById(R.id.tv_tup);
		tv_ship=(TextView) findViewById(R.id.tv_ship);
		tv_shouc=(TextView) findViewById(R.id.tv_shouc);
		tv_cuot=(TextView) findViewById(R.id.tv_cuot);
		
		// Subject one hides two entries and renumbers the remaining ones
		if(Constant.subuject_state==1){
			lly_doux.setVisibility(View.GONE);
			lly_ship.setVisibility(View.GONE);
			tv_pand.setText("2");
			tv_wenz.setText("3");
			tv_tup.setText("4");
			tv_shouc.setText("5");
			tv_cuot.setText("6");
		}
		
	}

	@Override
	protected void registerListener() {
		// Hidden rows keep their listeners, but a GONE view receives no touches, so codes 22 and
		// 26 cannot be sent while subuject_state is 1.
		lly_danx.setOnClickListener(this);
		lly_doux.setOnClickListener(this);
		lly_pand.setOnClickListener(this);
		lly_wenz.setOnClickListener(this);
		lly_tup.setOnClickListener(this);
		lly_ship.setOnClickListener(this);
		lly_shouc.setOnClickListener(this);
		lly_cuot.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// Each row sends a fixed code whatever label it shows. For example, after renumbering the
		// judgement row shows "2" but still sends 23.
		if(v.getId()==R.id.lly_danx){
			intoZTLX(21);
		}else if(v.getId()==R.id.lly_doux){
			intoZTLX(22);
		}else if(v.getId()==R.id.lly_pand){
			intoZTLX(23);
		}else if(v.getId()==R.id.lly_wenz){
			intoZTLX(24);
		}else if(v.getId()==R.id.lly_tup){
			intoZTLX(25);
		}else if(v.getId()==R.id.lly_ship){
			intoZTLX(26);
		}else if(v.getId()==R.id.lly_shouc){
			intoZTLX(27);
		}else if(v.getId()==R.id.lly_cuot){
			intoZTLX(28);
		}
	}
	private void intoZTLX(final int state) {
		// Each callback path below dismisses this dialog, so a result or a failure never leaves it
		// on screen.
		QuestionDBUtil.getInstance().showLoadingDialog(context);
		// The subject is read from Constant.subuject_state at click time. A change made on the
		// previous screen after this activity opened still applies here.
		QuestionDBUtil.getInstance().loadZTThread(new QuestionDBUtil.OnDbCallback() {

			@Override
			public void onSuccess(boolean isSuccesss) {
				// False means the load finished but found no questions for this subject and code.
				// The dialog is dismissed after startActivity or the toast, on both branches.
				if(isSuccesss){
					Intent intent=new Intent(context, PracticeActivity.class);
					intent.putExtra("key", state);
					startActivity(intent);
				}else{
					QuestionDBUtil.getInstance().showLongToast(context, "您暂无该类型题目，请选择其他类型");
				}
				QuestionDBUtil.getInstance().dismissDialog();
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFailure(String strMsg) {
				QuestionDBUtil.getInstance().dismissDialog();
				QuestionDBUtil.getInstance().showLongToast(context, "加载失败，请稍后再试~");
			}
		},Constant.subuject_state,state);
	}

}
