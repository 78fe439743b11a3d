/*
 * Generic click callback receiving the clicked item and two position indices.
 */
package com.brarilio.pponline.module.listener;

public interface OnClickListener<T> {
    void onClick(T data, int position, int position2);
}
