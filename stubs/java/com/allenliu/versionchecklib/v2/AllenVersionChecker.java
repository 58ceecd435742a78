/*
 * Replacement for the update library com.allenliu.versionchecklib (v2 API), written for this
 * project because no registry serves it. AllenVersionChecker.getInstance().downloadOnly(UIData)
 * gives a DownloadBuilder; its executeMission(context) shows the caller's version dialog, and the
 * dialog's confirm button downloads the APK (see DownloadBuilder).
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker instance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    public DownloadBuilder downloadOnly(UIData versionBundle) {
        return new DownloadBuilder(versionBundle);
    }
}
