/*
 * Started service that deletes the .noMedia entry, with anything inside it, under this package's
 * Android/data folder in external storage, then stops itself. It supports no binding.
 */
package applock.fingerprint.com.bg.processes;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

public class MyDeletionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File file=new File(Environment.getExternalStorageDirectory()+"/Android/data/"+getPackageName()+"/.noMedia");
        deleteRecursively(file);
        stopSelf(); // stops after one deletion..
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
    }

    /**
     * Depth-first: children are deleted before their folder, because File.delete only removes an
     * empty directory.
     */
    void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);

        fileOrDirectory.delete();
    }
}
