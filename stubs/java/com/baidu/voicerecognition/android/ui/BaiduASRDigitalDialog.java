// Stand-in for the voice SDK's recognition dialog. Nothing listens to a microphone: once shown,
// it hands its listener the result a test gave with setNextResult (if any) and dismisses itself,
// on the main thread, after show returns.
package com.baidu.voicerecognition.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class BaiduASRDigitalDialog extends android.app.Dialog {

    static final String RESULTS_KEY = "results_recognition";

    private static ArrayList<String> nextResult;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Bundle params;
    private DialogRecognitionListener listener;

    public BaiduASRDigitalDialog(Context context, Bundle params) {
        super(context);
        this.params = params != null ? params : new Bundle();
        TextView view = new TextView(context);
        view.setText("Voice recognition stand-in");
        setContentView(view);
    }

    /**
     * The candidates that the next dialog shown will hand its listener (first = best); null or
     * none for no result. Used once.
     */
    public static synchronized void setNextResult(String... candidates) {
        nextResult = candidates == null || candidates.length == 0
                ? null : new ArrayList<String>(Arrays.asList(candidates));
    }

    private static synchronized ArrayList<String> takeNextResult() {
        ArrayList<String> result = nextResult;
        nextResult = null;
        return result;
    }

    /** The live parameter bundle: changes made through it are kept. */
    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                ArrayList<String> candidates = takeNextResult();
                if (candidates != null && listener != null) {
                    Bundle results = new Bundle();
                    results.putStringArrayList(RESULTS_KEY, candidates);
                    listener.onResults(results);
                }
                dismiss();
            }
        });
    }
}
