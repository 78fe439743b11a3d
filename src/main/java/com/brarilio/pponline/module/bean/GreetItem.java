/*
 * A greeting option; content starts as "" rather than null, and isSelected marks the chosen entry.
 */
package com.brarilio.pponline.module.bean;

public class GreetItem {
    public String content="";
    public boolean isSelected;
}
