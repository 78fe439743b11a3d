/*
 * One operation entry in DynamicBean's list, naming the operation and the user it concerns.
 */
package com.brarilio.pponline.module.bean;

public class DynamicItem {
    public String operation;
    public String icon;
    public int gender;
    public int id;
    public int call;
    public String name;
    public int userId;
}
