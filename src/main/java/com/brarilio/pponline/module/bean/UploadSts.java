/*
 * Holds temporary upload credentials: endpoint, bucket name, access key pair, security token and
 * expiration string.
 */
package com.brarilio.pponline.module.bean;

public class UploadSts {

    public StsBean sts;

    public static class StsBean {

        public String endpoint;
        public String bucketName;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;
    }
}
