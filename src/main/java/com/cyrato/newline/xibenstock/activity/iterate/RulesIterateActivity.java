/*
 * Shows RuleFragment on a screen of its own. The start methods can put an isBoss flag in the
 * intent; when it is absent it defaults to false. initViews passes the flag to
 * RuleFragment.newInstance and places the fragment in fl_content. When the fragment asks for a
 * list refresh the screen closes, and activity results are passed on to the fragment.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.fragment.iteration.RuleFragment;

public class RulesIterateActivity extends BaseActivity implements RuleFragment.OnRuleActionListener {


    public static void startRules(Context context) {
        Intent intent = new Intent(context, RulesIterateActivity.class);
        context.startActivity(intent);
    }

    public static void startRulesForRole(Context context, boolean isBossTask) {
        Intent intent = new Intent(context, RulesIterateActivity.class);
        intent.putExtra("isBoss", isBossTask);
        context.startActivity(intent);
    }

    private RuleFragment ruleFragment;

    @Override
    public void initViews() {
        boolean isBoss = getIntent().getBooleanExtra("isBoss", false);
        ruleFragment = RuleFragment.newInstance(isBoss);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, ruleFragment);
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_rules_iterate);
        ButterKnife.bind(this);
    }

    @Override
    public void refreshList() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so that RuleFragment gets every result delivered to this activity, whatever
        // the request code.
        ruleFragment.onActivityResult(requestCode, resultCode, data);
    }
}
