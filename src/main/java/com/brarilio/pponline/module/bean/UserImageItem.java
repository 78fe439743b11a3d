/*
 * Declares an empty class with no fields or methods.
 */
package com.brarilio.pponline.module.bean;

public class UserImageItem  {
}
