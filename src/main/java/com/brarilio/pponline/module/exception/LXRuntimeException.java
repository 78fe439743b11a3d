/*
 * Unchecked exception with a no-argument constructor and a message constructor, both passing
 * straight to RuntimeException.
 */
package com.brarilio.pponline.module.exception;

/**
 * 自定义约定异常
 */
public class LXRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 516271083389028792L;

    public LXRuntimeException() {
        super();
    }

    public LXRuntimeException(String detailMessage) {
        super(detailMessage);
    }
}
