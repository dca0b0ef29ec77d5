/*
 * Inflates include_inroom_people for each InRoomPeopleBean item; bindPerson writes nothing into
 * the row, so every row looks exactly as inflated.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.InRoomPeopleBean;

import java.util.List;

public class InRoomPeopleAdapter extends SFBaseAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items that are not InRoomPeopleBean fail this cast.
        bindPerson(helper, (InRoomPeopleBean) item);
    }

    public InRoomPeopleAdapter(@Nullable List data) {
        super(R.layout.include_inroom_people, data);
    }

    protected void bindPerson(BaseViewHolder helper, InRoomPeopleBean item){

    }
}
