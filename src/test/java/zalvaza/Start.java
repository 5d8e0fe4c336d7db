package zalvaza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import zalvaza.ad.AdMgr;

/**
 * Starts the app from its manifest with Robolectric as the Android host, then makes the calls that
 * the game's scripts make, printing the log. Run with: mvn test -Dtest=Start -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        AdMgr.getInstance().ShowBanner();
        idle();
        AdMgr.getInstance().ShowInterstitial();
        idle();
        AdMgr.getInstance().PlayVideo();
        idle();
        for (int i = 0; i < 3; i++) {
            AdMgr.getInstance().ShowInterstitialByGameTime();
            idle();
        }
        AdMgr.getInstance().HideBanner();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
