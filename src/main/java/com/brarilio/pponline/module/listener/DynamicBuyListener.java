/*
 * Generic callback receiving a data item and two position indices.
 */
package com.brarilio.pponline.module.listener;

public interface DynamicBuyListener<T> {
    void onDynamicBuyListener(T data, int position, int position2);
}
