/*
 * Started service that ends each start request as soon as it arrives, without reading the intent.
 */
package sellebex.sellebex.course96k.Downlode96k.dlSDK.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 96k视频下载服务（extras: fileType, videoUrl, courseName, COURSEPARENTNAME, courseParentID）。
 * 这里的96k SDK替代品不能下载（见 stubs/java/com/koo96/sdk），所以服务收到任务后直接结束。
 */
public class MyDownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops only if no newer start came in; START_NOT_STICKY keeps the
        // system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients must use startService.
        return null;
    }
}
