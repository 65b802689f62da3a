/*
 * Singleton that sits between the app-wide AudioPlayer and any number of registered IPlayerView
 * views. It builds a playlist of AudioItem entries from course-detail responses or a supplied
 * audition list, tracks the selected item and its index, and turns UI commands (play/pause,
 * next/previous, seek, speed) into AudioPlayer calls. The constructor registers the instance as
 * the AudioPlayer's PlayerListener, so player events come back through the callbacks below and are
 * passed on to the views by the inner* helpers. Each requestCoursePlayerDetail overload stores the
 * wanted lesson id first; the response then rebuilds classModelList and selects the entry whose id
 * matches it. onChange may re-fetch the list once playback reaches the last entry.
 */
package com.seltavia.widget.playerview;

import android.text.TextUtils;

import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.PlaybackNotifier;
import com.seltavia.audio.PlayerListener;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ToastUtil;
import com.seltavia.model.home.queryallsubject.AuditionBean;
import com.seltavia.model.learn.player_detail.CoursePlayerDetailBean;
import com.seltavia.model.learn.player_detail.CoursePlayerDetailData;
import com.seltavia.model.learn.player_detail.SourceListBean;

import java.util.ArrayList;
import java.util.List;

public class PlayerController implements PlayerListener, IPlayerController {

    private static final String TAG = "PlayerController";

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile PlayerController mInstance = null;

    /**
     * The outer null check avoids locking once the instance exists; the inner check stops two
     * racing threads from both constructing, which would register two listeners with AudioPlayer
     * and double every event.
     */
    public static PlayerController getInstance() {
        if (mInstance == null) {
            synchronized (PlayerController.class) {
                if (mInstance == null) {
                    mInstance = new PlayerController();
                }
            }
        }
        return mInstance;
    }

    private PlayerController() {
        // Registering here ties the single instance to every AudioPlayer event for the life of the
        // process; nothing shown removes it.
        bindAudioPlayerListener();
    }

    private void bindAudioPlayerListener() {
        AudioPlayer.getInstance().addOnPlayEventListener(this);
    }

    /**
     * The item this controller has selected; it is not always the same as AudioPlayer's
     * getPlayData, and dealSuccess compares the two to decide whether playback must change.
     */
    public AudioItem currentClassModel;
    private List<AudioItem> classModelList = new ArrayList<>();

    private String currentLessonId;
    private String chapterId;
    /**
     * -1 means nothing is selected; from -1 the next step moves to index 0.
     */
    private int currentPostion = -1;
    private boolean isAutoPlay = false;
    /**
     * Used in milliseconds (15000) by playerRetreat and playerAdvance.
     */
    private long intervalDuration = 15 * 1000; // 播放时间间隔
    private String albumId;
    private String subjectId;
    private String auditionSubjectId;
    private String type;
    private String subjectName;
    private String myStudyId;
    private String version;
    /**
     * Copied into each AudioItem's position by dealSuccess.
     */
    private int dailyWorkOpen;
    @Override
    public String getCurrentType() {
        return type;
    }


    @Override
    public int getCurrentClassModelIndex() {
        return currentPostion;
    }


    @Override
    public List<AudioItem> getPlayLists() {
        return classModelList;
    }

    /**
     * Reads AudioPlayer's current item rather than the currentClassModel field.
     */
    @Override
    public AudioItem getCurrentClassModel() {
        return AudioPlayer.getInstance().getPlayData();
    }

    @Override
    public int getPlayStatus() {
        return AudioPlayer.getInstance().getState();
    }

    /**
     * True only for the exact string "1"; the audition-list overload stores "2", so its items are
     * not reported as audition.
     */
    @Override
    public boolean isAudition() {
        return TextUtils.equals(auditSource, "1");
    }

    @Override
    public long getCurrentMsec() {
        return AudioPlayer.getInstance().getPlayer().getCurrentPosition();
    }

    @Override
    public long getTotalMesc() {
        return AudioPlayer.getInstance().getPlayer().getDuration();
    }

    @Override
    public float getCurrentAudioPlayerSpeed() {
        return AudioPlayer.getInstance().speed;
    }

