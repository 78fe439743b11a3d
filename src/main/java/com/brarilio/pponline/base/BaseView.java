/*
 * showErrorTip takes any number of messages, including none.
 */
package com.brarilio.pponline.base;

/**
 * The View part every contract extends: a loading indicator and error tips.
 */
public interface BaseView {
    void showLoading(boolean isShow);

    void Loading();

    void showErrorTip(String... msg);
}
