/*
 * Holds one stored download record: a Long key plus five String fields with plain getters and
 * setters and no checks, so any value, including null, is accepted and kept as given.
 */
package sellebex.sellebex.data.greendaoentity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已下载完成的百家云视频：videoKey 任务key，videoName 文件名，videoTime 时长，type 文件大小，videoId 视频id
 */
@Entity
public class BJYDownloadInfo {
    /**
     * autoincrement makes the key column AUTOINCREMENT, so a null id lets the database pick the
     * next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String videoKey;
    private String videoName;
    private String videoTime;
    private String type;
    private String videoId;

    /**
     * Sets all six fields at once; pass a null id for a record that has not been inserted yet.
     */
    public BJYDownloadInfo(Long id, String videoKey, String videoName, String videoTime, String type, String videoId) {
        this.id = id;
        this.videoKey = videoKey;
        this.videoName = videoName;
        this.videoTime = videoTime;
        this.type = type;
        this.videoId = videoId;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public BJYDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoKey() {
        return this.videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
