/*
 * Carries one integer status result of a sensitive-word check.
 */
package com.brarilio.pponline.module.bean;

public class VerifySensitiveWord {
    public int status;
}
