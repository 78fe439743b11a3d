/*
 * Lookup tables keyed by server values, grouped in nested classes: IntArray holds drawable and
 * colour resource ids, StringArray the display labels and SDK the values shared with external
 * SDKs. Arrays with the same name in IntArray and StringArray are parallel, so one index gives
 * both the badge or colour and its label.
 */
package com.brarilio.pponline;

/**
 * Tables indexed by values the server sends: host level, VIP identity / 10 and online state.
 */
public class Constants {

    public static class IntArray {
        /**
         * Host level badges, levels 0 to 9.
         */
        public static final int[] HOST_LEVEL = {R.drawable.host_level_0, R.drawable.host_level_1,
                R.drawable.host_level_2, R.drawable.host_level_3, R.drawable.host_level_4,
                R.drawable.host_level_5, R.drawable.host_level_6, R.drawable.host_level_7,
                R.drawable.host_level_8, R.drawable.host_level_9};
        /**
         * VIP badges by identity / 10: none, 10, 20, 30.
         */
        public static final int[] VIP_ICON = {R.drawable.vip_icon_0, R.drawable.vip_icon_1,
                R.drawable.vip_icon_2, R.drawable.vip_icon_3};
        /**
         * Colours of the online states, as StringArray.ONLINE_STATUS.
         */
        public static final int[] ONLINE_STATUS = {R.color.online_one, R.color.online_two,
                R.color.online_three, R.color.online_fore, R.color.online_five};
    }

    public static class StringArray {
        /**
         * Labels index for index with IntArray.ONLINE_STATUS; five entries, so the state must be 0
         * to 4.
         */
        public static final String[] ONLINE_STATUS = {"离线", "勿扰", "在聊", "在线", "空闲"};
        /**
         * Titles parallel to IntArray.VIP_ICON, read by identity / 10 with integer division:
         * identity 20 or 25 both give index 2.
         */
        public static final String[] VIP_TILTE = {"普通用户", "白银会员", "黄金会员", "钻石会员"};
    }

    public static class SDK {
        /**
         * Value of "IOS_AV_FINISH_CMD" in a peer's custom notification that ends the call.
         */
        public static final int IOS_CMD_FINISH = 1;
        /**
         * The app's WeChat app id: registered by AccountActivity and used by the WeChat login.
         */
        public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    }
}
