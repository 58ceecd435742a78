/*
 * Plain holder for one message record, with text fields such as cmd, content, nick and uid and int
 * fields such as msg_id, rank, state, time and total. Every field is set and read through its own
 * accessor with no conversion or check, and unset fields stay null or 0.
 */
package sellebex.sellebex.Entity;

public class LiveMessageEntity {
    private String ava;
    private String clientId;
    private String cmd;
    private String content;
    private String ext;
    /**
     * The accessors for this field are getmessageType and setmessageType, with a lowercase m, so
     * code looking for getMessageType will not find them.
     */
    private String messageType;
    /**
     * msg_id and the other ints keep whatever value is set, including negative ones; an unset id
     * reads as 0, the same as an explicit 0.
     */
    private int msg_id;
    private String nick;
    private int rank;
    private int state;
    /**
     * time is a 32-bit int; it holds only what the caller sets, with no clock read here.
     */
    private int time;
    private int total;
    private String uid;
    private int _cache_;
    private int _uptime_;

    public String getAva() {
        return ava;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public String getNick() {
        return nick;
    }

    public int getRank() {
        return rank;
    }

    public int getState() {
        return state;
    }

    public int getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public String getUid() {
        return uid;
    }

    public int get_cache_() {
        return _cache_;
    }

    public int get_uptime_() {
        return _uptime_;
    }

    public String getmessageType() {
        return messageType;
    }

    public void setAva(String ava) {
        this.ava = ava;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set_cache_(int _cache_) {
        this._cache_ = _cache_;
    }

    public void set_uptime_(int _uptime_) {
        this._uptime_ = _uptime_;
    }

    public void setmessageType(String messageType) {
        this.messageType = messageType;
    }
}
