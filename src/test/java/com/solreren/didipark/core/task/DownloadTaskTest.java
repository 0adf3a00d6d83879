package com.solreren.didipark.core.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** onFinished(null) means the file is saved; any other value is the error (ContainerActivity). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private static final byte[] PICTURE = "advert picture".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private boolean finished;
    private String result;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.4", 0), 0);
        server.createContext("/advert.png", exchange -> {
            exchange.sendResponseHeaders(200, PICTURE.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(PICTURE);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void download(String path, File file) throws InterruptedException {
        String url = "http://127.0.0.4:" + server.getAddress().getPort() + path;
        new DownloadTask(file.getPath(), new DownloadTask.DownloadCallback() {
            public void onStart() {
            }

            public void onProgress(Integer... progress) {
            }

            public void onFinished(String saveFile) {
                result = saveFile;
                finished = true;
            }

            public void onCancelled() {
            }
        }).execute(url);
        for (int i = 0; i < 250 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no onFinished", finished);
    }

    @Test
    public void savedFileFinishesWithNull() throws Exception {
        File file = new File(tmp.getRoot(), "advertisement.png");
        download("/advert.png", file);

        assertEquals(null, result);
        assertArrayEquals(PICTURE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingFileFinishesWithTheError() throws Exception {
        File file = new File(tmp.getRoot(), "advertisement.png");
        download("/gone.png", file);

        assertNotNull(result);
        assertFalse(file.exists());
    }
}
