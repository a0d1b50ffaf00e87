/*
 * Robolectric tests for the dashboard and the invite screen. The first test builds the dashboard
 * with a stored mobile and 42 points, and checks that the toolbar shows them. It then clicks five
 * buttons in turn and checks the screen each one starts, waits for the payouts list, and finally
 * changes the stored points and pauses and resumes to see the toolbar follow. The second test
 * opens the share screen and checks the chooser it starts, the wrapped send intent carrying
 * VideoPlayActivity.text, and that the screen finishes itself. The stored values are written in
 * setup after App.start, so every test begins from them.
 */
package beldevik.luck.spin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.DashboardNewActivity;
import beldevik.luck.spin.Activity.RedeemActivity;
import beldevik.luck.spin.Activity.ScratchCardActivity;
import beldevik.luck.spin.Activity.ShareActivity;
import beldevik.luck.spin.Activity.SpinWheelActivity;
import beldevik.luck.spin.Activity.VideoPlayActivity;
import beldevik.luck.spin.Activity.WatchVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void start() throws Exception {
        App.start();
        // The dashboard reads these stored values; "42" is what the first assertion expects in the
        // toolbar.
        Methods.editor("mobile", "9000000101");
        Methods.editor("point", "42");
    }

    @Test
    public void theDashboardShowsPointsOpensEachScreenAndListsPayouts() throws Exception {
        ActivityController<DashboardNewActivity> controller = Robolectric.buildActivity(DashboardNewActivity.class).setup();
        DashboardNewActivity dashboard = controller.get();
        TextView points = dashboard.findViewById(R.id.tvPointToolbar);
        assertEquals("42", points.getText().toString());

        // controls and screens are parallel arrays: the button at index i must start the activity
        // at index i, so a new button needs its activity at the same index.
        int[] controls = {R.id.btnSpinWheel, R.id.btnScratchCard, R.id.btnWatchVideo, R.id.btnRedeem, R.id.btnInviteFriends};
        Class<?>[] screens = {SpinWheelActivity.class, ScratchCardActivity.class, WatchVideoActivity.class, RedeemActivity.class, ShareActivity.class};
        for (int i = 0; i < controls.length; i++) {
            dashboard.findViewById(controls[i]).performClick();
            // Only the class name of the started intent's component is compared, so extras on
            // those intents don't affect the check.
            assertEquals(screens[i].getName(), App.started(dashboard).getComponent().getClassName());
        }

        RecyclerView payouts = dashboard.findViewById(R.id.rvRecentPayment);
        // The adapter may be set later than the layout, so the test waits for it before counting
        // at least three payout rows.
        App.until(() -> payouts.getAdapter() != null);
        assertTrue(payouts.getAdapter().getItemCount() >= 3);

        Methods.editor("point", "52");
        // Pause and resume must make the dashboard read the stored points again: the same TextView
        // goes from 42 to 52 without rebuilding the activity.
        controller.pause().resume();
        assertEquals("52", points.getText().toString());
    }

    @Test
    public void inviteFriendsAsksTheShareSheetForTheInviteText() {
        ShareActivity share = App.open(ShareActivity.class);
        Intent chooser = App.started(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(VideoPlayActivity.text, send.getStringExtra(Intent.EXTRA_TEXT));
        // The share screen is expected to finish right after starting the chooser.
        assertTrue(share.isFinishing());
    }
}
