/*
 * Builds exam and practice question sets from the local "hz_data.db" through FinalDb into the
 * shared static quesList. Each load method stores the callback, subject type and state in fields,
 * chooses a quota table into subSJArr where needed, and starts a new thread running one of four
 * runnables that dispatch on state to a query method. Quota rows read as {TRSUBJECT, EXAMPROJT,
 * count, QUTYPE}; random draws take up to count distinct questions per row. The query methods
 * report through OnDbCallback on that background thread, and all database access synchronizes on
 * finalDb. A loading dialog and toasts via a Handler round it out.
 */
package com.syneren.ep.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.hz.tech.BaseActivity;
import com.syneren.ep.bean.QuesInfoBean;
import com.syneren.ep.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.FinalDb;

public class QuestionDBUtil {
	//C1模拟考试题量
	private final String[][] sub1SJArr = {{"1","01","10","0"},{"1","01","10","2"},{"1","02","0","0"},{"1","03","20","0"},{"1","03","10","2"},{"1","04","10","0"},{"1","04","10","2"},{"1","05","20","0"},{"1","05","10","2"}};
	
	//C3模拟考试题量
	private final String[][] sub3SJArr = {{"3","01","5","0"},{"3","02","10","0"},{"3","02","5","2"},{"3","03","5","0"},{"3","03","4","2"},{"3","04","4","2"},{"1","05","4","0"},{"3","09","3","0"},{"1","05","5","2"},{"3","01","2","1"},{"3","02","2","1"},{"3","03","1","1"}};
	
	//C3练习题量
	private final String[][] sub3SJArrLX = {{"3","01","5","0"},{"3","02","20","0"},{"3","02","20","2"},{"3","03","5","0"},{"3","03","5","2"},{"3","04","10","2"},{"3","05","8","0"},{"3","05","5","2"},{"3","06","5","0"},{"3","06","8","2"},{"3","09","4","0"},{"3","01","2","1"},{"3","02","2","1"},{"3","03","1","1"}};
	
	/**
	 * Table read by getMNSJList and getTypeSJ; it keeps whatever the last load method set.
	 */
	public String[][] subSJArr;

	private Context context;
	private OnDbCallback onCallback;
	private OnDbCallback onUpdataCallback;
	/**
	 * Lazily created by getInstance and shared.
	 */
	public static QuestionDBUtil quesDBUtil = null;
	/**
	 * Shared result of every load; each query method clears or replaces it before filling, so a
	 * new load overwrites the previous set.
	 */
	public static List<QuestionBean> quesList=new ArrayList<QuestionBean>();
	List<QuesInfoBean> quesInfoList;

	public FinalDb finalDb;
	private Dialog dialog;
	private Thread loadThread;
	private int subType;
	int state;
	private Toast mToast;

	public QuestionDBUtil() {
		initDB();
	}

	public static QuestionDBUtil getInstance() {
		if (quesDBUtil == null) {
			quesDBUtil = new QuestionDBUtil();
		}
		return quesDBUtil;
	}

	public void initDB() {
		if (finalDb == null) {
			finalDb = FinalDb.create(BaseActivity.myContext,
					"hz_data.db", true, 1,
					new FinalDb.DbUpdateListener() {
						@Override
						public void onUpgrade(SQLiteDatabase db, int oldVersion,
								int newVersion) {
						}
					});
		}
	}

	/**
	 * Random exam draw: subject 1 uses its table, any other value uses the subject 3 exam table.
	 */
	public void loadSJThread(OnDbCallback onCallback,int subType) {
		this.onCallback = onCallback;
		this.subType = subType;
        if(subType==1){
        	this.subSJArr = this.sub1SJArr;
		}else{
			this.subSJArr = this.sub3SJArr;
		}

		loadThread = new Thread(mloadRunnable);
		loadThread.start();
	}
	/**
	 * Same tables as the exam draw, but the state becomes the preferred question type in
	 * getTypeSJ.
	 */
	public void loadCTThread(OnDbCallback onCallback,int subType,int state) {
		this.onCallback = onCallback;
		this.subType = subType;
		this.state = state;
		 if(subType==1){
			this.subSJArr = this.sub1SJArr;
		} else{
			this.subSJArr = this.sub3SJArr;
		}

		loadThread = new Thread(ctRunnable);
		loadThread.start();
	}
	public void loadLXThread(OnDbCallback onCallback,int subType,int state) {
		this.onCallback = onCallback;
		this.subType = subType;
		this.state = state;
		// Only state 1 needs a table; state 3 can still fall back to getMNSJList when the subject
		// has no questions, and that reads the table an earlier load left.
		if(state==1) {
			if (subType == 1) {
					 this.subSJArr = this.sub1SJArr;
			} else {
					 this.subSJArr = this.sub3SJArrLX;
			}
		}

		loadThread = new Thread(xlRunnable);
		loadThread.start();
	}

