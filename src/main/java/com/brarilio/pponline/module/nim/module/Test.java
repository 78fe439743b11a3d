package com.brarilio.pponline.module.nim.module;

/**
 * Empty class with no members.
 */
public class Test {
}
