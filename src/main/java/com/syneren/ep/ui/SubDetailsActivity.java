/*
 * Acts as the subject home screen. It copies the bundled question database into place, then sets
 * the title from the shared Constant.subuject_state, which a title-bar popup switches between 1
 * and 3. Each button opens another screen, shows a "not yet available" toast, or starts a question
 * load through QuestionDBUtil. Codes 1, 3 and 4 go through loadLXThread, and codes 27 and 28 go
 * through loadZTThread. A successful load opens PracticeActivity with the code as the "key" extra.
 * Because SpePracticeActivity reads the same static state, the subject chosen here decides what
 * every later load asks for.
 */
package com.syneren.ep.ui;

import android.content.Context;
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
import com.hz.tech.utils.CustomToast;
import com.syneren.ep.R;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.utils.QuestionDBUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 科目详情页
 */
public class SubDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Declared as a TextView rather than a Button, so the layout element for this id need not be a
	 * Button.
	 */
	private TextView btn_star;
	private Button btn_sj;
	private Button btn_zx;
	private Button btn_sx;
	private Button btn_wz;
	private Button btn_ks;
	private Button btn_ct;
	private Button btn_sc;
	private Button btn_tj;
	private Button btn_yd;
	/**
	 * Title-bar icon that toggles the subject popup.
	 */
	ImageView common_title_right;
	Intent intent;
	private ListView popListView;
	PopupWindow pop;
	/**
	 * Backing list for the popup adapter. It is filled once in initPop, so its indices are the
	 * popup positions.
	 */
	private List<String> popString = new ArrayList<String>();	
	@Override
	protected int getLayout() {
		return R.layout.activity_sub_detail;
	}

	@Override
	protected void initComponent() {
		 // Runs before any view lookup so the database file exists before a button can start a
		 // load. It does nothing once the file is present.
		 copyfile(context);
		
		common_title_right = (ImageView) findViewById(R.id.common_title_right);
		showTitleBackButton();
		btn_star = (TextView) findViewById(R.id.btn_star);
		btn_sj = (Button) findViewById(R.id.btn_sj);
		btn_zx = (Button) findViewById(R.id.btn_zx);
		btn_sx = (Button) findViewById(R.id.btn_sx);
		btn_wz = (Button) findViewById(R.id.btn_wz);
		btn_ks = (Button) findViewById(R.id.btn_ks);
		btn_ct = (Button) findViewById(R.id.btn_ct);
		btn_sc = (Button) findViewById(R.id.btn_sc);
		btn_tj = (Button) findViewById(R.id.btn_tj);
		btn_yd = (Button) findViewById(R.id.btn_yd);
		
		initPop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Any value other than 1 is forced to 3. Later loads and SpePracticeActivity therefore
		// only ever see subject 1 or 3.
		if(Constant.subuject_state==1){
			this.setTitle("科目一");
		}else {
			Constant.subuject_state=3;
			this.setTitle("科目三");
		}
		
	}
	@Override
	protected void registerListener() {
		btn_star.setOnClickListener(this);
		btn_sj.setOnClickListener(this);
		btn_zx.setOnClickListener(this);
		btn_sx.setOnClickListener(this);
		btn_wz.setOnClickListener(this);
		btn_ks.setOnClickListener(this);
		common_title_right.setOnClickListener(this);
		btn_ct.setOnClickListener(this);
		btn_sc.setOnClickListener(this);
		btn_tj.setOnClickListener(this);
		btn_yd.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// btn_star and btn_ks both open ExaDetailsActivity.
		if (v.getId() == R.id.btn_star) {
			startActivity(new Intent(context, ExaDetailsActivity.class));
		} else if (v.getId() == R.id.btn_sj) {
			// Codes 1, 3 and 4 use loadLXThread, while btn_zx opens the type menu instead of
			// loading.
			intoFZKS(1);
		} else if (v.getId() == R.id.btn_zx) {
			intent = new Intent(context, SpePracticeActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.btn_sx) {
			intoFZKS(3);
		} else if (v.getId() == R.id.btn_wz) {
			intoFZKS(4);
		} else if (v.getId() == R.id.btn_ks) {
			startActivity(new Intent(context, ExaDetailsActivity.class));

		} else if (v.getId() == R.id.common_title_right) {
			// One tap opens the popup below the icon and the next tap closes it.
			if (pop.isShowing()) {
				pop.dismiss();
			}else{
				pop.showAsDropDown(common_title_right, 0, 0);
			}
		} else if (v.getId() == R.id.btn_ct) {
			//错题为 28
			intoZTLX(28);
		} else if (v.getId() == R.id.btn_sc) {
			// 27 and 28 are the same codes that SpePracticeActivity sends for its last two rows,
			// through the same loadZTThread call.
			intoZTLX(27);
		} else if (v.getId() == R.id.btn_tj) {
			//统计
			CustomToast.showToast(context, R.string.toast_wkf);
		} else if (v.getId() == R.id.btn_yd) {
			// Statistics and this button share the same placeholder toast.
			CustomToast.showToast(context, R.string.toast_wkf);
		}
	}
    /**
     * Unlike intoZTLX, this dismisses the dialog first, before navigating or showing the toast.
     */
    private void intoFZKS(final int state){
    	QuestionDBUtil.getInstance().showLoadingDialog(context);
		QuestionDBUtil.getInstance().loadLXThread(new QuestionDBUtil.OnDbCallback() {

			@Override
			public void onSuccess(boolean isSuccesss) {
				QuestionDBUtil.getInstance().dismissDialog();
				if(isSuccesss){
					Intent intent=new Intent(context, PracticeActivity.class);
					intent.putExtra("key", state);
					startActivity(intent);
				}else{
					QuestionDBUtil.getInstance().showLongToast(context, "您暂无该类型题目，请选择其他类型");
				}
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
	/**
	 * Matches SpePracticeActivity.intoZTLX, using the subject current at the moment of the click.
	 */
	private void intoZTLX(final int state) {
		QuestionDBUtil.getInstance().showLoadingDialog(context);
		QuestionDBUtil.getInstance().loadZTThread(new QuestionDBUtil.OnDbCallback() {

			@Override
			public void onSuccess(boolean isSuccesss) {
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
	/**
	 * Order matters: onItemClick maps position 0 to subject 1 and any other position to subject 3.
	 */
	String[] strarr = new String[] { "科目一", "科目三"};
	private void initPop() {
		// Empty entries are skipped. If one were added, the positions in popString would no longer
		// line up with strarr.
		for (int i = 0; i < strarr.length; i++) {
			if (!TextUtils.isEmpty(strarr[i])) {
				popString.add(strarr[i]);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_dropdown_item_1line, popString);
		LayoutInflater inflater = LayoutInflater.from(this);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.login_pop, null);

		popListView = (ListView) view
				.findViewById(R.id.login_pop_listview);

		popListView.setAdapter(adapter);
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, tapping "科目三" gives position 1, which sets the state to 3. onResume
				// would keep that value.
				setTitle(popString.get(position));
				if (position == 0) {
					Constant.subuject_state=1;
				} else {
					Constant.subuject_state=3;
				}
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
		// Width and height are fixed at 180 by 160 pixels, so the popup does not scale with screen
		// density. Passing false leaves it unfocusable until setFocusable below.
		pop = new PopupWindow(view, 180, 160, false);
		// An alpha of 150 out of 255 makes the list background partly transparent.
		popListView.getBackground().setAlpha(150);
		// Gives the popup a background so that setOutsideTouchable lets touches outside the window
		// dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true); // 设置允许获取焦点
	}
	// Copies the bundled question database into the app's databases directory on first run
	private void copyfile(Context context) {
		try {
			String DATABASE_NAME = "hz_data.db";
			// The parent directory of the path Android reports for this database name, so the copy
			// lands where database helpers look for it.
			String DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent();
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_NAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory level and its result is not checked; a failed
			// open below falls through to the catch.
			if (!dir.exists())
				dir.mkdir();

			// An existing file is never replaced, so a newer bundled resource does not overwrite a
			// previous copy.
			if (!(new File(databaseFilename)).exists()) {
				// Both streams are closed whether the copy ends or fails.
				try (InputStream is = context.getResources().openRawResource(
						R.raw.hz_data); // 获取代表 源文件 的 输入流
						FileOutputStream dataBaseFileOs = new FileOutputStream(
						databaseFilename)) { // 为新的 目标文件 创建一个 输出流

					byte[] bufferData = new byte[8192]; // 自己建立的缓冲

					int count;
					// Reads at most 8192 bytes per pass and writes only the count actually read,
					// so the last partial buffer is copied exactly.
					while ((count = is.read(bufferData)) > 0)
						dataBaseFileOs.write(bufferData, 0, count);
				}
			}
		} catch (Exception ex) {
			// A copy that failed part way is removed, so the next start copies the bank again.
			context.getDatabasePath("hz_data.db").delete();
		}
	}
}
