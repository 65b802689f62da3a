/*
 * Lists audio items and highlights the one PlayerController reports as current. updatePlaying
 * reads the controller's current item and status, stores them, and redraws only the old and new
 * rows. convert shows the indicator and the selected color for the stored item and animates it
 * only while playing. Tapping a row asks the controller to start that item.
 */
package com.seltavia.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.widget.PlayAnimationImageView;
import com.seltavia.widget.playerview.PlayerController;

public class PlayListAdapter extends BaseQuickAdapter<AudioItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Matched with equals, so the highlight depends on AudioItem.equals.
     */
    private AudioItem playingModel;
    /**
     * Playing state saved by the last updatePlaying call that changed something.
     */
    private boolean playing;

    public PlayListAdapter() {
        super(R.layout.item_audio_layout);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioItem item) {
        helper.setText(R.id.tv_item_title, item.getName());
        PlayAnimationImageView imageView = (PlayAnimationImageView) helper.getView(R.id.v_playing_imageview);
        // Every other row gets its indicator hidden and its animation stopped, because holders are
        // reused.
        if (item.equals(playingModel)) {
            helper.setVisible(R.id.v_playing_imageview, true);
            if (playing) {
                imageView.startAnim();
            } else {
                imageView.stopAnim();
            }
            helper.setText(R.id.tv_item_title, item.getName())
                    .setTextColor(R.id.tv_item_title, ContextCompat.getColor(mContext, R.color.text_item_select));

        } else {
            helper.setVisible(R.id.v_playing_imageview, false);
            imageView.stopAnim();
            helper.setText(R.id.tv_item_title, item.getName())
                    .setTextColor(R.id.tv_item_title, ContextCompat.getColor(mContext, R.color.text_333));
        }
    }

    public void updatePlaying() {
        AudioItem classModel = PlayerController.getInstance().getCurrentClassModel();
        // Only status 2 counts as playing; any other value stops the animation.
        boolean playing = PlayerController.getInstance().getPlayStatus() == 2;
        // With no current item, the earlier highlight stays as it is.
        if (classModel == null)
            return;
        // Same item and same state means nothing to redraw.
        if (classModel.equals(playingModel) && this.playing == playing) {
            return;
        }
        // Positions are looked up before the fields change, since the old row needs the previous
        // item. indexOf returns -1 when that item is not in the list.
        int prePosition = getData().indexOf(playingModel);
        int newPosition = getData().indexOf(classModel);
        this.playingModel = classModel;
        this.playing = playing;
        this.playingModel = classModel;
        // Skips the old row when it was absent, for example on the first highlight.
        if (prePosition != -1) {
            notifyItemChanged(prePosition, "prePosition");
        }
        notifyItemChanged(newPosition, "newPosition");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击item
        AudioItem item = getItem(position);
        // Playback goes through the controller, and the highlight changes only when updatePlaying
        // is called.
        PlayerController.getInstance().playerAutoStart(item, false);
    }
}
