/*
 * Exercises the park and place detail screens and the navigation entry points under Robolectric
 * against the backend replacement. Park details are reached in one of two ways. Through the map:
 * wait for its twelve markers, click one, then follow the panel's button. Or directly: start the
 * details screen with a LatlngEntity under targetLatLogBean. Some tests first change the served
 * record, stop the network or watch the request queue. They then read the filled views, started
 * intents, toasts, dialogs and the backend's user log. MapScreens supplies the map, marker lookup
 * and settle; the shared support class supplies starting, clicking and waiting.
 */
package com.solreren.didipark.ui.activity.parking;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.parking.MapScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkDetailsEntity;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.UpdateParkByUserActivity;
import com.solreren.didipark.ui.activity.parking.loc.LocationFragment;
import com.solreren.didipark.ui.activity.pay.CreateReserveOrderActivity;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import parkservice.MapBackend;
import parkservice.ParkServer;

/** A park's and a place's details, their photo, reserve, correction, call, and the navigation. */
@RunWith(RobolectricTestRunner.class)
public class DetailsAndNavigationTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    /** The details of a park as the map's panel opens them. */
    private ParkingDetailsActivity parkDetails(String park) {
        LocationFragment screen = start(LocationFragment.class, null);
        // Waits until all twelve markers carry their details, then settles so pending answers are
        // handled before the click. A name that is not among the markers makes marker() throw.
        await(() -> markers(map(screen)).size() == 12);
        settle();
        map(screen).performMarkerClick(marker(map(screen), park));
        click(screen, R.id.poi_detiles);
        // The intent the map screen started is reused to build the details screen, so the test
        // sees exactly the extras the panel passes.
        Intent open = started(screen, ParkingDetailsActivity.class);
        return start(ParkingDetailsActivity.class, open);
    }

    private static String url(NetworkImageView image) throws ReflectiveOperationException {
        // NetworkImageView keeps its given address in the private mUrl field; reading it by
        // reflection shows which picture the full screen was asked to display.
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(image);
    }

    @Test
    public void parkDetailsShowTheServersParkWithPhotoReserveAndCorrection() throws Exception {
        ParkingDetailsActivity details = parkDetails("中山广场停车场");
        // awaitText waits for the server's answer to fill the title before the other fields are
        // read.
        awaitText(details, R.id.parking_info, "中山广场停车场");
        assertEquals("24小时营业", text(details, R.id.parking_lot_memo));
        assertEquals("收费", text(details, R.id.parking_lot_type));
        assertEquals("200个", text(details, R.id.parking_lot_total));
        assertEquals("45个", text(details, R.id.parking_lot_surplus));
        assertEquals("白天:5元/一小时", text(details, R.id.parking_money_day));
        assertEquals("夜晚:3元/一小时", text(details, R.id.parking_money_night));
        assertEquals("大连市中山区中山广场地下一层", text(details, R.id.parking_lot_address));

        click(details, R.id.iv_photo);
        Intent photo = started(details, FullActivity.class);
        FullActivity full = start(FullActivity.class, photo);
        assertEquals("https://www.parkservice.example/files/park1.png",
                url((NetworkImageView) full.findViewById(R.id.full_img)));

        // Reserve passes the park's sellerId, P001 for this park, on to the order screen.
        click(details, R.id.parking_rese);
        assertEquals("P001", started(details, CreateReserveOrderActivity.class).getStringExtra("sellerId"));

        // Correction needs a login. Before login the click leads to the login screen; after login
        // the same click opens the correction screen with the whole details entity.
        click(details, R.id.tv_main_right);
        started(details, LoginWithPwdActivity.class);
        login("1001");
        click(details, R.id.tv_main_right);
        Intent correct = started(details, UpdateParkByUserActivity.class);
        assertEquals("P001", ((ParkDetailsEntity) correct.getSerializableExtra("parkEntity")).sellerId);
    }

    @Test
    public void parkDetailsTellWhyTheyAreMissing() {
        // P999 is not a served park, so the screen reports the server's reason as a toast and
        // keeps no details.
        LatlngEntity gone = new LatlngEntity();
        gone.sellerId = "P999";
        Intent open = new Intent().putExtra("targetLatLogBean", gone);
        ParkingDetailsActivity missing = start(ParkingDetailsActivity.class, open);
        awaitToast("车场不存在");
        click(missing, R.id.iv_photo); // no details, so no photo to zoom
        assertNull(shadowOf(missing).getNextStartedActivity());

        // With the network down, the same request ends in the common network error toast instead.
        networkDown();
        ParkingDetailsActivity details = start(ParkingDetailsActivity.class, open);
        await(() -> details.getString(R.string.common_neterror).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A park whose total is not known and whose server record has no night fee code. */
    @Test
    public void parkDetailsWithoutATotalOrANightCodeShowWhatIsKnown() {
        // Removing isfree2 from the served record leaves it without a night fee code; the day fee
        // and type still show.
        MapBackend.park("P001").remove("isfree2");
        // The entity supplies a surplus but no total, so the total shows 未知 while the surplus 45
        // is shown as 45个.
        LatlngEntity park = new LatlngEntity();
        park.sellerId = "P001";
        park.parkSurplus = "45";
        ParkingDetailsActivity details = start(ParkingDetailsActivity.class, new Intent().putExtra("targetLatLogBean", park));
        awaitText(details, R.id.parking_info, "中山广场停车场");
        assertEquals("未知", text(details, R.id.parking_lot_total));
        assertEquals("45个", text(details, R.id.parking_lot_surplus));
        assertEquals("收费", text(details, R.id.parking_lot_type));
        assertEquals("白天:5元/一小时", text(details, R.id.parking_money_day));
    }

    @Test
    public void detailsClosedBeforeTheirAnswerLeaveItUnread() {
        Set<String> answered = new HashSet<>();
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                // Records the last path part of each finished request; for example, a URL ending
                // in /FsGetParkingInfo yields FsGetParkingInfo.
                answered.add(request.getUrl().substring(request.getUrl().lastIndexOf('/') + 1));
            }
        });
        LatlngEntity park = new LatlngEntity();
        park.sellerId = "P001";
        LatlngEntity seller = new LatlngEntity(); // a help seller without a picture
        seller.sellerId = "H010";
        seller.distance = "1200";
        synchronized (ParkServer.class) { // the backend replacement answers once both screens are closed
            // Each screen is set up, which sends its request, and is destroyed straight away, so
            // its answer arrives after the screen is gone. The await below still requires both
            // requests to finish in the queue.
            Robolectric.buildActivity(ParkingDetailsActivity.class,
                    new Intent().putExtra("targetLatLogBean", park)).setup().pause().stop().destroy();
            Robolectric.buildActivity(OtherDetailsActivity.class, new Intent().putExtra("targetLatLogBean", seller)
                    .putExtra("isOther", true)).setup().pause().stop().destroy();
        }
        await(() -> answered.contains("FsGetParkingInfo") && answered.contains("FsGetNearHelpInfo"));
    }

    /** A searched place as the map's panel opens it (the search target). */
    private static Intent placeDetails() {
        // The seventh argument, 137, is what the title shows after the name as -137m.
        LatlngEntity place = new LatlngEntity(38.9206, 121.6224, "锦辉商城停车场", "大连市",
                "辽宁省大连市中山区友好路", "0411-82801113", "137", true);
        place.isBaidu = true;
        return new Intent().putExtra("targetLatLogBean", place);
    }

    @Test
    public void placeDetailsCallAfterAskingAndRefuseNavigation() {
        OtherDetailsActivity details = start(OtherDetailsActivity.class, placeDetails());
        assertEquals("锦辉商城停车场-137m", text(details, R.id.parking_info));
        assertEquals("0411-82801113", text(details, R.id.parking_phone));
        // Calling asks first: only the dialog's positive button starts ACTION_CALL, with a tel:
        // URI built from the shown number.
        click(details, R.id.parking_call);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:0411-82801113", started(details, Intent.ACTION_CALL).getData().toString());

        // The navigation button finds the engine not ready and shows the failure toast.
        click(byText(details, "导航"));
        assertEquals("导航初始化失败...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationAfterTheHubStartedTheEngineIsRefusedAndOpensNoGuide() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the hub starts navigation
        // home() opens the hub, which, with storage mounted, tries to start the engine.
        home();
        awaitToast("导航引擎初始化失败"); // the licence check refused

        LocationFragment screen = start(LocationFragment.class, null);
        await(() -> markers(map(screen)).size() == 12);
        map(screen).performMarkerClick(marker(map(screen), "中山广场停车场"));
        // After that failed start, navigating from the map panel only shows the failure toast and
        // starts no guide screen; settle lets the toast arrive before it is read.
        click(screen, R.id.btn_nav);
        settle();
        assertEquals("导航初始化失败...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theGuideLogsItsActionsAndEndsOnBack() {
        BNGuideActivity guiding = start(BNGuideActivity.class, new Intent());
        // The action type, both args and the obj are written to the user log as one multi-line
        // entry, which the await matches exactly.
        BNRouteGuideManager.getInstance().performOtherAction(3, 1, 2, "偏航");
        await(() -> MapBackend.userLogs().contains("BNGuideActivity-->actionType:3\narg1:1\narg2:2\nobj:偏航"));
        // Back ends the guide by finishing the activity.
        guiding.onBackPressed();
        assertTrue(guiding.isFinishing());
    }
}