	public void loadZTThread(OnDbCallback onCallback,int subType,int state) {
		this.onCallback = onCallback;
		this.subType = subType;
		this.state = state;
		if(state==1) {
			if (subType == 1) {
				this.subSJArr = this.sub1SJArr;
			} else {
				this.subSJArr = this.sub3SJArrLX;
			}
		}

		loadThread = new Thread(ZTRunnable);
		loadThread.start();
	}

	/**
	 * Updates the stored row whose QUNUM matches; no insert happens here.
	 */
	public void saveOrUpdate(QuestionBean quesItem) {
		synchronized (finalDb) {
			String where = "QUNUM = '" + quesItem.getQUNUM() + "'";
			finalDb.update(quesItem, where);
		}
	}

	private Runnable mloadRunnable = new Runnable() {

		@Override
		public void run() {
			getMNSJList();
		}
	};

	private Runnable ctRunnable = new Runnable() {

		@Override
		public void run() {
			getTypeSJ(state);
		}
	};

	private Runnable xlRunnable = new Runnable() {

		@Override
		public void run() {
			// 1 draws an exam set, 3 takes the whole subject in stored order, 4 takes questions
			// with type 0; any other state does nothing and fires no callback.
			switch (state) {
			case 1:
				getMNSJList();
				break;
			case 3:
				getSXLXList(subType);
				break;
			case 4:
				getQHQuesList(subType, 0);
				break;
			default:
				break;
			}
		}
	};

