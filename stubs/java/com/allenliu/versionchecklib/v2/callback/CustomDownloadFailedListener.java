/* Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib v2), which no package registry serves:
   gives the dialog shown when the APK download fails. */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailedDialog(Context context, UIData versionBundle);
}
