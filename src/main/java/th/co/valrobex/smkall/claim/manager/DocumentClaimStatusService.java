/*
 * Android service that deletes temporary claim PDFs from the public Downloads folder when the user
 * removes the app's task, then stops itself. onStartCommand returns START_STICKY, so the system
 * may recreate the service after killing it. onBind returns null, so it works only as a started
 * service. How many files it tries depends on the size of the claim document list held by
 * SingletonClaim, so that list must still be filled when the task is removed.
 */
package th.co.valrobex.smkall.claim.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import th.co.valrobex.smkall.claim.model.SingletonClaim;

public class DocumentClaimStatusService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Each nested check avoids a NullPointerException: with no model, no list or an empty
        // list, nothing is deleted, but the service still stops.
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel() != null) {
            if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc() != null) {
                if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().size() > 0) {
                    for (int i = 0; i < SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDoc().size(); i++) {
                        // Names follow the list index. For example, a list of 3 entries checks
                        // pdfDoc0.pdf, pdfDoc1.pdf and pdfDoc2.pdf in the "Temp SMK aLL" folder,
                        // and any higher-numbered file is left alone.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL/" + "pdfDoc" + i + ".pdf");
                        if (file.exists()) {
                            if (file.delete()) {
                                System.out.println("file Deleted :" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL/" + "pdfDoc" + i + ".pdf");
                            } else {
                                System.out.println("file Deleted not :" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL/" + "pdfDoc" + i + ".pdf");
                            }
                        }
                    }
                }
            }
        }

        // Reached on every path, whether or not any file was found or deleted.
        stopSelf();
    }
}
