// Stand-in for JPush's JCommonService (cn.jpush.android.service), not served by the registry: the service the
// app declares for the push client; with no push server here it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
