package com.seltavia.adapter.xby;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_note.LearnNotes;

public class XBYLearnClassNotesAdapter
    extends BaseDecorateAdapter<LearnNotes, BaseViewHolder> {

  /**
   * Each row shows the note's lesson title, content and creation time, using three text views of
   * one layout.
   */
  public XBYLearnClassNotesAdapter() {
    super(2131493096);
  }

  @Override
  protected void convert(BaseViewHolder helper, LearnNotes item) {
    helper.setText(2131298396, item.getLessonTitle())
        .setText(2131298393, item.getContent())
        .setText(2131298394, item.getCreateTime());
  }
}
