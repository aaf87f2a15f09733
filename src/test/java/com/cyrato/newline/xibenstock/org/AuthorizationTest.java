/*
 * Covers the two authorizer lists reached from the boss's 管理授权 hub: company manager-authorizers
 * and suggestion authorizers. Each test opens a list, tries some refused additions, adds user 906
 * through the add screen, and hands the add screen's result back to the list. It then deletes 906
 * again and checks the members and companymanagers rows in the server's store. 906 is seeded once
 * per class in a department of its own, while 909 is registered outside the company so that the
 * refusal can be tested.
 */
package com.cyrato.newline.xibenstock.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;
import com.cyrato.newline.xibenstock.activity.AddCompanyManagerActivity;
import com.cyrato.newline.xibenstock.activity.basic.AuthorizationManageActivity;
import com.cyrato.newline.xibenstock.activity.basic.AuthorizationSuggestActivity;
import com.cyrato.newline.xibenstock.activity.basic.ManageAuthorizationActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.AddManagerActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.esb.EsbStandIn;

/** O6 company manager-authorizers, O7 suggestion authorizers (管理授权). */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();

    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
        Org.user(906, "13900000906", "吴主任");
        // A new department with 906 as its manager id, joined with the userright 3 that O6 later
        // expects back.
        Org.join(906, Org.dept("客服部", 906, false), 3);
        Org.user(909, "13900000909", "陈先生"); // registered, not in the company
    }

    private ManageAuthorizationActivity hub() throws Exception {
        Org.login("13800000001");
        return Org.start(ManageAuthorizationActivity.class, new Intent());
    }

    @Test
    public void O6_companyManagerAuthorizers() throws Exception {
        ManageAuthorizationActivity hub = hub();
        TestEsb.click(hub.findViewById(R.id.ll_manager_operator));
        AuthorizationManageActivity list = Org.next(hub, AuthorizationManageActivity.class);
        Org.await(list, "李会计");

        TestEsb.click(list.findViewById(R.id.nav_right));
        AddCompanyManagerActivity add = Org.nextForResult(list, AddCompanyManagerActivity.class);
        Org.await(add, "（客服部）"); // department executors to pick from
        // The phone of an existing authorizer is refused at once, before any confirm dialog.
        Org.type(add, R.id.et_phone, "13800000002");
        TestEsb.click(add.findViewById(R.id.tv_submit));
        assertEquals("该用户已在管理授权人列表中", ShadowToast.getTextOfLatestToast());
        // 909 passes the phone lookup and the confirm dialog, but the server refuses a non-member,
        // hence the await on the toast.
        Org.type(add, R.id.et_phone, "13900000909");
        TestEsb.click(add.findViewById(R.id.tv_submit));
        TestEsb.click(Org.dialog("13900000909").findViewById(R.id.tv_confirm));
        TestEsb.await(() -> "该用户不是本机构成员".equals(ShadowToast.getTextOfLatestToast()));
        // 906 is picked from its row instead of by phone; once saved, the screen finishes and
        // 906's userright is 2.
        TestEsb.click(Org.inRow(add, "吴主任", R.id.tv_add));
        TestEsb.click(Org.dialog("13900000906").findViewById(R.id.tv_confirm));
        TestEsb.await(add::isFinishing);
        assertEquals(2, Org.member(906).get("userright").getAsInt());

        // The list shows the change only after the add screen's result has reached it.
        Org.deliver(list, add);
        TestEsb.click(Org.inRow(list, "吴主任", R.id.tv_delete));
        Org.confirmTips();
        // Removing the authorizer puts userright back to the 3 it was joined with.
        TestEsb.await(() -> Org.member(906).get("userright").getAsInt() == 3);
        TestEsb.await(() -> Org.withText(list, "吴主任") == null);
    }

    @Test
    public void O7_suggestionAuthorizers() throws Exception {
        ManageAuthorizationActivity hub = hub();
        TestEsb.click(hub.findViewById(R.id.ll_suggest));
        AuthorizationSuggestActivity list = Org.next(hub, AuthorizationSuggestActivity.class);
        Org.await(list, "建议授权人可管理、采纳建议");

        TestEsb.click(list.findViewById(R.id.nav_right));
        AddManagerActivity add = Org.nextForResult(list, AddManagerActivity.class);
        Org.await(add, "（客服部）");
        assertEquals(View.GONE, Org.inRow(add, "王总", R.id.tv_add).getVisibility()); // the administrator
        Org.type(add, R.id.et_phone, "13900000906");
        TestEsb.click(add.findViewById(R.id.tv_submit));
        TestEsb.click(Org.dialog("13900000906").findViewById(R.id.tv_confirm));
        TestEsb.await(add::isFinishing);
        Org.deliver(list, add);
        // As in O6, the list shows 906 only after the delivered result.
        Org.await(list, "吴主任");
        assertEquals(3, Org.member(906).get("userright").getAsInt()); // no manager rights with it

        TestEsb.click(Org.inRow(list, "吴主任", R.id.tv_delete));
        Org.confirmTips();
        TestEsb.await(() -> Org.withText(list, "吴主任") == null);
        // Deleting must leave 906 with no type-3 companymanagers row; the store is scanned under
        // its lock so the server cannot change it mid-scan.
        synchronized (esb.store) {
            assertFalse(esb.store.findAll("companymanagers", "userid", 906).stream()
                    .anyMatch(r -> r.get("type").getAsInt() == 3));
        }
    }
}
