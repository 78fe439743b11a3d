// Stand-in for the NetEase IM SDK's MixPushConfig: vendor push credentials (kept only; the stand-in has no vendor push).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String hwCertificateName;
}
