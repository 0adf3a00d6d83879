package com.solreren.didipark.ui.activity;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solreren.didipark.R;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old home (another version's, started by nothing): its weather from its own host. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    @Test
    public void weatherFromTheOldHostShows() {
        // Never destroyed here: its onDestroy calls System.exit.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TextView temperature = home.findViewById(R.id.temperature);
        await(() -> temperature.getText().toString().contains("℃ -"));

        assertEquals("气温:14℃ - 22℃", temperature.getText().toString());
        assertEquals("天气情况:晴转多云", text(home, R.id.weather_case));
        assertTrue(text(home, R.id.weather_date).startsWith(LocalDate.now().toString()));
        assertEquals("不宜洗车", text(home, R.id.weather_sign));
        assertTrue(home.findViewById(R.id.luck_).isShown());  // its own tiles show here, not in the hub
    }
}
