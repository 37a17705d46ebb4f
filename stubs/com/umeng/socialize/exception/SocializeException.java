package com.umeng.socialize.exception;

/** Stands in for the Umeng social SDK, which is not to be had here: the error a sign-in ends with. */
public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
