/*
 * Handles a tap on a rule row's disable button by showing a TipsDialog that asks whether to
 * disable the named rule. The dialog gets a DisableConfirmListener that later reads this object's
 * fragment, archive and swipe layout.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;

class DisableClickListener implements View.OnClickListener {
    final RulesDepartmentFragment fragment;
    final ArchiveBean archive;
    final SwipeLayout layout;

    DisableClickListener(RulesDepartmentFragment fragment, ArchiveBean archive, SwipeLayout layout) {

        this.fragment = fragment;
        this.archive = archive;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        new TipsDialog().show(fragment.getActivity(), "是否停用制度" + archive.getArcname() + "？ ",
                new DisableConfirmListener(this));

    }
}
