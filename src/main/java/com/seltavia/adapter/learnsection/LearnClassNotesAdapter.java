/*
 * Fills one notes row per LearnNotes item, copying lesson title, note content and creation time
 * into text views.
 */
package com.seltavia.adapter.learnsection;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_note.LearnNotes;

public class LearnClassNotesAdapter extends BaseDecorateAdapter<LearnNotes, BaseViewHolder> {
    public LearnClassNotesAdapter() {
        super(R.layout.item_learn_class_notes);
    }

    /**
     * The values are shown exactly as the model returns them, with no formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, LearnNotes item) {
        helper.setText(R.id.tv_note_title, item.getLessonTitle())
                .setText(R.id.tv_note_content, item.getContent())
                .setText(R.id.tv_note_createtime, item.getCreateTime());
    }
}
