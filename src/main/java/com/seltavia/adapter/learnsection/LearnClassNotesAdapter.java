package com.seltavia.adapter.learnsection;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_note.LearnNotes;

/**
 * One row per note showing lesson title, content and creation time, set as given with no
 * formatting.
 */
public class LearnClassNotesAdapter extends BaseDecorateAdapter<LearnNotes, BaseViewHolder> {
    public LearnClassNotesAdapter() {
        super(2131493094);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnNotes item) {
        helper.setText(2131298396, item.getLessonTitle())
                .setText(2131298393, item.getContent())
                .setText(2131298394, item.getCreateTime());
    }
}
