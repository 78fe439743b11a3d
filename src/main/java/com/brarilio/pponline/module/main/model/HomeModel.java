package com.brarilio.pponline.module.main.model;

import com.brarilio.pponline.module.main.contract.IHomeContract;

/**
 * The home tab asks the server for nothing itself: its pages have their own models, and its
 * presenter only finds the location.
 */
public class HomeModel implements IHomeContract.Model {
}
