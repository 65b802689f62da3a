/*
 * Binds each learning note's lesson title, content and creation time into a row of one fixed item
 * layout, with no click handling.
 */
package com.seltavia.adapter.xby;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_note.LearnNotes;

public class XBYLearnClassNotesAdapter
    extends BaseDecorateAdapter<LearnNotes, BaseViewHolder> {

  public XBYLearnClassNotesAdapter() {
    super(R.layout.item_xby_learn_class_notes);
  }

  @Override
  protected void convert(BaseViewHolder helper, LearnNotes item) {
    helper.setText(R.id.tv_note_title, item.getLessonTitle())
        .setText(R.id.tv_note_content, item.getContent())
        .setText(R.id.tv_note_createtime, item.getCreateTime());
  }
}
