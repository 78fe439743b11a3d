/*
 * The order is typed Object, so its shape is not fixed here; OrderBean lists the string fields
 * appid, noncestr, partnerid, prepayid, sign and timestamp.
 */
package com.brarilio.pponline.module.bean;

public class AffirmRecharge {
    public Object order;

    public static class OrderBean {

        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
