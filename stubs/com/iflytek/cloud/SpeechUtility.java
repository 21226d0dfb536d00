// Stand-in for iFlytek's cloud speech SDK (com.iflytek.cloud), a sign-in cloud service not to be
// had here: setting it up always succeeds.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static void createUtility(Context context, String params) {
    }
}
