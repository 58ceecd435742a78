/*
 * Replacement for the BaiJiaYun player's VideoItem, written for this project: the video passed to
 * OnPlayerViewListener.onPlayCompleted (no fields are read).
 */
package com.baijiahulian.player.bean;

public class VideoItem {
}
