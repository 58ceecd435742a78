/*
 * Plain holder for one item's name, size text and tokenValidateInfo, plus a check-box flag that
 * starts false and changes only through setCheckbox.
 */
package sellebex.sellebex.Entity;

public class DownLoadLocalDataEntity {
    private String name;
    /**
     * Size is kept as a String, so any unit or formatting is whatever the caller supplied.
     */
    private String size;
    private String tokenValidateInfo;

    private boolean isCheckbox;

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getTokenValidateInfo() {
        return tokenValidateInfo;
    }

    public boolean isCheckbox() {
        return isCheckbox;
    }

    public void setCheckbox(boolean checkbox) {
        isCheckbox = checkbox;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTokenValidateInfo(String tokenValidateInfo) {
        this.tokenValidateInfo = tokenValidateInfo;
    }
}
