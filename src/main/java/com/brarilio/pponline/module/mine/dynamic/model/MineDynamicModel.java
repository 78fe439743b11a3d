/*
 * Empty implementation of the mine-dynamic model contract; it adds no requests.
 */
package com.brarilio.pponline.module.mine.dynamic.model;

import com.brarilio.pponline.module.mine.dynamic.contract.IMineDynamicContract;

public class MineDynamicModel implements IMineDynamicContract.Model {
}
