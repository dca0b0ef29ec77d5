/*
 * Fixes BaseQuickAdapter's holder type to BaseViewHolder, so a list adapter supplies only its item
 * type, one row layout and convert.
 */
package com.pellemex.base.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Base of the one-layout list adapters. Subclasses extend it raw and cast each item in convert.
 */
public abstract class SFBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Every row uses layoutResId, and data may be null, as the annotation allows.
     */
    public SFBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
