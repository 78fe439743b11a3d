package com.brarilio.pponline.base;

/**
 * Marker for the Model part of each MVP contract; BaseActivity and BaseFragment create the
 * concrete model from their second type argument.
 */
public interface BaseModel {
}
