/*
 * Carries a single block state value as an int.
 */
package com.brarilio.pponline.module.bean;

public class BlockStatus {
    public int block;
}
