/*
 * Replacement for the BaiJiaYun player's SectionItem, written for this project: a section of a
 * video, as named by BJPlayerView.setCustomSectionList and OnPlayerViewListener (no fields are read).
 */
package com.baijiahulian.player.bean;

public class SectionItem {
}
