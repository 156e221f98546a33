/*
 * Shows the practice menu for the subject in Constant.subuject_state and turns each tap into a
 * mode code for PracticeActivity. The mistake and saved buttons go through intoZTLX with 28 and
 * 27, and the random, sequential and not-yet-done rows go through intoFZKS with 1, 3 and 4. The
 * special-topic row opens SpePracticeActivity directly. Both loaders show a loading dialog, ask
 * QuestionDBUtil to load questions for the subject and code, and start PracticeActivity with the
 * code as the "key" extra from the success callback. PracticeActivity therefore opens only after
 * loading reports back.
 */
package com.syneren.ep.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hz.tech.BaseActivity;
import com.syneren.ep.R;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.utils.QuestionDBUtil;
import com.syneren.ep.utils.QuestionDBUtil.OnDbCallback;

public class PracticeDetialActivity extends BaseActivity implements OnClickListener {

    private Button btn_ct, btn_sc, btn_tj, btn_yd;
    private RelativeLayout rel_sj, rel_zx, rel_sx, rel_wz;
    Intent intent;

    @Override
    protected int getLayout() {
        return R.layout.activity_pra_detial;
    }

    @Override
    protected void initComponent() {
        // Only subjects 1 and 3 set a title here; any other value sets none.
        if (Constant.subuject_state == 1) {
            setTitle("科目一练习");
        } else if (Constant.subuject_state == 3) {
            setTitle("科目三练习");
        }
        showTitleBackButton();
        btn_ct = (Button) findViewById(R.id.btn_ct);
        btn_sc = (Button) findViewById(R.id.btn_sc);
        btn_tj = (Button) findViewById(R.id.btn_tj);
        btn_yd = (Button) findViewById(R.id.btn_yd);
        rel_sj = (RelativeLayout) findViewById(R.id.rel_sj);
        rel_zx = (RelativeLayout) findViewById(R.id.rel_zx);
        rel_sx = (RelativeLayout) findViewById(R.id.rel_sx);
        rel_wz = (RelativeLayout) findViewById(R.id.rel_wz);
        QuestionDBUtil.getInstance();
    }

    @Override
    protected void registerListener() {
        btn_ct.setOnClickListener(this);
        btn_sc.setOnClickListener(this);
        btn_tj.setOnClickListener(this);
        btn_yd.setOnClickListener(this);

        rel_sj.setOnClickListener(this);
        rel_zx.setOnClickListener(this);
        rel_sx.setOnClickListener(this);
        rel_wz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ct) {// 错题
            intoZTLX(28);
        } else if (v.getId() == R.id.btn_sc) {// 收藏
            intoZTLX(27);
        } else if (v.getId() == R.id.rel_sj) {// 随机
            intoFZKS(1);
        } else if (v.getId() == R.id.rel_zx) {// 专项
            intent = new Intent(context, SpePracticeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rel_sx) {// 顺序练习
            intoFZKS(3);
        } else if (v.getId() == R.id.rel_wz) {// 未做题
            intoFZKS(4);
        }
    }

    /**
     * 加载数据
     */
    private void intoFZKS(final int state) {
        // The dialog is dismissed in both callbacks. Here onSuccess ignores its flag and opens
        // PracticeActivity either way, so an empty list is caught by that activity's own check.
        QuestionDBUtil.getInstance().showLoadingDialog(context);
        QuestionDBUtil.getInstance().loadLXThread(new OnDbCallback() {

            @Override
            public void onSuccess(boolean isSuccesss) {
                Intent intent = new Intent(context, PracticeActivity.class);
                intent.putExtra("key", state);
                startActivity(intent);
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
        }, Constant.subuject_state, state);
    }

    /**
     * 加载数据
     */
    private void intoZTLX(final int state) {
        // Unlike intoFZKS, a false flag on success shows a toast instead of opening
        // PracticeActivity. The dialog is dismissed on every outcome, after the activity is
        // started.
        QuestionDBUtil.getInstance().showLoadingDialog(context);
        QuestionDBUtil.getInstance().loadZTThread(new OnDbCallback() {

            @Override
            public void onSuccess(boolean isSuccesss) {
                if (isSuccesss) {
                    Intent intent = new Intent(context, PracticeActivity.class);
                    intent.putExtra("key", state);
                    startActivity(intent);
                } else {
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
        }, Constant.subuject_state, state);
    }

}
