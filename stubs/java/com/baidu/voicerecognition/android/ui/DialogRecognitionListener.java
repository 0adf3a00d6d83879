// Stand-in for the voice SDK's recognition dialog listener.
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

    /** The candidates are a string list under "results_recognition". */
    void onResults(Bundle results);
}
