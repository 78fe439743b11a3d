/*
 * Common read-only view of a leaderboard entry: image URL, name, description and numeric id.
 */
package com.brarilio.pponline.module.bean;

public interface LeaderboardItem {
    String getUrl();

    String getName();

    String getDesc();

    int getId();
}
