/*
 * Represents one conversation entry in a message list and defines how it orders against a
 * timestamp. compareTo checks the type first, so the two special types win before any time
 * comparison happens.
 */
package com.brarilio.pponline.module.bean;

public class MsgItem implements Comparable<Long> {
    public static final int MSG_TYPE_NORMAL=115;        //正常的消息，按照最后一条消息的时间排序
    public static final int MSG_TYPE_KE_FU=99998;       //客服消息：按照接收服务消息的时间排序
    public static final int MSG_TYPE_MAX=99999;         //最大值，赋值为这个数的消息永远排在队列的第一个

    public int msgType = MSG_TYPE_NORMAL;

    /**
     * Defaults to the creation time in milliseconds until it is set again.
     */
    public Long modify = System.currentTimeMillis(); //消息最后更新时间
    public String name; //会话名称，有些地方需要单独设置
    public String portrait;
    public String lastMsg;
    public String userid;



    public MsgItem() {
        lastMsg="";
        portrait="";
    }

    @Override
    public int compareTo(Long aLong) {
        if (msgType == MSG_TYPE_MAX) {
            return Integer.MAX_VALUE;
        } else if (msgType == MSG_TYPE_KE_FU) {
            return Integer.MAX_VALUE - 1;
        } else {
            // Compare by last update time.
            return Long.compare(this.modify, aLong);

        }

    }

}
