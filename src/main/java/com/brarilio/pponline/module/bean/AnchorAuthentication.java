/*
 * Holds one anchor audit record: identity photos, profile fields, height and weight, signature,
 * photo list, labels, city and video. Profession, the uss value and the em value are each an id
 * and name pair. Each nested class here implements Serializable, and only the outer class pins
 * serialVersionUID.
 */
package com.brarilio.pponline.module.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class AnchorAuthentication implements Serializable {

    private static final long serialVersionUID = -299282585814189L;
    public AuditInfoBean auditInfo;

    public static class AuditInfoBean implements Serializable {

        public int gender;
        public String handIdCard;
        public String icon;
        public String name;
        public String phone;
        public ProBean pro;
        public UssBean uss;
        public EmBean em;
        public String idCardFront;
        public String idCardReverse;
        public String birthday;
        public int height;
        public int weight;
        public String persionSign;
        /**
         * The photos and labels are lists of nested beans, with labels reusing AnchorLableBean's
         * label type.
         */
        public List<PotosBean> potos;
        public List<AnchorLableBean.HostLableLibBean> lables;
        public CityBean city;
        public String video;

        public static class CityBean implements Serializable {
            public int adCode;
            public String name;
        }

        public static class ProBean implements Serializable {
            public int id;
            public String name;

            /**
             * toString returns only name, so the string form of a ProBean is its display name,
             * with the id left out.
             */
            @NonNull
            @Override
            public String toString() {
                return name;
            }
        }

        public static class UssBean implements Serializable {
            public int id;
            public String name;
        }

        public static class EmBean implements Serializable {
            public int id;
            public String name;

            /**
             * Like ProBean, EmBean's string form is just its name.
             */
            @NonNull
            @Override
            public String toString() {
                return name;
            }
        }

        public static class PotosBean implements Serializable {

            /**
             * The string form spells out all three fields, with icon quoted.
             */
            @Override
            public String toString() {
                return "PotosBean{isFirst=" + isFirst + ", icon='" + icon + '\'' + ", origin=" + origin + '}';
            }

            public int isFirst;
            public String icon;
            /**
             * origin is a boxed Integer that starts at 0 on construction, unlike the primitive
             * isFirst.
             */
            public Integer origin = 0;
        }
    }
}
