/*
 * Runs the app end to end as a JUnit run started from main: first the variant with native
 * graphics, then, only if that failed before the walk began, a text-only variant. Both variants
 * share Walk, which starts the backend, resets the app's singletons and builds each next screen
 * from the intent the previous one recorded, because Robolectric starts nothing by itself. Each
 * screen reached goes through show, which numbers it, prints its visible texts and, with pictures
 * on, draws it to a PNG. The second start depends on the first having stored the advert path.
 */
package com.solreren.didipark;

import static com.solreren.didipark.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.activity.login.AdvertisementActivity;
import com.solreren.didipark.ui.activity.login.GuideActivity;
import com.solreren.didipark.ui.activity.login.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (README): runs the app under Robolectric with the backend replacement up,
 * from its launcher to the home hub, and a second start that shows the advert fetched by the
 * first. Prints the texts of each screen it reaches and, where the native graphics load, saves a
 * picture of it to target/screen-NN-*.png.
 */
public final class StartApp {
    /** Set once the app runs: a failure after that is the app's, not the graphics'. */
    private static final String WALKED = "startapp.walked";

    private StartApp() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(WithPictures.class);
        // Only a failure that came before Walk.run set the property leads to the retry; the
        // retry's result then replaces the first one.
        if (!result.wasSuccessful() && System.getProperty(WALKED) == null) {
            System.out.println("(No pictures: the native graphics did not load here: " + firstLine(result) + ")");
            result = JUnitCore.runClasses(TextOnly.class);
        }
        for (Failure failure : result.getFailures()) {
            // Prints the full stack trace of each failure from whichever run was kept.
            System.out.println(failure.getTrace());
        }
        // The exit code carries the outcome: 0 on success, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String firstLine(Result result) {
        // String.valueOf prints a null message as "null"; a run with no failures gives "".
        return result.getFailures().isEmpty() ? "" : String.valueOf(result.getFailures().get(0).getMessage());
    }

    /**
     * NATIVE mode makes Canvas drawing produce real pixels; the qualifiers fix a 360 × 640 dp
     * screen at hdpi, which is density 1.5 and 540 × 960 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public static class WithPictures {
        @Test
        public void run() throws IOException {
            new Walk(true).run();
        }
    }

    /**
     * LEGACY mode leaves the native graphics unloaded; this variant prints texts and draws
     * nothing.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public static class TextOnly {
        @Test
        public void run() throws IOException {
            new Walk(false).run();
        }
    }

    /** The user's way through the app. */
    private static final class Walk {
        private final boolean pictures;
        /**
         * Counts the screens shown in one walk, for both the printed index and the file name.
         */
        private int screen;

        Walk(boolean pictures) {
            this.pictures = pictures;
        }

        void run() throws IOException {
            // Set before anything else, so main sees it even when the very next step fails.
            System.setProperty(WALKED, "true");
            // The backend must be up and reset before any screen sends a request.
            AppTestSupport.startServer();
            AppTestSupport.resetApp();

            System.out.println("== First start: the launcher");
            // No intent is given, as when the launcher starts the app.
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            show("start", "启动页 (StartActivity)", start.getWindow().getDecorView());

            // Built from the intent the launcher recorded; next throws if the launcher started
            // nothing.
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(start)).setup().get();
            ViewPager guidePages = guide.findViewById(R.id.hvp_pager);
            show("guide-first", "引导页 (GuideActivity), 第 1 页", guide.getWindow().getDecorView());
            // false jumps without animation, so a single idle lays the last page out.
            guidePages.setCurrentItem(guidePages.getAdapter().getCount() - 1, false);
            idle();
            show("guide-last", "引导页, 最后一页", guide.getWindow().getDecorView());
            View enter = null;
            // The pager keeps neighbouring pages as children, each with its own btn_enter; the
            // visible one is taken, or the last found if several are visible. A child without the
            // button, or no visible button, ends in NullPointerException.
            for (int i = 0; i < guidePages.getChildCount(); i++) {
                View button = guidePages.getChildAt(i).findViewById(R.id.btn_enter);
                if (button.getVisibility() == View.VISIBLE) {
                    enter = button;
                }
            }
            System.out.println("-> 点击 \"立即体验\"");
            enter.performClick();

            ContainerActivity hub = Robolectric.buildActivity(ContainerActivity.class, next(guide)).setup().get();
            TextView temperature = hub.findViewById(R.id.temperature);
            // Waits for both the weather answer, recognised by its degree sign, and a dialog; the
            // newest dialog is then taken as the update prompt.
            await(() -> temperature.getText().toString().contains("℃") && ShadowAlertDialog.getLatestDialog() != null);
            show("hub-mask", "主页 (ContainerActivity), 首次进入的提示遮罩", hub.getWindow().getDecorView());
            AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            show("update", "升级提示 (UpgradeHelper)", update.getWindow().getDecorView());
            System.out.println("-> 点击 \"以后再说\", 点击遮罩");
            // The prompt is answered through its negative button before guide_root is tapped.
            update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            hub.findViewById(R.id.guide_root).performClick();
            idle();
            ViewPager pages = hub.findViewById(R.id.viewpager);
            show("hub-home", "主页: 首页 (天气, 车友互动, 找车位, 缴费, 签到)", hub.getWindow().getDecorView());
            // Each page is shown only after an idle, so the pager has laid it out.
            pages.setCurrentItem(0, false);
            idle();
            show("hub-help", "主页: 帮助页 (向右滑)", hub.getWindow().getDecorView());
            pages.setCurrentItem(2, false);
            idle();
            show("hub-function", "主页: 功能页 (向左滑)", hub.getWindow().getDecorView());
            // The advert is downloaded in the background during the first start; the second start
            // is expected to show it, so its path must be stored first.
            await(() -> !ConfigDao.getInstance().getAdvertisePath().isEmpty());
            System.out.println("(广告图已下载: " + ConfigDao.getInstance().getAdvertisePath() + ")");

            System.out.println("== Second start: the launcher shows the advert");
            // A fresh StartActivity, with the advert path now stored, is expected to start the
            // advert screen.
            StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
            AdvertisementActivity advert = Robolectric.buildActivity(AdvertisementActivity.class, next(again)).setup().get();
            show("advert", "广告页 (AdvertisementActivity)", advert.getWindow().getDecorView());
            for (int second = 0; second < 4; second++) {  // the countdown, a second at a time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // After the four seconds the advert screen must have started the hub; next fails
            // otherwise.
            ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class, next(advert)).setup().get();
            TextView weather = home.findViewById(R.id.temperature);
            await(() -> weather.getText().toString().contains("℃"));
            show("hub-again", "主页 (倒计时结束后)", home.getWindow().getDecorView());
        }

        /**
         * getNextStartedActivity consumes the intent; when it is null the print throws, so the
         * walk stops at the screen that did not move on.
         */
        private static Intent next(Activity activity) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            System.out.println("-> " + intent.getComponent().getShortClassName());
            return intent;
        }

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idle();
        }

        private void show(String name, String title, View root) throws IOException {
            // Incremented first, so the first screen is 1 and its file is screen-01-start.png.
            screen++;
            System.out.println();
            System.out.println("[" + screen + "] " + title);
            printTexts(root);
            if (pictures) {
                // The target folder must already exist; FileOutputStream does not create it.
                File png = new File("target", String.format("screen-%02d-%s.png", screen, name));
                // The root must be laid out: a zero width or height makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // White goes down first, so the window's transparent parts come out white in the
                // PNG instead of clear.
                canvas.drawColor(Color.WHITE);
                root.draw(canvas);
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("    (picture: " + png.getPath() + ")");
            }
        }

        /** The texts the user sees, in the view tree's order. */
        private static void printTexts(View view) {
            // A hidden view, or one lying wholly off screen such as an off-page pager child, is
            // skipped together with its whole subtree.
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text.length() > 0) {
                    // Line breaks become " / " so each text stays on one printed line.
                    System.out.println("    " + text.toString().replace("\n", " / "));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
