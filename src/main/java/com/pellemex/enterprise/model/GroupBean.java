/*
 * Lets one sectioned list mix header entries, built from a title string, with rows that wrap a
 * GrouUserBean.
 */
package com.pellemex.enterprise.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GroupBean  extends SectionEntity<GrouUserBean>{

    private boolean isHeader;
    private boolean isMore;

    public GroupBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public GroupBean(GrouUserBean t) {
        super(t);
    }
}
