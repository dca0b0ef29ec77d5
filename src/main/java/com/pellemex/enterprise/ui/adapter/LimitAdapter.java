/*
 * Backs a list with one row per string plus one extra trailing row, so a null list still shows a
 * single row. getView toggles two sections of item_limit_layout by position. Rows within the list
 * show add_layout with their string in add_text, and the trailing row shows custom_layout instead.
 * getItems returns the list the adapter was built with, so edits to it show once the view is told
 * the data changed.
 */
package com.pellemex.enterprise.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellemex.enterprise.R;

import java.util.List;

public class LimitAdapter extends BaseAdapter{
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public LimitAdapter(Context context,List<String> items) {
        this.context = context;
        this.items=items;
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // one extra cell for the "add" entry
        return items!=null?items.size()+1:1;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no section
        // visibility carries over from an earlier row.
        convertView=inflater.inflate(R.layout.item_limit_layout,parent,false);
        LinearLayout customLayout=convertView.findViewById(R.id.custom_layout);
        LinearLayout addLayout=convertView.findViewById(R.id.add_layout);
        TextView addText=convertView.findViewById(R.id.add_text);
        if(items!=null&&position<items.size()){
                customLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                addText.setText(items.get(position));
        }else{
            customLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<String> getItems(){
        return items;
    }
}
