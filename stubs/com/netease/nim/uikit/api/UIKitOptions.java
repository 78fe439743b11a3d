// Stand-in for NetEase UIKit's UIKitOptions.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Where the kit keeps its files. */
    public String appCacheDir;
    /** Chat screens send and show read receipts. */
    public boolean shouldHandleReceipt = true;
}
