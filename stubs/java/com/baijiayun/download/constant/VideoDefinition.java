/*
 * Replacement for the BaiJiaYun downloader's VideoDefinition, written for this project: the
 * definitions a caller may prefer. The replacement server has one file per video, so the choice
 * changes nothing.
 */
package com.baijiayun.download.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
