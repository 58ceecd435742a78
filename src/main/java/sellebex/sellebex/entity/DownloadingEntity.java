/*
 * Wraps one row of a mixed list of running downloads: type selects which payload applies and check
 * marks selection. Only type, check and downloadInformation have setters here.
 */
package sellebex.sellebex.entity;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.koo96.sdk.DownloadInfo_;

import sellebex.sellebex.data.greendaoentity.OwnDownloadInfo;

/**
 * 下载中列表的一行：type "baijiayun"（百家云下载任务）或 "96ke"（96k下载及其记录），check 编辑时是否选中
 */
public class DownloadingEntity {

    private String type;
    private boolean check;
    /**
     * downloadInformation and downloadInfo are different types from two separate download
     * libraries; their names differ only slightly, so use the getter that matches type.
     */
    private DownloadInfo downloadInformation;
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

    public DownloadInfo getDownloadInformation() {
        return downloadInformation;
    }

    public void setDownloadInformation(DownloadInfo downloadInformation) {
        this.downloadInformation = downloadInformation;
    }

    public DownloadInfo_ getDownloadInfo() {
        return downloadInfo;
    }

    public OwnDownloadInfo getOwnDownloadInfo() {
        return ownDownloadInfo;
    }
}
