/*
 * Holds base settings: the H5 domain, a host string and the hideMark flag.
 */
package com.brarilio.pponline.module.bean;

public class BaseInfo {

    public String h5Domain;
    public String host;
    public int hideMark;
}
