/*
 * Replacement for BaiJiaYun's HttpException (com.baijiahulian.common.networkv2), written for this
 * project: the error type OnPlayerViewListener.onVideoInfoInitialized takes.
 */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
}
