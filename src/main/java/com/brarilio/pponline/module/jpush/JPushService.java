/*
 * Subclass of the JPush common service that adds no behaviour of its own.
 */
package com.brarilio.pponline.module.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