	/*
	 * 所有专题练习
	 */
	private Runnable ZTRunnable = new Runnable() {

		@Override
		public void run() {
			// 21 to 23 filter by QUTYPE 0, 1, 2; 24 to 26 by QNCONTYPE 1, 0, 2; 27 takes saved
			// questions, 28 type 2; other states fire no callback.
			switch (state) {
			case 21:
				getLXQuesList(subType, "0");
				break;
			case 22:
				getLXQuesList(subType, "1");
				break;
			case 23:
				getLXQuesList(subType, "2");
				break;
			case 24:
				getLBQuesList(subType, "1");
				break;
			case 25:
				getLBQuesList(subType, "0");
				break;
			case 26:
				getLBQuesList(subType, "2");
				break;
			case 27:
				getQHQuesList(subType, 1);
				break;
			case 28:
				getQHQuesList(subType, 2);
				break;
			default:
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			switch (msg.what) {
			case 1:
				// Null, blank and the literal text "null" are dropped; one Toast object is reused
				// so a new message replaces the shown one.
				if (str != null && !TextUtils.isEmpty(str.trim())
						&& !"null".equals(str)) {
					if (mToast != null) {
						mToast.setText(str);
					} else {
						mToast = Toast.makeText(context, str,
								Toast.LENGTH_SHORT);
					}
					mToast.show();
				}
				break;
			
			case 2:
				if (str != null && !TextUtils.isEmpty(str.trim())
						&& !"null".equals(str)) {
					if (mToast != null) {
						mToast.setText(str);
					} else {
						// Passes 3000 as the duration and centers the toast.
						mToast = Toast.makeText(context, str,
								3 * 1000);
					}
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
				}
				break;
			}
			
			super.handleMessage(msg);
		}
	};

	/**
	 * 按试卷题量配置随机抽题
	 */
	public void getMNSJList() {
		// Cleared first so rows from an earlier load do not mix in; an all-empty table ends in
		// onFailure with an empty tip.
		quesList.clear();
		onCallback.onStart();
		// Rows with no matching questions are skipped, and a row gives at most the questions it
		// holds. numArr holds the indices already drawn in this row so repeats are redrawn.
		for (int i = 0; i < subSJArr.length; i++) {
			// For row {"1","03","20","0"} with only 15 matching questions, num drops to 15 and all
			// 15 are taken in random order.
			int num = Integer.valueOf(subSJArr[i][2]);
			int[] numArr = new int[num];
			List<QuestionBean> list = getQuesList(subSJArr[i][0],
					subSJArr[i][1], subSJArr[i][3]);

			if (list == null || list.isEmpty()) {
				continue;
			}
			int size = list.size();
			num = Math.min(num, size);
			Random rand = new Random();
			for (int j = 0; j < num; j++) {
				int r = rand.nextInt(size);
				if (j != 0) {
					for (int k = 0; k < j; k++) {
						if (r == numArr[k]) {
							r = rand.nextInt(size);
							// Setting k to -1 restarts the check from the first earlier draw after
							// a redraw, so the new index is compared against all of them.
							k = -1;
							continue;
						}
					}
				}
				numArr[j] = r;
				QuestionBean item = list.get(r);
				quesList.add(item);
			}
		}
		if (quesList.isEmpty()) {
			onCallback.onFailure("");
		} else {
			onCallback.onSuccess(true);
		}
	}

	/**
	 * 顺序练习
	 */
	public void getSXLXList(int fTRSUBJECT) {
		quesList.clear();
		List<QuestionBean> list = getQuesList(String.valueOf(fTRSUBJECT));
		if (list == null || list.isEmpty()) {
			// An empty subject falls back to a random exam draw, which also calls onStart; the
			// non-empty path never calls onStart.
			getMNSJList();
		} else {
			quesList.addAll(list);
			onCallback.onSuccess(true);
		}
	}


	/**
	 * 按试卷题量配置抽题，优先选取指定type的题目
	 */
	public void getTypeSJ(int type) {
		quesList.clear();
		onCallback.onStart();
		for (int i = 0; i < subSJArr.length; i++) {
			int num = Integer.valueOf(subSJArr[i][2]);
			List<QuestionBean> list = getQuesList(subSJArr[i][0],
					subSJArr[i][1], subSJArr[i][3]);
			 List<QuestionBean> listNeed = new ArrayList<QuestionBean>();
			 List<QuestionBean> listOther = new ArrayList<QuestionBean>();
			if (list == null || list.isEmpty()) {
				continue;
			}
			int size = list.size();
			for (int j = 0; j < size; j++) {
				QuestionBean item = list.get(j);
				// Splits the row's questions into those whose type equals the requested state and
				// all others.
				if ( item.getType ()== type) {
					listNeed.add(item);
				} else {
					listOther.add(item);
				}
			}
			 // The exact count takes every preferred question. With fewer, all are kept and the
			 // rest is drawn from the others, as many as there are: num 10 with 4 preferred adds 6
			 // random others. With more, num are drawn from the preferred ones only.
			 if (listNeed.size() == num) {
				 quesList.addAll(listNeed);
				} else if (listNeed.size() < num) {
					if (listNeed.size() > 0) {
						quesList.addAll(listNeed);
				    }
					// Capped by how many others exist, so a row can end up short of its quota.
					int otherNum = Math.min(num - listNeed.size(), listOther.size());
					int size2 = listOther.size();
					int[] numArr = new int[otherNum];
					Random rand = new Random();
					for (int j = 0; j < otherNum; j++) {
					int r = rand.nextInt(size2);
					if (j != 0){
						for (int k = 0; k < j; k++){
							if (r == numArr[k]) {
								r = rand.nextInt(size2);
								// Same restart-the-scan redraw as in getMNSJList, keeping the
								// drawn indices distinct.
								k = -1;
							}
						}
					}
					numArr[j] = r;
					QuestionBean item = listOther.get(r);
					quesList.add(item);
					}
				} else {
					int needNum = num;
					int needSize = listNeed.size();
					int[] numArr = new int[needNum];
					Random rand = new Random();
					for (int j = 0; j < needNum; j++) {
						int r = rand.nextInt(needSize);
						if (j != 0){
							for (int k = 0; k < j; k++){
								if (r == numArr[k]) {
									r = rand.nextInt(needSize);
									k = -1;
								}
							}
						}
						numArr[j] = r;
						QuestionBean item = listNeed.get(r);
						quesList.add(item);
					}
				}
		}
		if (quesList.isEmpty()) {
			onCallback.onFailure("");
		} else {
			onCallback.onSuccess(true);
		}
	}

	private List<QuestionBean> getQuesList(String fTRSUBJECT, String fEXAMPROJT,
			String fQUTYPE) {
		// Any query exception is swallowed and null is returned, which callers treat like a row
		// with no questions.
		if (finalDb == null) {
			initDB();
		}
		List<QuestionBean> list = null;
		try {
			String where = "TRSUBJECT = '" + fTRSUBJECT + "' and EXAMPROJT = '"
					+ fEXAMPROJT + "' and QUTYPE = '" + fQUTYPE + "'";
			synchronized (finalDb) {
				list = finalDb.findAllByWhere(QuestionBean.class, where);
			}
		} catch (Exception e) {

		}
		return list;
	}
	
	/**
	 * All questions of one subject, in the order FinalDb returns them.
	 */
	private List<QuestionBean> getQuesList(String fTRSUBJECT) {
		if (finalDb == null) {
			initDB();
		}
		List<QuestionBean> list = null;
		try {
			String where = "TRSUBJECT = '" + fTRSUBJECT + "'";
			synchronized (finalDb) {
				list = finalDb.findAllByWhere(QuestionBean.class, where);
			}
		} catch (Exception e) {

		}
		return list;
	}

    /**
     * 按QUTYPE取练习题
     * @param fTRSUBJECT
     * @param QUTYPE
     */
	private void getLXQuesList(int fTRSUBJECT, String QUTYPE) {
		if (finalDb == null) {
			initDB();
		}
		try {
			String where = "TRSUBJECT = '" + fTRSUBJECT + "' and QUTYPE = '"
					+ QUTYPE + "'";
			// quesList is replaced by the query result rather than filled, so references to the
			// old list held elsewhere keep the cleared list.
			quesList.clear();
			synchronized (finalDb) {
				quesList = finalDb.findAllByWhere(QuestionBean.class, where);
			}
			// No matches is reported as onSuccess(false), while an exception becomes onFailure
			// with a message.
			if (quesList == null || quesList.isEmpty()) {
				onCallback.onSuccess(false);
			} else {
				onCallback.onSuccess(true);
			}
		} catch (Exception e) {
			onCallback.onFailure("数据异常，请稍后再试");
		}
	}
	private void getLBQuesList(int fTRSUBJECT, String QNCONTYPE) {
		if (finalDb == null) {
			initDB();
		}
		try {
			String where = "TRSUBJECT = '" + fTRSUBJECT + "' and QNCONTYPE = '"
					+ QNCONTYPE + "'";
			quesList.clear();
			synchronized (finalDb) {
				quesList = finalDb.findAllByWhere(QuestionBean.class, where);
			}
			if (quesList == null || quesList.isEmpty()) {
				onCallback.onSuccess(false);
			} else {
				onCallback.onSuccess(true);
			}
		} catch (Exception e) {
			onCallback.onFailure("数据异常，请稍后再试");
		}
	}
     /**
      * 功能： 按状态取题，0 type为0，1 已收藏，2 type为2
      * @param fTRSUBJECT
      * @param state
      */
	private void getQHQuesList(int fTRSUBJECT,int state) {
		if (finalDb == null) {
			initDB();
		}
		try {
			String where = "";
			// State 0 filters type 0, 1 saved questions (isSave 1), 2 type 2; any other state
			// leaves the filter empty.
			if(state==0){
				where = "TRSUBJECT = '" + fTRSUBJECT + "' and type = '0'";
			}else if(state==1){
				where = "TRSUBJECT = '" + fTRSUBJECT + "' and isSave = '1'";
			}else if(state==2){
				where = "TRSUBJECT = '" + fTRSUBJECT + "' and type = '2'";
			}
			quesList.clear();
			synchronized (finalDb) {
				quesList = finalDb.findAllByWhere(QuestionBean.class, where);
			}
			if (quesList == null || quesList.isEmpty()) {
				onCallback.onSuccess(false);
			} else {
				onCallback.onSuccess(true);
			}
		} catch (Exception e) {
			onCallback.onFailure("数据异常，请稍后再试");
		}
	}

	public void showLoadingDialog(Context mContext) {
		// The context must be an Activity; nothing is shown once it is finishing, and the dialog
		// cannot be cancelled by back or outside touch.
		if (((Activity) mContext).isFinishing())
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在出题,请稍后...");

		builder.setCancelable(false);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void dismissDialog() {
		// Only the most recently shown dialog is tracked here.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Stores the context for the handler and sends what 1, so the toast uses LENGTH_SHORT; it is
	 * shown on the thread whose looper the handler was bound to when this object was built.
	 */
	public void showLongToast(Context context, String msg) {
		this.context = context;
		Message message = new Message();
		message.what = 1;
		message.obj = msg;
		handler.sendMessage(message);
	}

	public interface OnDbCallback {
		public void onStart();

		public void onSuccess(boolean isSuccess);

		public void onFailure(String tip);
	}
}
