/*
 * Wraps the emLib list of AnchorAuthentication.AuditInfoBean.EmBean entries.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class EmList {


    public List<AnchorAuthentication.AuditInfoBean.EmBean> emLib;
}
