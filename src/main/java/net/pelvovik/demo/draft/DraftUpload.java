/*
 * Pairs a draft with an upload status code and a message; a backed-up draft that isn't uploaded
 * starts as LATEST, which isSuccess counts the same as SUCCESS.
 */
package net.pelvovik.demo.draft;

import net.pelvovik.model.ShortVideoInfoImp;

public class DraftUpload {
    public static final int WAIT = 0, UPLOAD = 1, SUCCESS = 2, FAIL = 3, LATEST = 5, FAIL_AGAIN = 4;
    private ShortVideoInfoImp info;
    /**
     * Defaults to WAIT (0) unless the constructor sets LATEST.
     */
    private int statue;
    private String msg;

    public DraftUpload(ShortVideoInfoImp info) {
        this.info = info;
        if (info != null && info.isBackup() && !info.isUpload()) {
            statue = LATEST;
        }
    }

    public ShortVideoInfoImp getInfo() {
        return info;
    }

    public void setInfo(ShortVideoInfoImp info) {
        this.info = info;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public boolean isFail() {
        return statue == FAIL;
    }

    public boolean isSuccess() {
        return statue == SUCCESS || statue == LATEST;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
