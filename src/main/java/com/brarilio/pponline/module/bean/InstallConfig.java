/*
 * A single flag, needInstall, which is true unless something sets it false.
 */
package com.brarilio.pponline.module.bean;

public class InstallConfig {
    public boolean needInstall = true;
}
