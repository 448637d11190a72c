/* Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib v2), which no package registry serves:
   gets the version request's answer; a non-null UIData means "offer the update". */
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
