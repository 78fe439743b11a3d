/*
 * Packs an upload batch and its temporary STS credentials into an intent and starts UploadService
 * with it.
 */
package com.brarilio.pponline.module.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.brarilio.pponline.module.bean.UploadSts;

import java.util.ArrayList;

public class UploadDataGenerator {

    public static void startUpload(Context context , UploadSts uploadSts,ArrayList<String> objectNameList,ArrayList<String> fileList) {
        Intent intent = new Intent(context, UploadService.class);
        Bundle bundle = new Bundle();
        // The key strings must match those UploadService reads; the two lists are paired by index,
        // so objectNameList needs an entry for each file.
        bundle.putStringArrayList("OSS_KEY_OBJ_NAME_LIST", objectNameList);
        bundle.putStringArrayList("OSS_KEY_FILE_LIST", fileList);
        bundle.putString("OSS_KEY_ENDPOINT", uploadSts.sts.endpoint);
        bundle.putString("OSS_KEY_BUCKET", uploadSts.sts.bucketName);
        bundle.putString("OSS_KEY_ACCESSKEYID", uploadSts.sts.accessKeyId);
        bundle.putString("OSS_KEY_ACCESSKEYSECRET", uploadSts.sts.accessKeySecret);
        bundle.putString("OSS_KEY_SECURITYTOKEN", uploadSts.sts.securityToken);
        // The bucket name goes under two keys; UploadService reads only OSS_KEY_BUCKET_NAME.
        bundle.putString("OSS_KEY_BUCKET_NAME", uploadSts.sts.bucketName);
        intent.putExtras(bundle);
        // From API 26 a background start goes through startForegroundService, and the service then
        // calls startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        }else{
            context.startService(intent);
        }

    }
}
