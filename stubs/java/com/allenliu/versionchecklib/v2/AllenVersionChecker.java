/* Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib v2), which no package registry serves:
   entry point: ask the server for the latest version, or download an APK directly. */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(null, null, uiData);
    }
}
