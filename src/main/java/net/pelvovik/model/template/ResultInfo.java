/*
 * Carries the outcome of an operation: a code that counts as success only when built with the
 * no-argument constructor, a message, and an optional type prefix set afterwards.
 */
package net.pelvovik.model.template;

import StringResolver.StringDecoder;

public class ResultInfo {
    public static int CODE_FAIL = -1;
    public static int CODE_SUCCESS = 100;

    private String type;

    private final String msg;

    private final int code;

    public ResultInfo() {
        this.code = CODE_SUCCESS;
        this.msg = StringDecoder.decode("", "");
    }

    /**
     * Any result built with a message is a failure.
     */
    public ResultInfo(String msg) {
        this.msg = msg;
        code = CODE_FAIL;
    }

    /**
     * If setType was never called, the prefix is the text null.
     */
    public String getMsg() {
        return type + " " + msg;
    }

    public boolean isFail() {
        return code != CODE_SUCCESS;
    }

    public void setType(String type) {
        this.type = type;
    }
}
