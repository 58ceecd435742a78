/*
 * Replacement for the BaiJiaYun downloader's VideoNetExceptionBean, written for this project: why a
 * video's information could not be fetched.
 */
package com.baijiahulian.downloader.download;

public class VideoNetExceptionBean {
    public String msg;

    public VideoNetExceptionBean(String msg) {
        this.msg = msg;
    }
}
