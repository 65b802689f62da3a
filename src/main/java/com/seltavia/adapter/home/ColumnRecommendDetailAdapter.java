/*
 * Shows a column's chapters, keeps one highlighted chapter and plays a chapter's audio when its
 * row is tapped. bindColumnData must run first, because it sets the column id and the two source
 * tags used for playback and event reporting. A tap swaps the single entry in selectedList, and
 * convert then records the adapter position of the row that holds it in selectedPosition.
 * onSelectionChanged later uses that position to clear the highlight or to mark that chapter as
 * finished.
 */
package com.seltavia.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.AudioItem;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.MemoryCache;
import com.seltavia.model.home.columnrecommenddetail.ChapterListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desription :专题详情
 */
public class ColumnRecommendDetailAdapter extends BaseQuickAdapter<ChapterListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private String columnId;
    private String fromPage;
    private String fromSource;
    /**
     * -1 means no selected row has been bound yet. The value changes only in convert, so it trails
     * the selection until the selected row is redrawn.
     */
    private int selectedPosition = -1;
    /**
     * Holds at most one chapter, because every click that adds one first clears the list when it
     * is not empty.
     */
    private List<ChapterListBean> selectedList = new ArrayList<>();

    public ColumnRecommendDetailAdapter() {
        super(R.layout.item_column_chapter);
        this.setOnItemClickListener(this);
    }

    private void playChapter(ChapterListBean bean) {
        if (!TextUtils.isEmpty(bean.getContent())) {
            AudioItem item = AudioPlayer.getInstance().getPlayData();
            // The audio item takes the chapter id, the column id, the title and the content as its
            // source; the fromPage value is stored as its subject id.
            AudioItem audioItem = new AudioItem(String.valueOf(bean.getChapterId())
                    , columnId, bean.getTitle(), bean.getContent(), 1);
            audioItem.setSubjectId(fromPage);
            audioItem.setChapterId(String.valueOf(bean.getChapterId()));
            //如果当前播放项为null或与新项不同，则播放新项
            if (item == null || !item.equals(audioItem)) {

                AudioPlayer.getInstance().playItem(audioItem);
            } else {
                //判断是否暂停
                if (!AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().resume();
                }
            }
        } else {
            SafeLogger.logInfoMessage("未检测到播放源");
        }
    }

    public void onSelectionChanged(int event) {
        // Event 0, or a selectedPosition that is unset or outside the data, does nothing. Event 1
        // removes the highlight and redraws that row, and event 2 sets that chapter's state to 1
        // so that convert shows 已学完.
        if (selectedPosition < 0 || selectedPosition >= getData().size() || event == 0) {
            return;
        }
        if (1 == event) {
            selectedList.clear();
            notifyItemChanged(selectedPosition);
        } else if (2 == event) {
            getItem(selectedPosition).setState(1);
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean item) {
        helper.setText(R.id.txt_item_chapter_title, item.getTitle());
        if (item.getState() == 0) {
            helper.setText(R.id.txt_item_chapter_state, "未学完");
        } else if (1 == item.getState()) {
            helper.setText(R.id.txt_item_chapter_state, "已学完");
        }
        if (item.getTodayUpdate() == 0) {
            helper.getView(R.id.txt_item_chapter_today).setVisibility(View.GONE);
        } else if (1 == item.getTodayUpdate()) {
            helper.getView(R.id.txt_item_chapter_today).setVisibility(View.VISIBLE);
        }
        ImageView imageView = helper.getView(R.id.img_chapter_icon);
        // Binding the selected chapter is what moves selectedPosition to this row's current
        // adapter position.
        if (selectedList.contains(item)) {
            imageView.setImageResource(R.drawable.ic_play_selected);
            selectedPosition = helper.getAdapterPosition();

        } else {
            imageView.setImageResource(R.drawable.ic_playlist_play);
        }

    }

    public void bindColumnData(String columnId, List<ChapterListBean> data, String fromPage, String fromSource) {
        this.columnId = columnId;
        this.fromPage = fromPage;
        this.fromSource = fromSource;
        setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChapterListBean item = (ChapterListBean) adapter.getItem(position);
        // Tapping the chapter that is already selected leaves the selection as it is, but still
        // reports and plays it, which resumes paused audio of the same item.
        if (selectedList.isEmpty()) {
            selectedList.add(item);
            notifyItemChanged(position);
        } else {
            if (!selectedList.contains(item)) {
                //重置老的
                selectedList.clear();
                // The old row is redrawn after the list is cleared so that it returns to the
                // normal play icon; at this point selectedPosition still points at it.
                notifyItemChanged(selectedPosition);
                //设置新的
                selectedList.add(item);
                notifyItemChanged(position);
            }
        }
        if (item != null) {
            MemoryCache.getInstance().reportEvent(fromPage);
            MemoryCache.getInstance().recordEvent(fromSource);
            MemoryCache.getInstance().trackEvent(String.valueOf(item.getChapterId()));
            playChapter(item);
        }
    }
}
