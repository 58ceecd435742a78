/*
 * Holds one stored download record: a Long key plus three String fields, set through the
 * constructor or setters with no checks, and read and written by OwnDownloadInfoDao in the order
 * id, downloadId, url, name.
 */
package sellebex.sellebex.data.greendaoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 96k下载记录：downloadId 下载id，url 文件地址，name 名称（章节名&课程名）
 */
@Entity
public class OwnDownloadInfo {
    /**
     * Null until the row is inserted; OwnDownloadInfoDao.updateKeyAfterInsert then writes the new
     * row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String downloadId;
    private String url;
    private String name;

    public OwnDownloadInfo(Long id, String downloadId, String url, String name) {
        this.id = id;
        this.downloadId = downloadId;
        this.url = url;
        this.name = name;
    }

    public OwnDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