    @Override
    public String getAuditSource() {
        return auditSource;
    }

    @Override
    public boolean checkDataSource() {
        return currentClassModel != null;
    }

    @Override
    public boolean checkClassModelList() {
        return classModelList != null && classModelList.size() > 0;
    }

    // 检查是否有下一个播放源
    private boolean hasNext() {
        // Moves currentPostion forward by one as a side effect when the new index is in range, so
        // callers read classModelList.get(currentPostion) right after. Example: with 3 items at
        // index 2, index 3 fails the size check, false is returned and the index is unchanged;
        // from -1 it moves to 0.
        int postion = currentPostion + 1;
        if (postion < classModelList.size() && postion >= 0) {
            currentPostion = postion;
            return true;
        } else {
            return false;
        }
    }

    // 检查是否有上一个播放源
    private boolean hasPrevious() {
        // Steps currentPostion back by one when in range. At index 0 (or -1) the target is
        // negative, so it returns false and the index stays put.
        int postion = currentPostion - 1;
        if (postion < classModelList.size() && postion >= 0) {
            currentPostion = postion;
            return true;
        } else {
            return false;
        }
    }

    // 出错状态时重试
    private void checkErrorRetry() {
        // Fallback branch for playerStart and playerPause when the player is neither stopped,
        // paused nor playing; only state 6 triggers a retry.
        if (AudioPlayer.getInstance().getState() == 6) {
            AudioPlayer.getInstance().retry();
        }
    }

