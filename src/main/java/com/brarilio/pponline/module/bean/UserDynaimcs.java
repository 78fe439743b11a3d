/*
 * Wraps a list of CommunityItem.DynamicsBean entries under dynamics.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class UserDynaimcs {

    public List<CommunityItem.DynamicsBean> dynamics;
}
