/*
 * Replacement for the BaiJiaYun player's OnPlayerViewListener, written for this project: what
 * BJPlayerView reports (positions in seconds), on the main thread.
 */
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

/**
 * Callbacks a player view sends to its listener; onCaton and getVideoTokenWhenInvalid have
 * defaults, so implementers may skip them.
 */
public interface OnPlayerViewListener {
    void onVideoInfoInitialized(BJPlayerView playerView, HttpException e);

    void onVideoPrepared(BJPlayerView playerView);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onPlay(BJPlayerView playerView);

    void onPause(BJPlayerView playerView);

    void onUpdatePosition(BJPlayerView playerView, int position);

    void onSeekComplete(BJPlayerView playerView, int position);

    void onSpeedUp(BJPlayerView playerView, float speed);

    void onError(BJPlayerView playerView, int code);

    void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem);

    default void onCaton(BJPlayerView playerView) {
    }

    default String getVideoTokenWhenInvalid() {
        return null;
    }
}
