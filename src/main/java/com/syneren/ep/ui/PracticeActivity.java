/*
 * Runs a question-practice session over the shared QuestionDBUtil.quesList. A ViewPager shows one
 * question per page, and a bottom bar of radio buttons moves between pages, opens a grid answer
 * card, toggles the analysis view and toggles the saved flag. The current page lives in indexPage.
 * Every path that changes it (swipe, grid tap, previous and next buttons) also rewrites the
 * "n/total" label and calls setSC so the bar reflects the new question. Answers arrive through
 * PracticeAdapter callbacks, which recount completed questions and persist the bean with
 * saveOrUpdate. The intent extra "key" picks the title and practiceType.
 */
package com.syneren.ep.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.tech.BaseActivity;
import com.hz.tech.utils.CustomToast;
import com.hz.tech.view.PagerContainer;
import com.syneren.ep.R;
import com.syneren.ep.adapter.PracticeAdapter;
import com.syneren.ep.adapter.PracticeAdapter.OnCallback;
import com.syneren.ep.adapter.QuesPopAdapter;
import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.utils.QuestionDBUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 随机，顺序，单选多选判断练习
 */
public class PracticeActivity extends BaseActivity implements OnClickListener {
    /**
     * 上一页，答题卡，解析，收藏，下一页
     * */
    private RadioButton rb_up, rb_kt, rb_js, rb_sc, rb_down;
    private Button btn_dismss;
    private RelativeLayout rel_gv;
    private GridView popGV;
    private TextView tv_index;
    private PagerContainer container;
    private ViewPager viewPager;
    private PracticeAdapter praAdapter;
    private QuesPopAdapter adapter;
    private List<QuestionBean> list;

    /**
     * old_indexPage records the page at the moment of the last answer, so the handler can tell
     * whether the user has moved since then. num holds the count of answered questions computed by
     * getCompletNum.
     */
    private int old_indexPage = 0, indexPage = 0, pageCount = 0, practiceType = 0, num = 0;
    /**
     * 1随机 3顺序 4未做题 21~26分类 27收藏 28错题
     */
    private int state;
    /**
     * QUID of the most recently answered question. Because it starts empty, a first answer with a
     * non-empty QUID triggers a recount.
     */
    String oldSubID = "";
    boolean isLeft = false, isRight = false;
    private Timer timer;
    private TimerTask task;

    @Override
    protected int getLayout() {
        return R.layout.activity_practice;
    }

    @Override
    protected void initComponent() {
        Intent intent = getIntent();
        // Questions come from the static list on QuestionDBUtil, not from the intent, so they must
        // be in place before this activity starts; only the mode code travels as the "key" extra.
        list = QuestionDBUtil.quesList;
        state = intent.getIntExtra("key", 0);

        // A null or empty list, or a missing key (default 0), ends the activity at once with a
        // toast, and none of the views below are looked up in that case.
        if ((list == null || list.isEmpty() || state == 0)) {
            CustomToast.showToast(context, "对不起，数据异常，请稍后再试~");
            finish();
        } else {
            // practiceType groups the modes: 1, 3 and 4 map to themselves, the six codes 21 to 26
            // all share type 2, code 27 gets 6 and code 28 gets 5. An unknown code gets only a
            // generic title and leaves practiceType at 0.
            if (state == 1) {
                setTitle("随机练习");
                practiceType = 1;
            } else if (state == 3) {
                setTitle("顺序练习");
                practiceType = 3;
            } else if (state == 4) {
                setTitle("未做题练习");
                practiceType = 4;
            } else if (state == 21) {
                setTitle("单选题练习");
                practiceType = 2;

            } else if (state == 22) {
                setTitle("多选题练习");
                practiceType = 2;

            } else if (state == 23) {
                setTitle("判断题练习");
                practiceType = 2;

            } else if (state == 24) {
                setTitle("文字题练习");
                practiceType = 2;

            } else if (state == 25) {
                setTitle("图片题练习");
                practiceType = 2;

            } else if (state == 26) {
                setTitle("视频题练习");
                practiceType = 2;

            } else if (state == 27) {
                setTitle("收藏题练习");
                practiceType = 6;
            } else if (state == 28) {
                setTitle("错误题练习");
                practiceType = 5;
            } else {
                setTitle("练习");
            }
            // Provisional count; initViewPager replaces it with the adapter's count.
            pageCount = list.size();

            showTitleBackButton(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back arrow first closes an open answer card and finishes the activity
                    // only when the card is hidden; onKeyDown applies the same rule to the
                    // hardware back key.
                    if (rel_gv.getVisibility() == View.VISIBLE) {
                        rel_gv.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            });
            rb_up = (RadioButton) findViewById(R.id.rb_up);
            rb_kt = (RadioButton) findViewById(R.id.rb_kt);
            rb_js = (RadioButton) findViewById(R.id.rb_js);
            rb_sc = (RadioButton) findViewById(R.id.rb_sc);
            rb_down = (RadioButton) findViewById(R.id.rb_down);
            rel_gv = (RelativeLayout) findViewById(R.id.rel_gv);
            btn_dismss = (Button) findViewById(R.id.btn_dismss);
            popGV = (GridView) findViewById(R.id.gv_pop);
            btn_dismss.setOnClickListener(this);
            tv_index = (TextView) findViewById(R.id.tv_index);
            // setSC needs rb_sc and rb_js, which are found above, and indexPage is 0 here, so the
            // bar starts out showing the first question's state.
            setSC(list.get(indexPage));
            initViewPager();
            initPop();
        }
    }

