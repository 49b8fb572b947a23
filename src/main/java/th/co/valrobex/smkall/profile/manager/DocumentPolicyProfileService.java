/*
 * Deletes temporary PDF files from the public Downloads folder when the app's task is removed from
 * recents, then stops itself. The number of files it checks is the current size of the document
 * policy list held in Singleton.
 */
package th.co.valrobex.smkall.profile.manager;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import th.co.valrobex.smkall.service.common.model.Singleton;

public class DocumentPolicyProfileService extends Service {
    private SharedPreferences mPrefs;

    /**
     * A public no-argument constructor is required so the Android framework can instantiate the
     * service.
     */
    public DocumentPolicyProfileService() {}

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if(Singleton.getInstance().getDocumentPolicyListForQuery() != null &&
                Singleton.getInstance().getDocumentPolicyListForQuery().size() > 0){

            // File names are indexed from zero, so a list of three entries checks pdfDoc0.pdf
            // through pdfDoc2.pdf. An index whose file is missing is skipped.
            for(int i=0; i<Singleton.getInstance().getDocumentPolicyListForQuery().size(); i++){
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + "/Temp SMK aLL/pdfDoc"+i+".pdf");
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if(deleted){
                        System.out.println("file Deleted :" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                + "/Temp SMK aLL/pdfDoc"+i+".pdf");
                    }else{
                        System.out.println("file Deleted not :" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                + "/Temp SMK aLL/pdfDoc"+i+".pdf");
                    }
                }
            }

        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so it is still
        // running when onTaskRemoved needs to fire.
        return START_STICKY;
    }
}
