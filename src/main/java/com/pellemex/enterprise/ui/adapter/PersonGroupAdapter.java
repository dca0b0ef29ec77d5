/*
 * RecyclerView adapter for a sectioned list in which each GroupBean is either a header row or a
 * member row. getItemViewType returns type 1 for headers and 2 for members, onCreateViewHolder
 * inflates the matching layout into a TitleViewHolder or ContentViewHolder, and onBindViewHolder
 * chooses what to do from the holder's class. Both bind methods write nothing, so rows look as
 * inflated. context and groups are package fields with no setter here and must be set before the
 * list is shown.
 */
package com.pellemex.enterprise.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.GroupBean;

import java.util.List;

public class PersonGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<GroupBean> groups;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1://title头部

                View title_view = LayoutInflater.from(context).inflate(
                        R.layout.administrator_text_layout, parent, false);
                return new TitleViewHolder(title_view);
            case 2://内容
                View content_view = LayoutInflater.from(context).inflate(
                        R.layout.person_item_layout, parent, false);

                return new ContentViewHolder(content_view);
        }
        // Any view type other than 1 or 2 returns null; getItemViewType only produces those two.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            bindContent((ContentViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Each GroupBean is cast to SectionEntity to read isHeader; for example, a list of header,
     * member, member gives types 1, 2, 2.
     */
    @Override
    public int getItemViewType(int position) {
        // a group's header row is a title (1), a member row content (2)
        return ((SectionEntity) groups.get(position)).isHeader ? 1 : 2;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_adm_txt)
        TextView group_adm_txt;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name_txt)
        TextView name_txt;
        @BindView(R.id.phone_txt)
        TextView phone_txt;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Reads the clicked view's id and does nothing with it; no view is registered with
            // this listener here.
            v.getId();
        }
    }


    private void bindTitle(TitleViewHolder viewHolder, int position) {

    }

    private void bindContent(ContentViewHolder viewHolder, int position) {

    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes when rows move.
        return position;
    }
}
