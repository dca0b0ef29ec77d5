/*
 * A screen that shows the push messages stored on this device in a list with a linear layout
 * manager. The messages are read from RecordDao once, when initData runs.
 */
package com.pellemex.enterprise.ui.push;

import android.support.v7.widget.RecyclerView;

import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.adapter.PushMsgAdapter;
import com.pellemex.enterprise.util.db.RecordDao;

/**
 * Lists the push messages stored on this device.
 */
public class PushMsgActivity extends LazyBaseFActivity {

    @Override
    protected void initData() {
        setToolbarTitle("我的消息");
        setStatusBarBlue();
        RecyclerView list = findViewById(R.id.push_msg_list);
        setLinearLayoutManager(list);
        // The list is read a single time here, and nothing shown refreshes it while the screen
        // stays open.
        list.setAdapter(new PushMsgAdapter(RecordDao.queryAll(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_msg;
    }

    /**
     * There is no separate view setup, because all the view work happens in initData.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}
