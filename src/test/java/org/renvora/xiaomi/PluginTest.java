/*
 * Drives the plugin through StartActivity under Robolectric and checks its visible effects and the
 * calls it makes into the SDK stubs. Each test fills the AdSlots queues and the account first,
 * then start() launches the activity, because login and ad loads happen during launch. Calls are
 * read back from the stubs' log tags, native ad rendering from view visibilities, and rewards from
 * a counter that the reward callback bumps. Stub answers are posted to the main looper, so the
 * tests idle it after createNativeAd or createRewardAd before asserting.
 */
package org.renvora.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdSlots;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ScreenOrientation;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.Example;
import org.renvora.StartActivity;
import org.renvora.sdk.Helper.SdkHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import z8.a_2;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * The toast text the plugin is expected to show for a native ad whose image list is empty.
     */
    private static final String NO_IMAGE = "图片url为空";
    private StartActivity activity;
    private Plugin plugin;
    /**
     * Incremented once for each reward the plugin verifies.
     */
    private final AtomicInteger verified = new AtomicInteger();

    @Before
    public void handRewardCallback() {
        // Set again before every test because SdkHelper keeps the callback in a static field that
        // lasts across tests.
        SdkHelper.setVerifyRewardCallback(verified::incrementAndGet);
    }

    @After
    public void stopRefresh() {
        // The null checks cover tests that never call start and plugins that never made a timer.
        if (plugin != null && plugin.timer != null) {
            plugin.timer.cancel();
        }
    }

    /**
     * Launch runs the plugin's init, so slots and the account must be set before this call.
     */
    private void start() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        plugin = (Plugin) activity.plugin;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the messages logged by the SDK stubs, in call order, and drops all other log
     * output.
     */
    private List<String> calls() {
        return ShadowLog.getLogs().stream().filter(log -> List.of("MiMoNewSdk", "MiCommplatform", "AdSlots").contains(log.tag))
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Each later load takes the next queued ad, so several puts let successive createNativeAd
     * calls render different patterns.
     */
    private static MMFeedAd putFeedAd(int pattern, MMAdImage icon, String... urls) {
        List<MMAdImage> images = List.of(urls).stream().map(MMAdImage::new).collect(Collectors.toList());
        MMFeedAd ad = new MMFeedAd(pattern, icon, images, "Play", null);
        AdSlots.put("native-pos-id", ad);
        return ad;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void appStartInitialisesGameCenterFromManifest() {
        MiAppInfo info = MiCommplatform.getInstance().getAppInfo();
        // The game center is expected to hold the app id, key and horizontal orientation from app
        // start, without start() being called.
        assertEquals(List.of("app-id-placeholder", "app-key-placeholder", ScreenOrientation.horizontal),
                List.of(info.getAppId(), info.getAppKey(), info.getOrientation()));
    }

    @Test
    public void startInflatesTemplateSignsInAndLoadsAdsInOrder() {
        MiCommplatform.getInstance().setAccount(new MiAccountInfo("player-1", "session-1"));
        start();
        // The native container starts hidden even though the template is already inflated into it.
        assertEquals(View.INVISIBLE, plugin.bottomLayout.getVisibility());
        assertNotNull(plugin.bottomLayout.findViewById(a_2.h));
        // The order matters: ad SDK init, user agreement, login, then one load each for the
        // reward, banner and native slots.
        assertEquals(List.of("init app-id-placeholder 老实人模拟器", "onUserAgreed", "miLogin",
                "load reward-pos-id", "load banner-pos-id", "load native-pos-id"), calls());
    }

    @Test
    public void failedAdSdkInitCreatesNoAd() {
        // Blanks the _appid meta-data, so the ad SDK stub gets an empty app id and its init fails.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.renvora")
                .applicationInfo.metaData.putString("_appid", "");
        start();
        // Only the init call is logged, so no login or load follows a failed init.
        assertEquals(List.of("init  老实人模拟器"), calls());
        // Passes as long as this does not throw, though no banner was ever created.
        plugin.showBannerAd();
    }

    @Test
    public void rewardVideoShowsOnlyOnceLoadedVerifiesAndLoadsTheNext() {
        start();
        // The reward slot was empty at start and answered no fill, so nothing is shown and nothing
        // is verified.
        plugin.showRewardAd();
        assertEquals(0, verified.get());
        // The no-fill error reaches the log under the SdkPlugin tag in MMAdError's toString form.
        assertTrue(ShadowLog.getLogsForTag("SdkPlugin").stream().anyMatch(log -> log.msg.equals("MMAdError{-1, no fill for reward-pos-id}")));
        AdSlots.put("reward-pos-id", new MMRewardVideoAd());
        plugin.createRewardAd();
        // Delivers the posted load answer before the show.
        idle();
        plugin.showRewardAd();
        assertEquals(1, verified.get());
        // The first six entries are the start-up calls, so the rest are the reward loads made
        // after start, and exactly two are expected.
        assertEquals(List.of("load reward-pos-id", "load reward-pos-id"), calls().subList(6, calls().size()));
    }

    @Test
    public void bannerShowsInBannerLayoutAndIsClearedOnNextCreate() {
        View banner = new View(RuntimeEnvironment.getApplication());
        AdSlots.put("banner-pos-id", new MMBannerAd(banner));
        start();
        plugin.showBannerAd();
        // The stub banner's show adds the given view to the config's container, so its parent
        // shows which container the plugin passed.
        assertEquals(plugin.bannerLayout, banner.getParent());
        plugin.createBannerAd();
        // createBannerAd empties bannerLayout before a new banner goes in.
        assertEquals(0, plugin.bannerLayout.getChildCount());
    }

    @Test
    public void nativeAdWaitsForShowThenRendersBigImage() throws Exception {
        putFeedAd(1, null, Example.imageUrl(Color.RED));
        start();
        // A native ad that was already loaded at start stays hidden until a show call.
        assertEquals(View.INVISIBLE, plugin.bottomLayout.getVisibility());
        plugin.showNativeBottomAd(ViewGroup.LayoutParams.WRAP_CONTENT);
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
        // Pattern 1 shows the big image and hides the video and the image group.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), List.of(visibility(a_2.j), visibility(a_2.k), visibility(a_2.a)));
        // The image loads asynchronously, so awaitImage polls until it arrives.
        assertNotNull(Example.awaitImage(activity.findViewById(a_2.j)));
    }

    @Test
    public void adsArrivingWhileVisibleRenderByPattern() throws Exception {
        String url = Example.imageUrl(Color.RED);
        putFeedAd(2, null, url);
        // The queue now holds pattern 2, pattern 4 with three images, pattern 5 with none, and
        // pattern 2 with an icon; each load takes the next.
        putFeedAd(4, null, url, url, url);
        putFeedAd(5, null);
        putFeedAd(2, new MMAdImage(url));
        start();
        plugin.showNativeAd();
        // Pattern 2 renders through the icon view alone.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), List.of(visibility(a_2.i), visibility(a_2.j), visibility(a_2.a)));
        plugin.createNativeAd();
        idle();
        // Pattern 4 shows the image group.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE), List.of(visibility(a_2.a), visibility(a_2.c), visibility(a_2.k)));
        plugin.createNativeAd();
        idle();
        // Pattern 5 shows the video container.
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), List.of(visibility(a_2.k), visibility(a_2.i), visibility(a_2.a)));
        plugin.showNativeAd();
        // Showing again leaves exactly one child in the video container.
        assertEquals(1, ((ViewGroup) activity.findViewById(a_2.k)).getChildCount());
        // An icon alone is loaded without changing any view's visibility.
        plugin.createNativeAd();
        idle();
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(visibility(a_2.i), visibility(a_2.k)));
    }

    @Test
    public void emptyImageListShowsToastAndKeepsViews() {
        putFeedAd(1, null);
        putFeedAd(2, null);
        start();
        plugin.showNativeAd();
        // The first show of a pattern 1 ad with no images gives the toast.
        assertEquals(NO_IMAGE, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        plugin.createNativeAd();
        idle();
        assertEquals(NO_IMAGE, ShadowToast.getTextOfLatestToast());
        // The empty ads leave the big image and video views in their visible starting state.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE), List.of(visibility(a_2.j), visibility(a_2.k)));
    }

    @Test
    public void closeHidesDestroysAndBlocksShowFor30Seconds() {
        // Pattern 3 with no images; the test only needs an ad to close.
        MMFeedAd ad = putFeedAd(3, null);
        start();
        plugin.showNativeAd();
        activity.findViewById(a_2.h).performClick();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertTrue(ad.isDestroyed());
        plugin.showNativeAd();
        // A show within 30 s of closing is ignored.
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        // Moves the recorded close time 30000 ms back, as if 30 seconds had passed, without
        // waiting.
        plugin.close_time -= 30000;
        plugin.showNativeAd();
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
    }

    private void pressBackAndPick(int button) {
        start();
        // Goes to plugin.onExit, which opens the stub game center's exit dialog; button picks the
        // answer.
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void exitCancelledKeepsTheGameRunning() {
        pressBackAndPick(AlertDialog.BUTTON_NEGATIVE);
        // Idling runs whatever the choice queued before the check.
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcess() {
        pressBackAndPick(AlertDialog.BUTTON_POSITIVE);
        // Installed after the click but before idling, so the exit queued by the positive choice
        // runs under it, and checkExit throws instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other permission check, including the later setSecurityManager(null).
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The exception escaping the looper idle shows that the process exit was attempted
            // there.
            assertThrows(SecurityException.class, PluginTest::idle);
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        // The activity was also finished.
        assertTrue(activity.isFinishing());
    }
}
