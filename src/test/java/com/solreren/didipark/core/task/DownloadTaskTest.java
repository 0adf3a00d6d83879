/*
 * Runs a DownloadTask for a file the server started by startServer does not have. The test waits
 * until the callback reports completion, then checks that a non-null error was passed and that
 * nothing was left at the target path.
 */
package com.solreren.didipark.core.task;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * onFinished(null) means the file is saved (ContainerActivityTest, the advert); any other value
 * is the error, also for an answer that is not the file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Written from the callback and polled by await; result is assigned before finished, so it is
     * already in place when the wait ends.
     */
    private boolean finished;
    private String result;

    @Test
    public void missingFileFinishesWithTheError() {
        startServer();
        File file = new File(tmp.getRoot(), "advertisement.png");
        new DownloadTask(file.getPath(), new DownloadTask.DownloadCallback() {
            public void onStart() {
            }

            public void onProgress(Integer... progress) {
            }

            public void onFinished(String error) {
                result = error;
                finished = true;
            }

            public void onCancelled() {
            }
        }).execute("https://www.parkservice.example/files/gone.png");
        await(() -> finished);

        // Null would mean success, so a missing file must come back as an error value.
        assertNotNull(result);
        // A failed download must leave no partial or empty file at the target path.
        assertFalse(file.exists());
    }
}
