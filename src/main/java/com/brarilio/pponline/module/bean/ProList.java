/*
 * Wraps a list of AnchorAuthentication.AuditInfoBean.ProBean entries under proLib.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class ProList {
    public List<AnchorAuthentication.AuditInfoBean.ProBean> proLib;
}
