/*
 * Lists study notes, one row per note showing its lesson title, content and creation time.
 */
package com.seltavia.adapter.cs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_note.LearnNotes;

/**
 *
 * 学习笔记的 列表 Adapter
 *
 * */
public class CSLearnClassNotesAdapter extends BaseDecorateAdapter<LearnNotes,BaseViewHolder> {

    public CSLearnClassNotesAdapter() {
        super(R.layout.item_class_notes);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnNotes item) {
            // All three fields are set on every bind, so a recycled row keeps nothing from an
            // earlier note.
            helper.setText(R.id.tv_content,item.getLessonTitle())
                    .setText(R.id.tv_notes,item.getContent())
                    .setText(R.id.tv_time,item.getCreateTime());
    }


}
