/*
 * Carries a drag state value and whether something was modified.
 */
package com.brarilio.pponline.module.bean;

public class DragBean {
    public int state;
    public boolean modify;
}
