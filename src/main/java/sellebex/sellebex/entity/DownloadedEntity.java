/*
 * Wraps one row of a mixed list of finished downloads: type tells which of the three payload
 * fields applies, and check records whether the row is selected. The object only stores what the
 * setters give it; nothing here ties type to the payload, so callers must set both consistently.
 */
package sellebex.sellebex.entity;

import com.koo96.sdk.DownloadInfo_;

import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.data.greendaoentity.OwnDownloadInfo;

/**
 * 已缓存列表的一行：type "baijiayun"（百家云记录）或 "96ke"（96k下载及其记录），check 编辑时是否选中
 */
public class DownloadedEntity {

    /**
     * Starts null, so a row built without setType matches no type.
     */
    private String type;
    private boolean check;
    private BJYDownloadInfo baiJiaYunDownloadCourseSon;
    private DownloadInfo_ downloadInfo;
    private OwnDownloadInfo ownDownloadInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public BJYDownloadInfo getBaiJiaYunDownloadCourseSon() {
        return baiJiaYunDownloadCourseSon;
    }

    public void setBaiJiaYunDownloadCourseSon(BJYDownloadInfo baiJiaYunDownloadCourseSon) {
        this.baiJiaYunDownloadCourseSon = baiJiaYunDownloadCourseSon;
    }

    public DownloadInfo_ getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo_ downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public OwnDownloadInfo getOwnDownloadInfo() {
        return ownDownloadInfo;
    }

    public void setOwnDownloadInfo(OwnDownloadInfo ownDownloadInfo) {
        this.ownDownloadInfo = ownDownloadInfo;
    }
}
