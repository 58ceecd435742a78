/*
 * Stand-in for the BaiJiaYun live-room SDK's IUserModel, written for this project: only the plain
 * interface that baijiayun/BaiJiaYunExtract uses (there is no live-room service here).
 */
package com.baijiahulian.livecore.models.imodels;

public interface IUserModel {
    String getUserId();
}
