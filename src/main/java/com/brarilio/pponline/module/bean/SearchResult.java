/*
 * Holds user search results, reusing DynamicDialogData.UserBean fields and adding a fixed item
 * type plus getters that turn empty names and signatures into empty strings.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class SearchResult {


    public List<UsersBean> users;

    public static class UsersBean extends DynamicDialogData.UserBean {
        /**
         * Every result starts with item type 643 unless it is changed after creation.
         */
        public int itemType = 643;

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public String getPersionSign() {
            return TextUtils.isEmpty(persionSign) ? "" : persionSign;
        }
    }
}
