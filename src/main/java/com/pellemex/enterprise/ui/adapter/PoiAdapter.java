/*
 * Binds map points of interest into item_poi rows through SFBaseAdapter, which calls convert for
 * each row. convert casts every item to PoiItem, so the data list must hold only PoiItem objects.
 * bindPoiItem picks the marker icon by shop ID, then writes the title and snippet.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;

import java.util.List;

public class PoiAdapter extends SFBaseAdapter {


    public PoiAdapter(@Nullable List data
    ) {

        super(R.layout.item_poi, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindPoiItem(helper,(PoiItem) item);
    }



    protected void bindPoiItem(BaseViewHolder helper, PoiItem item) {
        ImageView img_location=helper.getView(R.id.img_location);
        // Only POIs whose shop ID equals "pellemex" get the normal marker; all others, including a
        // null ID, get the gray one.
        if("pellemex".equals(item.getShopID())){
            Glide.with(mContext).load(R.mipmap.map_location_normal).into(img_location);
        }else {
            Glide.with(mContext).load(R.mipmap.map_location_gray).into(img_location);
        }

        // Prefixing with "" turns a null title or snippet into the text "null" rather than
        // failing.
        helper.setText(R.id.txt_title,""+item.getTitle());
        helper.setText(R.id.txt_location,""+item.getSnippet());
    }

}
