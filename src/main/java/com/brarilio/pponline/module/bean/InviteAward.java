/*
 * Holds the invite credit total and the list of award records. Its getters replace missing text
 * and format each credit with an explicit sign.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import java.util.List;

public class InviteAward {

    public List<AwardsBean> awards;
    public double inviteCredit;

    public static class AwardsBean {
        public String desc;
        public String icon;
        public String name;
        public String createTime;
        public int gender;
        public double credit;
        public int userId;

        /**
         * Null or empty name and createTime both become "", so views never receive null.
         */
        public String getName(){
            return TextUtils.isEmpty(name)?"":this.name;
        }

        public String getCreateTime(){
            return TextUtils.isEmpty(createTime)?"":this.createTime;
        }

        public String getDesc(){
            // An empty or null desc is replaced by a fixed fallback text.
            if(TextUtils.isEmpty(desc)){
                return "未知描述";
            }else {
                return this.desc;
            }
        }

        public String getCredit(){
            // Zero and positive values get "+", negatives get "-" before their absolute value,
            // rounded to two decimals: 5 gives "+5.00" and -3.456 gives "-3.46".
            return credit>=0?String.format("+%.2f",credit):String.format("-%.2f",Math.abs(credit));
        }
    }
}