    /**
     * Acts as a single play/pause toggle: stopped plays currentClassModel from the start, paused
     * resumes, playing pauses, and any other state goes to checkErrorRetry.
     */
    @Override
    public void playerStart() {

        if (!checkDataSource()) {
            return;
        }

        if (AudioPlayer.getInstance().isStopped()) {
            AudioPlayer.getInstance().playItem(currentClassModel);
        }else if (AudioPlayer.getInstance().isPaused()) {
            AudioPlayer.getInstance().resume();
        }else if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }else {
            checkErrorRetry();
        }

    }

    /**
     * Same toggle as playerStart but without the stopped branch, so a stopped player falls through
     * to checkErrorRetry instead of starting.
     */
    @Override
    public void playerPause() {
        if (!checkDataSource()) {
            return;
        }
        LogUtil.debug(TAG + "<playerPause>PlayStatus>" + AudioPlayer.getInstance().getState());
        if (AudioPlayer.getInstance().isPaused()) {
            AudioPlayer.getInstance().resume();
        }else if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }else {
            checkErrorRetry();
        }

    }

    @Override
    public String getAuditionUrl() {
        return !TextUtils.isEmpty(auditionUrl) ? auditionUrl : null;
    }

    /**
     * "1" blocks auto-advance in onCompletion and list re-fetching in theLastRefreshData; it is
     * set from responses, or to "2" by the audition-list overload.
     */
    private String auditSource;

    /**
     * Calls playItem even if this item is already loaded, so it restarts playback. It tells the
     * views about the item directly and tracks the click with a trailing "2" when isAuto is true
     * and "1" otherwise.
     */
    @Override
    public void playerAutoStart(boolean isAuto) {
        if (!checkDataSource()) {
            return;
        }
        AudioPlayer.getInstance().playItem(currentClassModel);
        for (IPlayerView listener : mListeners) {
            listener.onClassModelChanged(currentClassModel);
        }
        if (isAuto) {
            DataTrackUtil.trackClickWithExtra("播放器详情页", "播放", currentClassModel, getCurrentType(), "2");
        } else {
            DataTrackUtil.trackClickWithExtra("播放器详情页", "播放", currentClassModel, getCurrentType(), "1");
        }
    }

    private String auditionUrl;

    @Override
    public void playerAutoStart(final AudioItem classModel, final boolean isAuto) {
        // Selecting the item that is already current does nothing, so repeated taps do not restart
        // it. indexOf relies on AudioItem.equals; an item not in the list sets currentPostion to
        // -1.
        if (classModel != null && !classModel.equals(currentClassModel)) {
            currentClassModel = classModel;
            currentPostion = classModelList.indexOf(classModel);
            playerAutoStart(isAuto);
        }

    }

    private void playerAutoStart(String classId, boolean isAuto) {
        // A probe carrying only the id is looked up with indexOf, and the matching list entry, not
        // the probe, is the one played. If no entry matches, nothing happens.
        AudioItem classModel = new AudioItem();
        classModel.setId(classId);
        int postion = classModelList.indexOf(classModel);
        if (postion > -1) {
            currentPostion = postion;
            playerAutoStart(classModelList.get(currentPostion), isAuto);
        }
    }

    @Override
    public void playerNextSection(boolean isAuto) {
        // On the last entry, each view gets onNonNext(true) and playback is left alone.
        if (hasNext()) {
            playerAutoStart(classModelList.get(currentPostion), isAuto);
        } else {
            innerPlayNonNext(true);
        }
    }

    @Override
    public void playerPreviousSection(boolean isAuto) {
        // On the first entry, each view gets onNonPrevious(true) instead.
        if (hasPrevious()) {
            playerAutoStart(classModelList.get(currentPostion), isAuto);
        } else {
            innerPlayNonPrevious(true);
        }
    }


    @Override
    public void seekTo(long position) {
        AudioPlayer.getInstance().seekTo2(position);
    }

    @Override
    public void playerRetreat() {
        // Example: at 10000 ms it seeks to 0; at 40000 ms it seeks to 25000.
        if (getCurrentMsec() <= intervalDuration) {
            seekTo(0L);
        } else {
            seekTo(getCurrentMsec() - intervalDuration);
        }
    }

    @Override
    public void playerAdvance() {
        // Example: with a total of 100000 and a position of 90000, the 10000 left is at most
        // 15000, so it seeks to the end; at 50000 it seeks to 65000.
        if ((getTotalMesc() - getCurrentMsec()) <= intervalDuration) {
            seekTo(getTotalMesc());
        } else {
            seekTo(getCurrentMsec() + intervalDuration);
        }
    }

    @Override
    public void playerDetailSpeedChange(float speed) {
        AudioPlayer.getInstance().setSpeed(speed);
    }

    @Override
    public void refreshData(String subjectId) {
        // Passing false skips the last-entry check, so a matching subject is always re-fetched.
        theLastRefreshData(false, subjectId);
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void onCompletion() {
        // Progress is pushed as (duration, duration) so the views show a full bar before the state
        // update. Auto-advance needs both the stored preference and auditSource other than "1".
        LogUtil.debug(TAG + "<AudioPlayer>onCompletion>");
        innerPlayProgressChange(AudioPlayer.getInstance().getPlayer().getDuration(), AudioPlayer.getInstance().getPlayer().getDuration());
        innerPlayStatusChange(getPlayStatus());
        if (PlayerSetting.instance().isAutoPlay()) {
            if (auditSource == null || !TextUtils.equals(auditSource, "1")) {
                playerNextSection(true);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onChange(AudioItem classModel) {
        // Adopts the player's item as currentClassModel, may re-fetch the list, and then syncs
        // currentLessonId and chapterId, so the duplicate checks in requestCoursePlayerDetail
        // compare against what is actually loaded.
        currentClassModel = classModel;
        theLastRefreshData(true, subjectId);
        if (checkDataSource()) {
            currentLessonId = currentClassModel.getId();
            chapterId = currentClassModel.getChapterId();
        } else {
            currentLessonId = null;
            chapterId = null;
        }
        innerChangeClassModel(classModel);
        LogUtil.debug(TAG + "<AudioPlayer>onChange>");
    }

    @Override
    public void sourseTime(long time) {
        // Passes the reported time as the total, with a current position of 0.
        innerPlayProgressChange(0, time);
    }

    @Override
    public void onPlayerStart() {
        innerPlayStatusChange(getPlayStatus());
        LogUtil.debug(TAG + "<AudioPlayer>onPlayerStart>");
    }

    @Override
    public void onPlayerPause() {
        innerPlayStatusChange(getPlayStatus());
        LogUtil.debug(TAG + "<AudioPlayer>onPlayerPause>");
    }

    @Override
    public void onStop() {
        innerPlayStatusChange(getPlayStatus());
        LogUtil.debug(TAG + "<AudioPlayer>onStop>");
    }

    @Override
    public void onPublish(long currentMsec) {
        // Called for each progress tick; the total is read fresh from the player each time.
        innerPlayProgressChange(currentMsec, AudioPlayer.getInstance().getPlayer().getDuration());
    }

    @Override
    public void onChangeSpeed(float speed) {
        innerChangeSpeed(speed);
        LogUtil.debug(TAG + "<AudioPlayer>onChangeSpeed>");
    }

    @Override
    public void onPlayError(String errorMessage) {
        //播放失败消息直接做toast
        ToastUtil.showToastSafe("播放出现错误，请点击重试");
    }

    //----------------------------------------------------------------------------------------------
    private List<IPlayerView> mListeners = new ArrayList<>();

    @Override
    public void addPlayerViewLisener(IPlayerView iPlayerView) {
        // Duplicates are detected with equals and ignored. Views stay in the list until
        // removePlayerViewListener is called.
        if (!mListeners.contains(iPlayerView)) {
            mListeners.add(iPlayerView);
        }
        LogUtil.debug(TAG + "<addPlayerViewLisener>" + "总个数：" + mListeners.size() + "<IPlayerView>" + iPlayerView );
    }

    @Override
    public void removePlayerViewListener(IPlayerView iPlayerView) {
        mListeners.remove(iPlayerView);
        LogUtil.debug(TAG + "<removePlayerViewListener>" + "总个数：" + mListeners.size() + "<IPlayerView>" + iPlayerView );
    }

    private void innerPlayNonNext(boolean flag) {
        // Each inner* helper calls the views in the order they were registered. A view must not
        // add or remove itself inside a callback, because the for-each over the ArrayList would
        // then throw ConcurrentModificationException.
        if (mListeners.isEmpty()) {
            return;
        }
        for (IPlayerView listener : mListeners) {
            listener.onNonNext(flag);
        }
    }

    private void innerPlayNonPrevious(boolean flag) {
        if (mListeners.isEmpty()) {
            return;
        }
        for (IPlayerView listener : mListeners) {
            listener.onNonPrevious(flag);
        }
    }

    private void innerPlayProgressChange(long currentMsec, long totalMesc) {
        if (mListeners.isEmpty()) {
            return;
        }
        for (IPlayerView listener : mListeners) {
            listener.onPlaybackProgressChanged(currentMsec, totalMesc);
        }

    }

    private void innerPlayStatusChange(int playStatus) {
        if (mListeners.isEmpty()) {
            return;
        }
        for (IPlayerView listener : mListeners) {
            listener.onPlaybackStateChanged(playStatus);
        }
    }

    private void innerChangeClassModel(AudioItem classModel) {
        if (mListeners.isEmpty()) {
            return;
        }
        for (IPlayerView listener : mListeners) {
            listener.onClassModelChanged(classModel);
        }
    }

    private void innerChangeSpeed(float speed) {
        if (mListeners.isEmpty()) {
            return;
        }
        for (IPlayerView listener : mListeners) {
            listener.onPlaybackSpeedChanged(speed);
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 类的功能描述：通用的播放器请求接口
     */

    public void requestCoursePlayerDetail(final boolean isPlay, String subjectId,
                                          String version,
                                          final String type,
                                          String auditSource,
                                          String currentLessonId,
                                          String chapterId, String subjectName, String myStudyId, int dailyWorkOpen) {

        // A request is skipped only when the same non-empty lesson and the same audit source are
        // already stored. A null currentLessonId argument keeps the stored id. The subjectId and
        // version arguments are only sent with the request; the fields are filled from the
        // response in dealSuccess.
        if (!TextUtils.isEmpty(this.currentLessonId) && TextUtils.equals(this.currentLessonId, currentLessonId)
                && TextUtils.equals(PlayerController.this.auditSource, auditSource)) {
            return;
        }
        // Kept so the failure callback can restore it.
        final String previousLessonId = this.currentLessonId;
        if (currentLessonId != null) {
            this.currentLessonId = currentLessonId;
        }
        final String requestedLessonId = this.currentLessonId;
        this.chapterId = chapterId;
        this.subjectName = subjectName;
        this.myStudyId = myStudyId;
        this.dailyWorkOpen = dailyWorkOpen;

        // A failure restores the stored lesson id, so the previous list and selection stay as they were.
        ApiRequests.getCoursePlayerDetail(subjectId, version,null, type, auditSource, myStudyId, "requestCoursePlayerDetail", new BaseResultCallback<CoursePlayerDetailBean>() {
            @Override
            public void onSuccess(CoursePlayerDetailBean data) {
                // A null response or null data changes nothing, and the new lesson id stays
                // stored.
                if (data != null && data.getData() != null) {
                    dealSuccess(isPlay, data.getData());
                }
            }

            @Override
            public void onDealFail(String error, int code) {
                // The restore happens only if no later request has replaced the id. For example,
                // if A is requested, then B, and A then fails, B is kept.
                if (TextUtils.equals(PlayerController.this.currentLessonId, requestedLessonId)) {
                    PlayerController.this.currentLessonId = previousLessonId;
                }
            }
        });
    }
    /**
     * 类的功能描述：根据详情数据封装播放列表
     */
    private void dealSuccess(boolean isPlay, CoursePlayerDetailData data) {
        // The list is cleared in place rather than replaced, so any reference handed out by
        // getPlayLists sees the new contents.
        if (checkClassModelList()) {
            classModelList.clear();
        }
        type = String.valueOf(data.getType());

        // Type "1" is album content: it keeps albumId and nulls the subject fields and
        // auditSource, so isAudition is false. Every other type takes subjectId, version and
        // auditSource from the response.
        if ("1".equals(type)) {
            albumId = String.valueOf(data.getAlbumId());
            subjectId = null;
            version = null;
            auditSource = null;
        } else {
            albumId = null;
            subjectId = String.valueOf(data.getSubjectId());
            version = data.getVersion();
            auditSource = String.valueOf(data.getAuditSource());
        }
        if (data.getSourceList() != null && data.getSourceList().size() > 0){
            for (int i = 0; i < data.getSourceList().size(); i++) {
                SourceListBean bean = data.getSourceList().get(i);
                AudioItem classModel = new AudioItem();
                classModel.setPosition(dailyWorkOpen);
                String lessonId = null;
                // For album entries the fmId serves as both id and chapter id, and the source type
                // is marked 1.
                if ("1".equals(type)){
                    lessonId = String.valueOf(bean.getFmId());
                    classModel.setSubjectId(albumId);
                    classModel.setChapterId(lessonId);
                    classModel.setSourceType(1);
                }else {
                    lessonId = String.valueOf(bean.getLessonId());
                    classModel.setSubjectId(subjectId);
                    classModel.setChapterId(String.valueOf(bean.getChapterId()));
                    classModel.setMyStudyId(myStudyId);
                }
                classModel.setId(lessonId);
                classModel.setName(bean.getTitle());
                classModel.setPath(bean.getAudioUrl());
                classModel.setAudition(TextUtils.equals("1", auditSource));
                classModel.setSubjectVersion(version);
                classModel.setSubjectName(subjectName);
                classModel.setShowFlag(bean.getShowFlag());
                classModel.setImgUrl(bean.getImgUrl());
                classModel.setHomeworkId(bean.getHomeworkId());
                classModel.setVersion(bean.getIsExistVideo());
                // A null this.currentLessonId matches nothing. If
                // no id matches, currentClassModel keeps its earlier value.
                if (TextUtils.equals(currentLessonId, lessonId)) {
                    currentClassModel = classModel;
                    currentPostion = i;
                }
                classModelList.add(classModel);
            }
        }

        // Playback is touched only when the selected item differs from the player's. isPlay starts
        // it through playerAutoStart(false), which also notifies the views; otherwise the item is
        // only handed to the player without playing.
        if (checkDataSource() && !currentClassModel.equals(getCurrentClassModel())) {
            if (isPlay) {
                playerAutoStart(false);
            }else {
                AudioPlayer.getInstance().setPlayData(currentClassModel);
            }

        }

        // An empty or missing source list leaves the list empty and shows this toast.
        if (!checkClassModelList()) {
            ToastUtil.showToastSafe("当前没有可播放的音频列表");
        }

    }

    /**
     * 类的功能描述：兴趣课请求接口
     */
    public void requestCoursePlayerDetail(final String albumId, final String type, String currentLesson,
                                          String chatperId, String subjectName) {

        // Asking again for the stored lesson skips any request and just toggles play/pause through
        // playerStart.
        if (!TextUtils.isEmpty(this.currentLessonId) && TextUtils.equals(this.currentLessonId, currentLesson)) {
            playerStart();
            return;
        }
        final String previousLessonId = this.currentLessonId;
        if (currentLesson != null) {
            this.currentLessonId = currentLesson;
        }
        final String requestedLessonId = this.currentLessonId;
        this.chapterId = chatperId;
        this.subjectName = subjectName;
        // Album content has no study id, so the value from any earlier subject is dropped.
        myStudyId = null;

        // The stored album id goes through String.valueOf, so a null field becomes "null". When
        // the album matches, the existing list is reused and the lesson is picked locally without
        // a network call.
        if (!TextUtils.equals(albumId, String.valueOf(PlayerController.this.albumId))) {
            ApiRequests.getCoursePlayerDetail(null,null, albumId, type, null, null, "requestCoursePlayerDetailForFM", new BaseResultCallback<CoursePlayerDetailBean>() {
                @Override
                public void onSuccess(CoursePlayerDetailBean data) {
                    if (data != null && data.getData() != null) {
                        // Album requests always start playback (isPlay is true).
                        dealSuccess(true, data.getData());
                    }
                }

                @Override
                public void onDealFail(String error, int code) {
                    if (TextUtils.equals(PlayerController.this.currentLessonId, requestedLessonId)) {
                        PlayerController.this.currentLessonId = previousLessonId;
                    }
                }
            });

        } else {
            playerAutoStart(this.currentLessonId, false);
        }
    }


    private void theLastRefreshData(boolean isCurrentRefresh, String id) {
        // A fetch needs a stored, non-empty subjectId equal to id, a type that is neither "1" nor
        // "2", and auditSource not "1". When called from onChange (isCurrentRefresh true), it also
        // needs currentPostion to be -1 or the last index. Example: with 5 items, index 4 fetches
        // and index 2 returns early. Failures are ignored.
        if (!TextUtils.isEmpty(subjectId) && TextUtils.equals(id, subjectId)
                && !TextUtils.equals(type, "1")
                && !TextUtils.equals(auditSource, "1") && !TextUtils.equals(type,"2")) {
            if (isCurrentRefresh) {
                if (currentPostion != -1 && currentPostion != classModelList.size() - 1) {
                    return;
                }
            }
            LogUtil.debug(TAG + "<当前主动拉取新的数据>"+ isCurrentRefresh);
            ApiRequests.getCoursePlayerDetail(subjectId,version, albumId, type, auditSource, myStudyId, "theLastRefreshData", new BaseResultCallback<CoursePlayerDetailBean>() {
                @Override
                public void onSuccess(CoursePlayerDetailBean data) {
                    if (data.getData() != null) {
                        refreshDataSuccess(data.getData());
                    }
                }

                @Override
                public void onDealFail(String error, int code) {
                }
            });
        }
    }

    private void refreshDataSuccess(CoursePlayerDetailData data) {

        // Only type and auditSource are taken from the response; albumId, subjectId and version
        // keep their stored values.
        if (data.getSourceList() == null) {
            return;
        }
        type = String.valueOf(data.getType());
        auditSource = String.valueOf(data.getAuditSource());

        List<SourceListBean> sourceList = data.getSourceList();
        // The new entries are built first and swapped in at the end with clear and addAll.
        // currentPostion and currentClassModel are left unchanged, so the index keeps pointing at
        // the same slot in the new list.
        List<AudioItem> temClassModelList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            SourceListBean bean = sourceList.get(i);
            AudioItem classModel = new AudioItem();
            // The position comes from the response's dailyWorkOpen, not from the stored field.
            classModel.setPosition(data.getDailyWorkOpen());
            String lessonId = null;
            if ("1".equals(type)){
                lessonId = String.valueOf(bean.getFmId());
                classModel.setSubjectId(albumId);
                classModel.setChapterId(lessonId);
                classModel.setSourceType(1);
            }else {
                lessonId = String.valueOf(bean.getLessonId());
                classModel.setSubjectId(subjectId);
                classModel.setChapterId(String.valueOf(bean.getChapterId()));
                classModel.setMyStudyId(myStudyId);
            }
            classModel.setId(lessonId);
            classModel.setName(bean.getTitle());
            classModel.setPath(bean.getAudioUrl());
            classModel.setAudition(TextUtils.equals("1", auditSource));
            classModel.setSubjectVersion(version);
            classModel.setSubjectName(subjectName);
            classModel.setShowFlag(bean.getShowFlag());
            classModel.setImgUrl(bean.getImgUrl());
            classModel.setHomeworkId(bean.getHomeworkId());
            temClassModelList.add(classModel);
        }
        classModelList.clear();
        classModelList.addAll(temClassModelList);

    }

    /**
     * 类的功能描述：试听课程下音频播放逻辑
     */
    public void requestCoursePlayerDetail(String subjectId, String currentLesson, List<AuditionBean> list) {

        // The same non-empty lesson returns at once; unlike the album overload, it does not toggle
        // playback.
        if (!TextUtils.isEmpty(this.currentLessonId) && TextUtils.equals(this.currentLessonId, currentLesson)) {
            return;
        }
        if (currentLesson != null) {
            this.currentLessonId = currentLesson;
        }

        if (checkClassModelList()) {
            classModelList.clear();
        }

        // Setting type and auditSource to "2" keeps theLastRefreshData from ever re-fetching this
        // list, and lets onCompletion auto-advance because auditSource is not "1".
        type = "2";
        this.auditionSubjectId = subjectId;
        auditSource = "2";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AuditionBean bean = list.get(i);
                AudioItem classModel = new AudioItem();
                String fmId = bean.getLessonId();
                classModel.setSubjectId(subjectId);
                classModel.setChapterId(fmId);
                classModel.setId(fmId);
                classModel.setName(bean.getAudioTitle());
                classModel.setSubjectName(bean.getAudioTitle());
                classModel.setPath(bean.getAudioUrl());
                classModel.setAudition(false);
                classModel.setShowFlag(bean.getShowFlag());
                classModel.setImgUrl(bean.getImgUrl());
                classModel.setHtmlUrl(bean.getHtmlUrl());
                // A null currentLesson matches nothing. Playback starts only
                // when the list is non-empty.
                if (TextUtils.equals(currentLesson, fmId)) {
                    currentClassModel = classModel;
                    currentPostion = i;
                }
                classModelList.add(classModel);
            }
            // Playback starts only when the matched item differs from the one the player holds.
            if (checkDataSource() && !currentClassModel.equals(getCurrentClassModel())) {
                playerAutoStart(false);
            }

            if (!checkClassModelList()) {
                ToastUtil.showToastSafe("当前没有可播放的音频列表");
            }
        }

    }

    @Override
    public void hideCurrentPlayer(boolean isUser) {
        // Delegates to FloatingManager; isUser is passed through unchanged.
        FloatingManager.get().controlShow(isUser);
    }

    @Override
    public void purePlayerStart() {
        // The pure* methods skip the data-source check and the state toggle and act on AudioPlayer
        // directly.
        AudioPlayer.getInstance().resume();
    }

    @Override
    public void purePlayerPause() {
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void purePlayerStop() {
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void purePlayerCancle(boolean isUserCancle) {
        AudioPlayer.getInstance().setUserCancelled(isUserCancle);
    }

    @Override
    public void turnOffThePlayer() {
        // The order is: pause if playing, clear notifications, then mark the session as
        // user-cancelled so PlayerFloatingShowControler.needShow returns false, except for
        // activities on the secondary whitelist.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }
        PlaybackNotifier.getInstance().cancelAll();
        AudioPlayer.getInstance().setUserCancelled(true);
        hideCurrentPlayer(false);
    }

}
