/*
 * Drives the member screen end to end under Robolectric against seeded server state. Setup adds
 * twelve members, opens the screen and waits for four level rows before any test runs. Helpers
 * read the member grid through its adapter, search one member and open its detail dialog, and pick
 * a level in the detail's edit mode. The tests chain these helpers to check paging, the detail
 * fields, a level change that is saved or refused, and the new-member QR on an external display.
 * After each save the stored rows are read back to check what the server kept.
 */
package com.melrino.cashregister.flows;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.display.service.WholeService;
import com.melrino.cashregister.home.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.FlowHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J34: member levels, the paged member grid, search, detail, the level change; and the new-member
 * QR on the customer display.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFlowTest {

    /**
     * Fresh for each test from freshServer. The tests read and change its tables directly, both to
     * check saves and to remove a level in the middle of an edit.
     */
    private StubServer server;
    /**
     * The member screen opened in setup. Every helper looks up its views here, so setup must
     * finish before any helper runs.
     */
    private Activity members;

    @Before
    public void openMembers() throws Exception {
        server = freshServer();
        // Ids 4 to 15 give twelve members, all at level 1. Card numbers run from 6600014 (i = 4)
        // to 6600025 (i = 15). The first test expects 15 in the all-members row, so the fresh
        // state already holds three more members.
        for (int i = 4; i <= 15; i++) {
            // The true argument makes fastjson keep the fields in insertion order.
            JSONObject member = new JSONObject(true);
            member.put("id", i);
            member.put("name", "会员" + i);
            member.put("cardNo", "66000" + (10 + i));
            member.put("phone", "139000000" + (10 + i));
            member.put("sex", 2);
            member.put("birthday", "1992-01-01");
            member.put("portrait", "{main}img/portrait.png");
            member.put("accumulativeTotal", "10.00");
            member.put("levelId", 1);
            server.state().table("members").add(member);
        }
        MainActivity home = home();
        members = open(home, "会员信息");
        // Four rows are expected: the all-members row at position 0, then the levels. The tests
        // take row 2 as silver and row 3 as gold.
        waitFor("the levels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView levels = members.findViewById(R.id.lv_card);
                return levels.getAdapter() != null && levels.getAdapter().getCount() == 4;
            }
        });
    }

    /**
     * Collects the names of every member the grid's adapter holds, not only the cells on screen.
     * Each cell is built fresh by getView with a null convertView, and cells without a name view
     * are skipped, so the size counts members only.
     */
    private List<String> grid() {
        GridView grid = members.findViewById(R.id.member_type_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.findViewById(R.id.tv_member_name) != null) {
                names.add(text(cell, R.id.tv_member_name));
            }
        }
        return names;
    }

    /**
     * Polls until the grid holds exactly count names. A page that overshoots or stops short keeps
     * it waiting.
     */
    private void waitForGrid(final int count) throws Exception {
        waitFor(count + " members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid().size() == count;
            }
        });
    }

    /**
     * Taps a row of the level list; row 0 lists all members.
     */
    private void level(int row) {
        tapItem((ListView) members.findViewById(R.id.lv_card), row);
    }

    /** Searches one member and opens its detail. */
    private Dialog detail(String q) throws Exception {
        ((EditText) members.findViewById(R.id.et_title_search)).setText(q);
        // The helper then expects exactly one hit and opens it, so the query must match a single
        // member.
        click(members.findViewById(R.id.toolbar_title_search_bt));
        waitForGrid(1);
        tapItem((GridView) members.findViewById(R.id.member_type_list), 0);
        waitFor("the member's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog must be showing and hold a member name, so a detail closed
                // earlier does not pass.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_member_name) != null;
            }
        });
        return dialog();
    }

    /** In the detail's edit mode, picks a level in the picker. */
    private static void pickLevel(Dialog detail, String name) throws Exception {
        // Edit mode must be on before the level field opens its picker.
        click(detail.findViewById(R.id.btn_edit_member));
        click(detail.findViewById(R.id.tv_edit_card_name));
        waitFor("the level picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog picker = ShadowDialog.getLatestDialog();
                return picker.findViewById(R.id.dialog_lv) != null;
            }
        });
        ListView choices = dialog().findViewById(R.id.dialog_lv);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Matches each row by the text it renders, then taps it. The edit field must show the
            // picked name before the helper returns, and a name with no row ends in an
            // AssertionError.
            if (name.equals(text(choices.getAdapter().getView(i, null, choices), R.id.list_dialog_basic_tv))) {
                tapItem(choices, i);
                assertEquals(name, text(detail.getWindow().getDecorView(), R.id.tv_edit_card_name));
                return;
            }
        }
        throw new AssertionError("no level " + name);
    }

    @Test
    public void pageSearchAndChangeALevel() throws Exception {
        ListView levels = members.findViewById(R.id.lv_card);
        View all = levels.getAdapter().getView(0, null, levels);
        assertEquals("全部会员", text(all, R.id.list_member_name));
        assertEquals("15人", text(all, R.id.list_member_counts));
        View gold = levels.getAdapter().getView(3, null, levels);
        // Row 3 is the gold level. Its discount reads 9.0 here and 9.0折 in the detail.
        assertEquals("9.0", text(gold, R.id.tv_sale));

        level(0);
        // The first page holds 10 members. Scrolling half the grid height at a time, at most 30
        // times, until the last cell shows asks for the rest, and all 15 must then be loaded.
        waitForGrid(10);
        GridView grid = members.findViewById(R.id.member_type_list);
        for (int i = 0; i < 30 && grid.getLastVisiblePosition() < grid.getAdapter().getCount() - 1; i++) {
            grid.scrollListBy(grid.getHeight() / 2);
            settle();
        }
        waitForGrid(15);

        // Finds member 钱二, who starts at the gold level.
        Dialog detail = detail("0002");
        View view = detail.getWindow().getDecorView();
        assertEquals("钱二", text(view, R.id.tv_member_name));
        assertEquals("女", text(view, R.id.tv_sex));
        assertEquals("金卡会员", text(view, R.id.tv_card_name));
        assertEquals("9.0折", text(view, R.id.tv_sale));
        // After the save the stored levelId is 2, so silver is level 2 and row 2 of the level
        // list.
        pickLevel(detail, "银卡会员");
        click(detail.findViewById(R.id.btn_edit_save));
        waitForToast("修改成功");
        assertFalse(detail.isShowing());
        assertEquals(2, server.state().find("members", "id", 2).getIntValue("levelId"));

        // Silver then lists 钱二 and one other member, two in all.
        level(2);
        waitFor("钱二 among the silver members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid().contains("钱二") && grid().size() == 2;
            }
        });
    }

    @Test
    public void aLevelChangeIsSavedOnlyToALevelThatExists() throws Exception {
        // Member 1 starts at level 2. Picking another level and then cancelling must leave that
        // untouched.
        Dialog detail = detail("6600001");
        pickLevel(detail, "普通会员");
        click(detail.findViewById(R.id.btn_edit_cancel));
        assertFalse(detail.isShowing());
        assertEquals(2, server.state().find("members", "id", 1).getIntValue("levelId"));

        detail = detail("6600001");
        pickLevel(detail, "金卡会员");
        // The gold level (id 3) is removed after it was picked but before the save. The save is
        // refused with a toast, the detail stays open, and the stored level is still 2.
        server.state().remove("memberLevels", server.state().find("memberLevels", "id", 3));
        click(detail.findViewById(R.id.btn_edit_save));
        waitForToast("会员等级不存在");
        assertTrue(detail.isShowing());
        assertEquals(2, server.state().find("members", "id", 1).getIntValue("levelId"));
    }

    @Test
    public void newMemberShowsTheQrOnTheCustomerDisplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an external 1024x600 dp display and flags it for presentations before the
        // service runs.
        int id = ShadowDisplayManager.addDisplay("w1024dp-h600dp", Display.TYPE_EXTERNAL);
        DisplayManager displays = (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        shadowOf(displays.getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
        // Drains the services started earlier, so the next one read after the click is the one the
        // click sent.
        while (shadowOf(app).getNextStartedService() != null) {
            shadowOf(app).getNextStartedService();
        }

        assertEquals("新建会员", text(root(members), R.id.head_bar_more));
        click(members.findViewById(R.id.head_bar_more));
        // The click only sends this intent. The test runs WholeService itself with it below.
        Intent show = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_DISPLAY_SHOW_MEMBER_QCODE", show.getAction());
        Dialog alert = dialog();
        assertTrue(alert.isShowing());

        // create and then startCommand with flags 0 and start id 1 deliver the intent. After
        // settling, the latest dialog is the customer display, and its member panel must be
        // visible.
        Robolectric.buildService(WholeService.class, show).create().startCommand(0, 1);
        settle();
        Dialog customerDisplay = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, customerDisplay.findViewById(R.id.rl_display_member).getVisibility());
    }
}
