/*
 * Abstract base for multi-item list adapters; its constructor passes null as the initial data to
 * the library superclass.
 */
package com.pellemex.enterprise.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BMBaseAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    protected BMBaseAdapter() {
        super(null);
    }
}