    /**
     * 注册事件监听
     */
    @Override
    protected void registerListener() {
        rb_up.setOnClickListener(this);
        rb_kt.setOnClickListener(this);
        rb_js.setOnClickListener(this);
        rb_sc.setOnClickListener(this);
        rb_down.setOnClickListener(this);
    }

    /**
     * 加载弹出框，顺便渲染颜色和是否做过的状态
     */
    private void initPop() {
        // The grid uses the same list as the pager, so a grid position is also a page index.
        adapter = new QuesPopAdapter(this, list, 0);
        popGV.setAdapter(adapter);
        popGV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets indexPage before moving the pager. When the page actually changes,
                // onPageSelected then repeats the same label and setSC work for the new page.
                indexPage = position;
                viewPager.setCurrentItem(indexPage);
                setSC(list.get(indexPage));
                rb_kt.setText((indexPage + 1) + "/" + pageCount);
                rel_gv.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Syncs the save and analysis buttons with one question. A getIsSave() of 0 gives the "save"
     * label and plain icon; any other value gives the "cancel" label and highlighted icon.
     * isShowAn picks the highlighted or plain analysis icon. Called whenever the current question
     * or its flags change.
     */
    public void setSC(QuestionBean item) {
        int isSC = item.getIsSave();
        Drawable img;
        if (isSC == 0) {
            rb_sc.setText("收藏本题");
            rb_sc.setTextColor(getResources().getColor(R.color.main_group_text_btn));
            img = getResources().getDrawable(R.drawable.rb_lx_12);
            rb_sc.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        } else {
            rb_sc.setText("取消收藏");
            rb_sc.setTextColor(getResources().getColor(R.color.bule1));
            img = getResources().getDrawable(R.drawable.pag_f_05h);
            rb_sc.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        }

        if (item.isShowAn) {
            rb_js.setTextColor(getResources().getColor(R.color.bule1));
            img = getResources().getDrawable(R.drawable.pag_f_11h);
            rb_js.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        } else {
            rb_js.setTextColor(getResources().getColor(R.color.main_group_text_btn));
            img = getResources().getDrawable(R.drawable.rb_lx_11);
            rb_js.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        }
    }

    /**
     * 加载viewpager
     */
    private void initViewPager() {
        container = (PagerContainer) findViewById(R.id.viewPager);
        viewPager = container.getViewPager();
        praAdapter = new PracticeAdapter(this, list, state);
        viewPager.setAdapter(praAdapter);
        // From here on pageCount is the adapter's count, and every "n/total" label and bounds
        // check uses it.
        pageCount = praAdapter.getCount();
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still built.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                indexPage = position;
                setSC(list.get(indexPage));
                rb_kt.setText((indexPage + 1) + "/" + pageCount);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The two callbacks differ only in the answer's type (int or String) and do the same work.
        // They refresh the bar, remember the page for the handler, recount only when a different
        // question is answered, toast while the count is at least pageCount, and persist the bean.
        praAdapter.setOnChooseBack(new OnCallback() {

            @Override
            public void onChoose(int answer, QuestionBean item) {
                setSC(item);
                old_indexPage = indexPage;

                // Recounting scans the whole list, so it is skipped when the same question is
                // answered again. Example: changing the answer on one question twice runs
                // getCompletNum only on the first change.
                if (!(oldSubID.equals(item.getQUID()))) {
                    getCompletNum();
                }
                oldSubID = item.getQUID();
                if (num >= pageCount) {
                    CustomToast.showToast(context, "恭喜您，此次练习题做完了~");
                }
                QuestionDBUtil.getInstance().saveOrUpdate(item);

            }

            @Override
            public void onDXChoose(String answer, QuestionBean item) {
                old_indexPage = indexPage;
                setSC(item);

                if (!(oldSubID.equals(item.getQUID()))) {
                    getCompletNum();
                }
                oldSubID = item.getQUID();
                if (num >= pageCount) {
                    CustomToast.showToast(context, "恭喜您，此次练习题做完了~");
                }
                QuestionDBUtil.getInstance().saveOrUpdate(item);
            }
        });

        rb_kt.setText((indexPage + 1) + "/" + pageCount);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_up) {
            // Example: on page 0 the decrement gives -1, which is clamped back to 0 with a "first
            // question" toast; the label and pager are still set to page 0.
            if (indexPage >= 0) {
                indexPage--;
            }
            if (indexPage < 0) {
                indexPage = 0;
                CustomToast.showToast(context, "已经是第一题了");
            }

            rb_kt.setText((indexPage + 1) + "/" + pageCount);
            viewPager.setCurrentItem(indexPage);
            setSC(list.get(indexPage));
        } else if (v.getId() == R.id.rb_kt) {
            // Opening the card refreshes its index label and redraws the grid, so the cells match
            // answers and flags changed since it was last shown.
            if (rel_gv.getVisibility() == View.GONE) {
                rel_gv.setVisibility(View.VISIBLE);
                tv_index.setText((indexPage + 1) + "/" + pageCount);
                adapter.notifyDataSetChanged();

            } else {
                rel_gv.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.rb_js) {

            // The flag lives on the bean, so it stays with that question across page changes.
            // notifyDataSetChanged lets the pager redraw its pages with the new flag.
            QuestionBean item = list.get(indexPage);
            if (item.isShowAn) {
                item.isShowAn = false;
            } else {
                item.isShowAn = true;
            }
            setSC(item);

            praAdapter.notifyDataSetChanged();

        } else if (v.getId() == R.id.rb_sc) {

            // Toggles isSave between 0 and 1 and writes the bean back through saveOrUpdate right
            // away; the analysis branch above does not persist its flag.
            final QuestionBean itemq = list.get(indexPage);
            if (itemq.getIsSave() == 0) {
                itemq.setIsSave(1);
            } else {
                itemq.setIsSave(0);
            }
            setSC(itemq);
            QuestionDBUtil.getInstance().saveOrUpdate(itemq);

        } else if (v.getId() == R.id.rb_down) {
            // Mirror of the previous button: with pageCount 10 and indexPage 9, the increment
            // gives 10, which is clamped to 9 with a "last question" toast.
            if (indexPage < pageCount) {
                indexPage++;
            }
            if (indexPage >= pageCount) {
                indexPage = pageCount - 1;
                CustomToast.showToast(context, "已经是最后一题了");
            }
            rb_kt.setText((indexPage + 1) + "/" + pageCount);
            viewPager.setCurrentItem(indexPage);
            setSC(list.get(indexPage));
        } else if (v.getId() == R.id.btn_dismss) {
            if (rel_gv.getVisibility() == View.VISIBLE) {
                rel_gv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        // Only the first press of a held back key is handled. With the answer card open, the card
        // is closed and the event consumed; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (rel_gv.getVisibility() == View.VISIBLE) {
                if (rel_gv.getVisibility() == View.VISIBLE) {
                    rel_gv.setVisibility(View.GONE);
                    status = true;
                }
            } else {
                status = super.onKeyDown(keyCode, event);
            }
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    /**
     * 获取完成题目数量
     */
    private void getCompletNum() {
        // Counts the questions in the whole list whose answerType is above 0. The result in num is
        // compared with pageCount to detect completion.
        num = 0;
        for (int i = 0; i < list.size(); i++) {
            QuestionBean item = list.get(i);
            if (item.answerType > 0) {
                num++;
            }
        }
    }

    /**
     * 页面跳转
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // Advances only if indexPage still equals the page recorded at the last
                    // answer, meaning the user has not moved since then; otherwise it just records
                    // the current page. On the last page (pageCount - 1) the index stays where it
                    // is.
                    if (old_indexPage == indexPage) {
                        if (indexPage < pageCount - 1) {
                            indexPage++;
                        }
                        if (indexPage >= pageCount) {
                            indexPage = pageCount - 1;
                        }
                        rb_kt.setText((indexPage + 1) + "/" + pageCount);
                        viewPager.setCurrentItem(indexPage);
                    } else {
                        old_indexPage = indexPage;
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * 跳下一页
     */
    private void nextQues() {
        // Sends what=1 to handler one second later. The TimerTask runs on the Timer's background
        // thread, which is why the page move goes through the handler.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // Timer(true) runs on a daemon thread, and each call creates a new Timer.
        timer = new Timer(true);
        timer.schedule(task, 1000);
    }

}
