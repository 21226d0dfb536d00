// Stand-in for iFlytek's cloud speech SDK (com.iflytek.cloud), a cloud service not to be had here:
// the recognizer is created and ready (onInit(0)), and each listening reports the begin and end of
// speech and then an error, as there is no speech service. All on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int ERROR_NO_SERVICE = 20001;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        // Posted, so the caller holds the recognizer before onInit runs.
        recognizer.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(0);
            }
        });
        return recognizer;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ERROR_NO_SERVICE, "no speech service here"));
            }
        });
    }

    /** Drops a listening that has not reported yet. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
