package com.dalvolor.teacher.event;

/**
 * Description: 接口返回错误码（token过期或失效）
 *
 */
public class RefTokenEvent {

    /**
     * The access token has expired: MainActivity refreshes it.
     */
    public static final Integer ERR_CODE_7 = 7;
    /**
     * The access token is invalid (e.g. signed in elsewhere): MainActivity sends the user back to
     * log in.
     */
    public static final Integer ERR_CODE_103 = 103;

    /**
     * The errcode of the reply (BaseBean.getErrcode()), compared with equals.
     */
    private Integer errCode;

    public RefTokenEvent(Integer errCode) {
        this.errCode = errCode;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
