/*
 * Runs a timed exam over a copy of QuestionDBUtil.quesList, in the mode given by the "key" intent
 * extra. A ViewPager shows one question per page, and a grid overlay (rel_gv) lets the user jump
 * to any question. Each answer arrives through an ExaPaperAdapter callback that grades it, updates
 * the right, error and num counters, saves the question and arms a one-second timer that moves to
 * the next page through the handler. Submitting opens ExaNoticeActivity with request 1000. A
 * RESULT_OK reply narrows list to the questions not answered correctly for review, and the submit
 * button turns into a retake.
 */
package com.syneren.ep.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.tech.BaseActivity;
import com.hz.tech.utils.CustomToast;
import com.hz.tech.utils.StringUtils;
import com.hz.tech.view.MyDialog;
import com.hz.tech.view.PagerContainer;
import com.syneren.ep.R;
import com.syneren.ep.adapter.ExaPaperAdapter;
import com.syneren.ep.adapter.QuesPopAdapter;
import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.utils.CountdownTime;
import com.syneren.ep.utils.QuestionDBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExaPapersActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rel_gv;
	private GridView popGV;
	private TextView tv_index;

	private Button btn_dismss; // 关闭

	private RadioButton rb_down; // 下一题
	private RadioButton rb_jj; // 交卷
	private RadioButton rb_up; // 上一题
	private RadioButton rb_kt;
	private TextView tv_time;

	private PagerContainer container;
	private ViewPager viewPager;
	private ExaPaperAdapter exaAdapter; // 适配器
	private QuesPopAdapter adapter;

	/**
	 * Working copy of the questions, filled from QuestionDBUtil.quesList; review mode clears and
	 * refills this same object instead of replacing it.
	 */
	List<QuestionBean> list = new ArrayList<QuestionBean>();
	List<QuestionBean> errlist = new ArrayList<QuestionBean>();
	
	/**
	 * Page index at the moment of the last answer; the handler compares it with indexPage to tell
	 * whether the user moved on during the one-second delay.
	 */
	private int old_indexPage = 0;
	private int indexPage = 0;
	private int pageCount = 0;

	/**
	 * The initial 10 is always overwritten in initComponent.
	 */
	private int errorNum = 10; // 错题上限，超过后自动交卷
	private int error = 0; // 已错数量
	private CountdownTime couTime;
	private int examType = 0;
	/**
	 * Raw "key" extra; 0 means it was missing, and the activity then finishes at once.
	 */
	private int state;
	/**
	 * Number of questions whose current answer is correct, not the number of correct clicks.
	 */
	private int right = 0;
	/**
	 * Recomputed by getCompletNum only when the answered question differs from oldSubID.
	 */
	private int num = 0; // 已经答的题数

	/**
	 * Static, so one value is shared by every instance; initComponent resets it and
	 * onActivityResult sets it.
	 */
	public static boolean isShowErr = false; // 是否显示错题
	
	/**
	 * QUID of the last answered question, so answering the same question again in a row does not
	 * recount num.
	 */
	String oldSubID = "";

	@Override
	protected int getLayout() {
		return R.layout.activity_exa_paper;
	}

	@Override
	protected void initComponent() {
		Intent intent = getIntent();
		list.addAll(QuestionDBUtil.quesList);
		state = intent.getIntExtra("key", 0);
		// On this early return the views and couTime stay unassigned.
		if(list == null || list.isEmpty() || state == 0){
			CustomToast.showToast(context, "对不起，数据异常，请稍后再试~"); 
			finish();
			return;
		}
		// state picks both the title and examType; an unknown nonzero state still runs, titled
		// "考试".
		if (state == Constant.KS_FZ) {
			setTitle("仿真考试");
			examType = 2;
		} else if (state == Constant.KS_MN) {
			setTitle("模拟考试");
			examType = 1;
		} else if (state == Constant.KS_CT) {
			setTitle("先考错题");
			examType = 4;
		}else if (state == Constant.KS_WZ) {
			setTitle("先考未做");
			examType = 3;
		} else {
			setTitle("考试");
		}

		// In review mode back leaves at once; during the exam it first closes an open grid
		// overlay, and otherwise asks for confirmation through showJSDialog(1).
		showTitleBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShowErr){
					finish();
					couTime.reset();
				}else{
					if(rel_gv.getVisibility() == View.VISIBLE){
						rel_gv.setVisibility(View.GONE);
					}else{
						showJSDialog(1);
					}
					
				}
			}
		});

		// Wrong-answer limit for KS_FZ mode: 10 when subuject_state is 1, else 5.
		if(Constant.subuject_state == 1){
			errorNum = 10;
		}else{
			errorNum = 5;
		}
		
		// Cleared here because a previous instance may have left the static flag true.
		isShowErr = false;

		rel_gv = (RelativeLayout) findViewById(R.id.rel_gv);
		tv_index = (TextView) findViewById(R.id.tv_index);
		btn_dismss = (Button) findViewById(R.id.btn_dismss);
		popGV = (GridView) findViewById(R.id.gv_pop);
		btn_dismss.setOnClickListener(this);

		tv_time = (TextView) findViewById(R.id.tv_time);
		rb_up = (RadioButton) findViewById(R.id.rb_up);
		rb_kt = (RadioButton) findViewById(R.id.rb_kt);
		rb_jj = (RadioButton) findViewById(R.id.rb_jj);
		rb_down = (RadioButton) findViewById(R.id.rb_down);

		setInitTime();
		initViewPager();
		initPop();

	}

	@Override
	protected void registerListener() {
		rb_up.setOnClickListener(this);
		rb_kt.setOnClickListener(this);
		rb_jj.setOnClickListener(this);
		rb_down.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// 1000 is the request code of every ExaNoticeActivity launch in this class.
			if(requestCode == 1000){
				isShowErr = true;
				error = 0;
				errlist.clear();
				// Keeps questions of type 2 (answered wrong) or 0; for example, types 1,2,0,1,2
				// leave three questions for review.
				for(int i=0;i<list.size();i++){
					QuestionBean obj = list.get(i);
					if(obj.getType() == 2 || obj.getType() == 0){
						errlist.add(obj);
					}
				}
				list.clear();
				list.addAll(errlist);
				adapter.notifyDataSetChanged();
				indexPage = 0;
				rb_kt.setText((indexPage + 1) + "/" + pageCount);
				// Rebuilds the pager on the shortened list; its last line rewrites rb_kt with the
				// new pageCount.
				initViewPager();
				tv_time.setText("--|--");
				rb_jj.setText("重考");
				// Tag 1 makes the next rb_jj click start a new KS_FZ exam instead of asking to
				// submit.
				rb_jj.setTag(1);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rb_up) { // 上一题
			// Steps back and clamps at 0: from page 0, indexPage becomes -1, then 0 again, and the
			// toast shows.
			if (indexPage >= 0) {
				indexPage--;
			}
			if (indexPage < 0) {
				indexPage = 0;
				CustomToast.showToast(context, "已经是第一题了");
			}
			rb_kt.setText((indexPage + 1) + "/" + pageCount);
			viewPager.setCurrentItem(indexPage);

		} else if (v.getId() == R.id.rb_kt) {
			if (rel_gv.getVisibility() == View.GONE) {
				rel_gv.setVisibility(View.VISIBLE);
				// The grid is refreshed on each opening so it shows answer states changed since it
				// was last visible.
				tv_index.setText((indexPage + 1) + "/" + pageCount);
				adapter.notifyDataSetChanged();
			} else {
				rel_gv.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.btn_dismss) {
			if (rel_gv.getVisibility() == View.VISIBLE) {
				rel_gv.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.rb_jj) { // 交卷
			if (rb_jj.getTag() != null && ((Integer) rb_jj.getTag()) == 1) {
				intoFZKS();
			} else {
				showJSDialog(2);
			}
		} else if (v.getId() == R.id.rb_down) { // 下一题
			// Steps forward and clamps at the last page: with pageCount 50 and indexPage 49, it
			// becomes 50, then 49, and the toast shows.
			if (indexPage < pageCount) {
				indexPage++;
			}
			if (indexPage >= pageCount) {
				indexPage = pageCount - 1;
				CustomToast.showToast(context, "已经是最后一题了");
			}

			rb_kt.setText((indexPage + 1) + "/" + pageCount);
			viewPager.setCurrentItem(indexPage);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, so holding the key does not stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (rel_gv.getVisibility() == View.VISIBLE) {
				if (rel_gv.getVisibility() == View.VISIBLE) {
					rel_gv.setVisibility(View.GONE);
				}
				return true;
			}
			// Back asks before leaving a running exam, as the title's back button does.
			if (!isShowErr) {
				showJSDialog(1);
				return true;
			}
			// In review mode the countdown is reset and super handles back as usual.
			couTime.reset();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViewPager() {
		// Also called from onActivityResult, so each call builds a new adapter and new listeners
		// for the current list.
		container = (PagerContainer) findViewById(R.id.viewPager);
		viewPager = container.getViewPager();
		exaAdapter = new ExaPaperAdapter(ExaPapersActivity.this, list, state);
		viewPager.setAdapter(exaAdapter);
		pageCount = exaAdapter.getCount();
		// Keeps three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Keeps indexPage in step with swipes; the handler relies on this to
						// detect that the user moved.
						indexPage = position;
						rb_kt.setText((indexPage + 1) + "/" + pageCount);
					}
				});

		exaAdapter.setOnChooseBack(new ExaPaperAdapter.OnCallback() {

			@Override
			public void onChoose(int answer, int position) {
				QuestionBean obj = list.get(position);
				String anStr = "";
				// Answers 1 and 2 map to A/B for QUTYPE "0" and to Y/N for QUTYPE "2"; 3 and 4
				// always map to C/D. For example, QUTYPE "2" with answer 2 gives "N", which is
				// wrong if ANSWER is "Y". Any other QUTYPE with answer 1 or 2 leaves anStr empty.
				if(answer == 1){
					if("0".equals(obj.getQUTYPE())){
						anStr = "A";
					}else if("2".equals(obj.getQUTYPE())){
						anStr = "Y";
					}
				}else if(answer == 2){
					if("0".equals(obj.getQUTYPE())){
						anStr = "B";
					}else if("2".equals(obj.getQUTYPE())){
						anStr = "N";
					}
				}else if(answer == 3){
					anStr = "C";
				}else if(answer == 4){
					anStr = "D";
				}	
				// right counts questions: an answer changed from right to wrong takes its point back.
				if (anStr.equals(obj.getANSWER())) {
					if (obj.answerType != 1) right++;
					obj.setType(1);
					obj.answerType = 1;
				} else {
					if (obj.answerType == 1) right--;
					obj.setType(2);
					obj.answerType = 2;
					// Wrong answers only count in KS_FZ. The dialog opens once error exceeds
					// errorNum, e.g. on the 11th wrong answer when errorNum is 10.
					if (state == Constant.KS_FZ) {
						error++;
						if (error > errorNum) {
							showFZErrorDialog();
						}
					}
				}
				// num only changes when a new question is answered, so it is recounted then.
				if(!oldSubID.equals(obj.getQUID())){
					getCompletNum();
				}
				oldSubID = obj.getQUID();
				// Once every question has an answer, this toast repeats on each further answer.
				if (num >= pageCount) {
					CustomToast.showToast(context, "恭喜您，此次考试题目做完了~");
				}
				// Each answer is saved right away, so results persist even if the exam is left.
				QuestionDBUtil.getInstance().saveOrUpdate(obj);
				old_indexPage = indexPage;
				nextQues();

			}
			

			// Multiple-choice variant: the chosen letters must equal ANSWER with commas removed,
			// in the same order; for ANSWER "A,C", "AC" is right and "CA" is wrong.
			@Override
			public void onDXChoose(String answer, int position) {
				QuestionBean obj = list.get(position);
				String str = obj.getANSWER();
				if(!StringUtils.isEmpty(str)){
					str = str.replaceAll(",", "");
				}
				
				if (answer.equals(str)) {
					if (obj.answerType != 1) right++;
					obj.setType(1);
					obj.answerType = 1;
				} else {
					if (obj.answerType == 1) right--;
					obj.setType(2);
					obj.answerType = 2;
					if (state == Constant.KS_FZ) {
						error++;
						if (error > errorNum) {
							showFZErrorDialog();
						}
					}
				}
				if(!oldSubID.equals(obj.getQUID())){
					getCompletNum();
				}
				if (num >= pageCount) {
					CustomToast.showToast(context, "恭喜您，此次考试题目做完了~");
				}
				QuestionDBUtil.getInstance().saveOrUpdate(obj);
				old_indexPage = indexPage;
				nextQues();

				oldSubID = obj.getQUID();
			}
		});
		
		rb_kt.setText((indexPage + 1) + "/" + pageCount);
	}

	/**
	 * Counts the questions in list with any answer (answerType 1 or 2), scanning the whole list
	 * each time.
	 */
	private void getCompletNum() {
		num = 0;
		for(int i = 0;i<list.size();i++){
			QuestionBean qObj = list.get(i);
			if(qObj.answerType > 0){
				num++;
			}
		}

	}

	private void initPop() {
		adapter = new QuesPopAdapter(ExaPapersActivity.this, list, state);
		popGV.setAdapter(adapter);
		popGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Jumping from the grid also closes the overlay and updates the position label.
				indexPage = position;
				viewPager.setCurrentItem(indexPage);
				rb_kt.setText((indexPage + 1) + "/" + pageCount);
				rel_gv.setVisibility(View.GONE);
			}
		});
	}

	// 答题后若仍停留在同一题，则自动跳到下一题
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// If the page is still the one answered, moves one page forward unless on the last
				// one; if the user already moved, it only records the new page.
				if(old_indexPage == indexPage){
					if(indexPage < pageCount-1){
						indexPage++;
					}
					
					if (indexPage >= pageCount) {
						indexPage = pageCount - 1;
					}
					rb_kt.setText((indexPage + 1) + "/" + pageCount);
					viewPager.setCurrentItem(indexPage);
				}else{
					old_indexPage = indexPage;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private TimerTask task;
	private Timer timer;

	/**
	 * Each answer cancels the previous Timer and creates a new daemon one that fires once after
	 * 1000 ms and sends message 1 to the handler.
	 */
	private void nextQues() {
		if (timer != null) {
			timer.cancel();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Cancelling the previous timer first means several answers within one second lead to a
		// single advance. The Handler was built on the main thread, so the message from this
		// daemon thread is handled there.
		timer = new Timer(true);
		timer.schedule(task, 1000);
	}

	// 设置计时
	private void setInitTime() {
		couTime = new CountdownTime(context);
		// isCompleted and curTime are static, so a countdown that already ended in an earlier
		// instance ends this one; otherwise the shown time resumes from curTime.
		if (CountdownTime.isCompleted) {
			couTime.reset();
			finish();
		} else {
			if (CountdownTime.curTime != null)
				tv_time.setText(CountdownTime.curTime);
			couTime.setView(tv_time);
			couTime.setTimerStatusListener(new CountdownTime.ITimerStatusListener() {

				@Override
				public void onStarted() {
				}

				@Override
				public void onProcessing(int timeCount) {
				}

				// When time runs out, a dialog that cannot be cancelled submits the exam with the
				// current right count.
				@Override
				public void onCompleted() {
					MyDialog.Builder alertDialog = new MyDialog.Builder(context);
					alertDialog.setTitle("温馨提示");
					alertDialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(context, ExaNoticeActivity.class);
									intent.putExtra("right", right);
									intent.putExtra("time", couTime.getTime());
									startActivityForResult(intent, 1000);
									couTime.reset();
								}
							});
					StringBuffer messageStrBuf = new StringBuffer();
					messageStrBuf.append("对不起，时间到！系统自动交卷!");
					alertDialog.setMessage(messageStrBuf.toString());
					alertDialog.setCancleble(false);
					alertDialog.create().show();
				}
			});
			couTime.run();
		}

	}

	/**
	 * type 1 asks to exit and type 2 asks to submit; both reset the countdown on confirmation.
	 */
	private void showJSDialog(final int type) {
		MyDialog.Builder alertDialog = new MyDialog.Builder(context);
		alertDialog.setTitle("温馨提示");
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(type == 1){
					finish();
				}else{
					Intent intent = new Intent(context, ExaNoticeActivity.class);
					intent.putExtra("right", right);
					intent.putExtra("time", couTime.getTime());
					startActivityForResult(intent, 1000);
				}
				couTime.reset();
			}
		});
		// The cancel button appears only while questions remain unanswered, so with all answered
		// the dialog can only be confirmed. For example, with pageCount 100 and num 40, the
		// message reports 60 left.
		if(pageCount - num > 0)
			alertDialog.setNeutralButton("取消", null);
		StringBuffer messageStrBuf = new StringBuffer();
		if (type == 1) {
			messageStrBuf.append("您已经回答了：" + num + "题，还有" + (pageCount - num)
					+ "题未答，是否退出？");
		}else{
			if(num<pageCount){
				messageStrBuf.append("您已经回答了：" + num + "题，还有" + (pageCount - num)
						+ "题未答，是否交卷？");
			}else{
				messageStrBuf.append("您的题目已经答完，是否交卷？");
			}
		}
		alertDialog.setMessage(messageStrBuf.toString());
		alertDialog.setCancleble(false);
		alertDialog.create().show();
	}

	/**
	 * Forced submission in KS_FZ mode once error passes errorNum; it offers no cancel.
	 */
	private void showFZErrorDialog() {
		MyDialog.Builder alertDialog = new MyDialog.Builder(context);
		alertDialog.setTitle("温馨提示");
		alertDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, ExaNoticeActivity.class);
						intent.putExtra("right", right);
						intent.putExtra("time", couTime.getTime());
						startActivityForResult(intent, 1000);
						couTime.reset();
					}
				});
		StringBuffer messageStrBuf = new StringBuffer();
		messageStrBuf.append("错题达到" + error + "题，系统会自动交卷~");

		alertDialog.setMessage(messageStrBuf.toString());
		alertDialog.setCancleble(false);
		alertDialog.create().show();
	}

	/**
	 * 仿真考试
	 */
	private void intoFZKS() {
		QuestionDBUtil.getInstance().showLoadingDialog(context);
		// Loads questions in the background for the current subuject_state. On success a new KS_FZ
		// instance starts, which copies QuestionDBUtil.quesList in its initComponent, and this one
		// finishes. On failure only the loading dialog closes.
		QuestionDBUtil.getInstance().loadSJThread(new QuestionDBUtil.OnDbCallback() {
			@Override
			public void onSuccess(boolean isSuccesss) {
				Intent intent = new Intent(context, ExaPapersActivity.class);
				intent.putExtra("key", Constant.KS_FZ);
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
				CustomToast.showLongToast(context, "加载失败，请稍后再试~");
			}
		},Constant.subuject_state);
	}

}
