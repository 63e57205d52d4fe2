/*
 * Runs the whole app under Robolectric the way the game would and prints each outcome. Ads and the
 * account go into the stubs' queues before launch, because launch already signs in and loads ads.
 * It then starts StartActivity, calls the plugin's reward, banner and native ad methods, and walks
 * the back-press exit dialog. The two static helpers, awaitImage and imageUrl, are also used by
 * PluginTest.
 */
package org.renvora;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.ad.mediation.AdSlots;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import z8.a_2;

/** The game's part: launches the app under Robolectric, asks for each ad and prints what happened. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to the console, including the call logs the stubs write.
        ShadowLog.stream = System.out;
        // Set before launch so the sign-in done at start finds an account; the stub fails login
        // when none is set.
        MiCommplatform.getInstance().setAccount(new MiAccountInfo("player-1", "session-1"));
        // Each slot is a queue with one ad per put, and a load that finds it empty answers no
        // fill.
        AdSlots.put("reward-pos-id", new MMRewardVideoAd());
        View banner = new View(RuntimeEnvironment.getApplication());
        AdSlots.put("banner-pos-id", new MMBannerAd(banner));
        // A pattern 1 ad with one image, which PluginTest shows renders through the big image
        // view.
        AdSlots.put("native-pos-id", new MMFeedAd(1, null, List.of(new MMAdImage(imageUrl(Color.BLUE))), "Play", null));
        // Runs whenever SdkHelper.nativeVerifyRewardAd is called.
        SdkHelper.setVerifyRewardCallback(() -> System.out.println("game: reward verified"));

        // setup drives the activity through its lifecycle, so onCreate has already set the context
        // and run plugin.init by this point.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        SdkPlugin plugin = activity.plugin;
        System.out.println("game: game center app id " + MiCommplatform.getInstance().getAppInfo().getAppId());
        plugin.showRewardAd();
        plugin.showBannerAd();
        System.out.println("game: banner in bannerLayout " + (banner.getParent() == plugin.bannerLayout));
        plugin.showNativeAd();
        // The template sits inside bottomLayout, which is part of the activity's content, so the
        // activity can find its views by id.
        ImageView bigImage = activity.findViewById(a_2.j);
        // isShown is true only if the view and all of its ancestors are visible, so each value
        // also reflects bottomLayout.
        System.out.println("game: native ad pattern 1, image loaded " + (awaitImage(bigImage) != null) + "; visible: area "
                + plugin.bottomLayout.isShown() + ", big image " + bigImage.isShown() + ", video "
                + activity.findViewById(a_2.k).isShown() + ", group " + activity.findViewById(a_2.a).isShown());
        // PluginTest shows that a click on this view hides bottomLayout and destroys the ad.
        activity.findViewById(a_2.h).performClick();
        System.out.println("game: native ad closed, area visible " + plugin.bottomLayout.isShown());

        // Goes to plugin.onExit, which opens the stub game center's exit-or-cancel dialog.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("game: back pressed, dialog shows " + dialog.isShowing() + "; picking Cancel");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the Cancel choice queued before the activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: still running " + !activity.isFinishing());
    }

    /** Lets the image loader's threads and the main looper run until the view has its image, or 5 s pass. */
    public static Drawable awaitImage(ImageView view) throws InterruptedException {
        // Up to 100 rounds of 20 ms of real sleep plus 50 ms of looper time, about 5 s. The sleep
        // lets background loader threads finish, and the idle delivers their results to the view.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Null when no image arrived within those rounds.
        return view.getDrawable();
    }

    /** A small image file of one colour, as an ad's image URL. */
    public static String imageUrl(int color) throws Exception {
        // 8 by 8 pixels of one colour; the image only has to be decodable.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("image", ".png");
        // Deleted when the JVM exits, not when the test ends.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URL to the absolute path, so a URL-based image loader reads the image locally.
        return "file://" + file.getAbsolutePath();
    }
}
