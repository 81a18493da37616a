package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud SDK (not served): the error type handed to IM callbacks. The in-memory
 * kit never fails, so callbacks receive null.
 */
public class AVIMException extends Exception {

    public AVIMException(String message) {
        super(message);
    }
}
