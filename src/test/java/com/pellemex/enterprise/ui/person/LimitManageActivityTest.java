/*
 * Tests the groups grid: one cell per company group, followed by an add cell. A tap opens that
 * group's screen or the add dialog, and a long press asks before deleting. Cells are read and
 * clicked through views built on demand from the grid's adapter, so no layout pass is needed.
 * setUp logs in as the primary admin and waits until two groups and the add cell are present.
 */
package com.pellemex.enterprise.ui.person;

import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Groups and limits: the company's groups, adding one, deleting one with a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitManageActivityTest {
    private LimitManageActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        CompanySession.login("13800000001");
        activity = Robolectric.buildActivity(LimitManageActivity.class).setup().get();
        grid = activity.findViewById(R.id.gridView);
        TestBackend.await(() -> grid.getAdapter().getCount() == 3);
    }

    /** The names on the cells, the add cell last. */
    private String cells() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) s.append(CompanySession.texts(grid.getAdapter().getView(i, null, grid)));
        return s.toString();
    }

    private void click(int position) {
        // The position is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private void addGroup(String name) {
        // The last position is always the add cell, so it moves as groups are added or removed.
        click(grid.getAdapter().getCount() - 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name_manage)).setText(name);
        dialog.findViewById(R.id.sure_layout).performClick();
    }

    @Test
    public void showsTheGroupsAndEachOpensItsOwnScreen() {
        assertEquals("未分组|销售部|添加分组|", cells());

        click(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        // The pos extra carries the tapped grid position.
        assertEquals(1, next.getIntExtra("pos", -1));
    }

    @Test
    public void addCellAddsANamedGroupAndRefusesAnEmptyName() throws Exception {
        // An empty name is refused on the dialog itself, so the toast is immediate and the dialog
        // stays open.
        addGroup("");
        assertEquals("分组名称不能为空", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        addGroup("研发部");
        // The new group is inserted before the add cell, making four cells.
        TestBackend.await(() -> grid.getAdapter().getCount() == 4);
        assertEquals("添加成功", toast());
        assertEquals("未分组|销售部|研发部|添加分组|", cells());
        // Adding a group starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressDeletesThatGroupAndTheAddCellIsNoGroup() throws Exception {
        // A long press on the add cell, position 2, opens no delete dialog.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(null, ShadowDialog.getLatestDialog());

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
        CompanySession.confirm("是否删除分组？");
        // After the confirm, the deleted group's cell goes and two cells remain.
        TestBackend.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("删除分组成功", toast());
        assertEquals("未分组|添加分组|", cells());
    }

    @Test
    public void theUngroupedGroupCannotBeDeleted() throws Exception {
        // The first cell passes the confirm, but the server refuses to delete it and the grid
        // stays the same.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        CompanySession.confirm("是否删除分组？");
        TestBackend.await(() -> toast() != null);
        assertEquals("未分组不能删除", toast());
        assertEquals("未分组|销售部|添加分组|", cells());
    }
}
