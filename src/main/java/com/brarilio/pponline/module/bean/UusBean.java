/*
 * Wraps a list of AnchorAuthentication.AuditInfoBean.UssBean entries under uusLib.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class UusBean {
    public List<AnchorAuthentication.AuditInfoBean.UssBean> uusLib;

}
