/*
 * Wraps a list of dynamics, reusing the item type from CommunityItem.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class AnchorDynamicItem {
    public List<CommunityItem.DynamicsBean> dynamics;
}
