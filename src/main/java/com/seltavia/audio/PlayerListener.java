package com.seltavia.audio;

/**
 * Events from the audio player. Extend PlayerListenerAdapter to override only the callbacks
 * needed.
 */
public interface PlayerListener {
    /**
     * 缓冲进度
     */
    void onBufferingUpdate( int progress );


    /**
     * 切换课程
     */
    void onChange( AudioItem audio);


    /**
     * 切换倍速
     */
    void onChangeSpeed( float speed);


    /**
     * 音频播放进度
     */
    void onPublish( long millisecond );

    /**
     * 音频播放结束
     */
    void onCompletion();

    /**
     * 播放错误
     * @param msg
     *        错误信息。
     */
    void onPlayError(String msg);

    /**
     * 播放开始
     */
    void onPlayerStart();

    /**
     * 播放暂停
     */
    void onPlayerPause();

    /**
     * 音频源时间
     */
    void sourseTime(long l);

    /**
     * 音频播放器停止
     */
    void onStop();
}
