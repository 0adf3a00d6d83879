package com.solreren.didipark.controller;

import static com.solreren.didipark.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.solreren.didipark.AppTestSupport;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.AdvertisementEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UpgradeEntity;
import com.solreren.didipark.entity.WeatherEntity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's requests, through the app's controllers and URL strings, to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RetEntity<?> answer;
    private boolean called;
    private final SimpleCallback<RetEntity<?>> callback = data -> {
        answer = data;
        called = true;
    };

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    private <T> RetEntity<T> awaitAnswer() {
        await(() -> called);
        called = false;
        @SuppressWarnings("unchecked")
        RetEntity<T> entity = (RetEntity<T>) answer;
        return entity;
    }

    @Test
    public void advertNamesAPictureTheServerServes() throws Exception {
        new UserController().getAdvertisement(app.getString(R.string.FsGetAdvertisement), callback);
        RetEntity<AdvertisementEntity> advert = awaitAnswer();

        assertTrue(advert.success);
        HttpURLConnection picture = (HttpURLConnection) new URL(advert.result.picPath).openConnection();
        try (InputStream in = picture.getInputStream()) {
            byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
            assertArrayEquals(png, Arrays.copyOf(in.readAllBytes(), 8));
        }
    }

    @Test
    public void weatherOfTheHomeCity() {
        // entrance/MainActivity sends the stored city (大连市 by default) cut at "市".
        new WeatherController().getWeather(app.getString(R.string.GETWEATHER), "大连", "1001", callback);
        RetEntity<WeatherEntity> weather = awaitAnswer();

        assertTrue(weather.success);
        WeatherEntity info = weather.result.weatherInfo;
        assertEquals("14~22℃", info.temperature);
        assertEquals("晴转多云", info.weather);
        assertTrue(info.curDate.startsWith(LocalDate.now().toString()));
        assertEquals("适宜", info.carSuggestion);
        assertEquals("晴", info.nighttype1);
    }

    @Test
    public void weatherOfAnUnknownCityIsRefused() {
        new WeatherController().getWeather(app.getString(R.string.GETWEATHER), "火星", "1001", callback);
        RetEntity<WeatherEntity> weather = awaitAnswer();

        assertFalse(weather.success);
        assertEquals("暂无火星的天气信息", weather.getErrorMsg());
    }

    @Test
    public void upgradeOfferedOnlyWhenTheServersVersionIsNewer() {
        String url = app.getString(R.string.UPGRADE);
        new UpgradeController().reqUpgrade(url, callback);  // the manifest's 1.0; the server has 1.1
        RetEntity<UpgradeEntity> older = awaitAnswer();
        assertTrue(older.result.update);
        assertFalse(older.result.needupdate);
        assertEquals("http://www.parkservice.example/files/didipark.apk", older.result.downloadUrl);
        assertTrue(older.result.descrip.startsWith("1.1"));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        new UpgradeController().reqUpgrade(url, callback);
        RetEntity<UpgradeEntity> current = awaitAnswer();
        assertTrue(current.success);
        assertFalse(current.result.update);
        assertFalse(current.result.needupdate);
    }
}
