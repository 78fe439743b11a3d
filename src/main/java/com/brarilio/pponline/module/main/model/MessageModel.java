package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.module.main.contract.IMessageContract;

/**
 * The message tab only hosts its two lists, which have their own models.
 */
public class MessageModel implements IMessageContract.Model {
}
