/*
 * Wraps the list of DynamicItem operation entries.
 */
package com.brarilio.pponline.module.bean;

import java.util.List;

public class DynamicBean {
    public List<DynamicItem> operations;
}
