/*
 * Holds a login result: a domain string plus a user record with tokens, profile fields and integer
 * flags.
 */
package com.brarilio.pponline.module.bean;

import java.io.Serializable;

public class LoginResultBean {

    public String domain;
    public UserBean user;

    /**
     * Only this nested user record is Serializable; the outer result class is not.
     */
    public static class UserBean implements Serializable {
        public String token;
        public String name;
        public String icon;
        public String imToken;
        public int host;
        public int gender;
        public int must;
        public int id;
    }
}
