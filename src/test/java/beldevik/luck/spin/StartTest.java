/*
 * Tests the splash screen. route() opens it through App.splash, checks that nothing starts at
 * once, idles 2 s, checks that the splash finishes and returns the class it started. The first
 * test stores the mobile and then the name between routes, so the target moves from sign-up to
 * profile to dashboard. The second test opens the splash through App.open. That path first starts
 * the permissions screen and routes on only once both storage permissions are granted.
 */
package beldevik.luck.spin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.DashboardNewActivity;
import beldevik.luck.spin.Activity.ProfileDetails;
import beldevik.luck.spin.Activity.SignUpActivity;
import beldevik.luck.spin.Activity.SplashActivity;
import luckspin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the seeded counters, the endpoints from native-lib, the permissions and the route after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashRoutesOnWhatIsStored() throws Exception {
        // These counters are read before the test stores anything: 10 spins, 10 scratches and 5
        // spins before a card.
        assertEquals("10", Methods.getSpin());
        assertEquals("10", Methods.getScratch());
        assertEquals("5", Methods.getScratchBySpin());

        assertEquals(SignUpActivity.class, route());
        // The login endpoint is checked after the splash has run once.
        assertTrue(SplashActivity.loginAPI.endsWith("/login"));

        Methods.editor("mobile", "9876543210");
        assertEquals(ProfileDetails.class, route());

        Methods.editor("name", "Asha");
        assertEquals(DashboardNewActivity.class, route());
    }

    @Test
    public void splashAsksForTheStoragePermissionsFirst() throws Exception {
        Backend.start();
        SplashActivity splash = App.open(SplashActivity.class);
        Intent ask = App.started(splash);
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        App.idleFor(2000);
        // While the permissions are unanswered, 2 s pass without a route.
        assertNull(App.started(splash));

        PermissionsActivity permissions = App.open(ask);
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The grant is recorded on the shadow application and reported to the permissions screen
        // by hand, as Robolectric shows no system permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        permissions.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        App.idleFor(2000);
        assertEquals(SignUpActivity.class.getName(), App.started(splash).getComponent().getClassName());
    }

    private static Class<?> route() throws Exception {
        SplashActivity splash = App.splash();
        assertNull(App.started(splash));
        App.idleFor(2000);
        Intent next = App.started(splash);
        assertTrue(splash.isFinishing());
        return Class.forName(next.getComponent().getClassName());
    }
}
