/*
 * Tests the spin wheel and its rewarded video. spin() clicks the spin button, idles 7.5 s and
 * returns the latest dialog. Each test starts from 100 stored points, so a spin's gain is the
 * stored points minus 100. The tests check the counters stored through Methods (spins left, spin
 * count, spins before a scratch card), the 15-second lock between spins, the refill when no spins
 * are left, and the sector lookup, called by reflection since it is not public.
 */
package beldevik.luck.spin;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.ScratchBySpinActivity;
import beldevik.luck.spin.Activity.SpinWheelActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wheel and its rewarded video, with their points credited to the backend. */
@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    @Before
    public void start() throws Exception {
        App.start();
        Methods.editor("point", "100");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Spins once and returns the result dialog. */
    private static Dialog spin(SpinWheelActivity activity) {
        activity.findViewById(R.id.imgSpinButton).performClick();
        // 7.5 s of idle lets the spin finish before the latest dialog is read.
        App.idleFor(7500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSpinAddsTheSectorsPointsAndCountsTheSpin() throws Exception {
        Methods.editor("mobile", "9000000301");
        SpinWheelActivity activity = App.open(SpinWheelActivity.class);
        assertEquals("Spin Left: 10", ((TextView) activity.findViewById(R.id.tvSpin)).getText().toString());

        Dialog result = spin(activity);
        // Sectors give 1 to 12 points, so the gain must lie in that range.
        int won = Integer.parseInt(Methods.getPoints()) - 100;
        assertTrue(won >= 1 && won <= 12);
        assertEquals("You got " + won + " points! Press Ok.", text(result, R.id.tvDescription));
        assertEquals("9", Methods.getSpin());
        assertEquals("1", Methods.getSpinCount());
        // Each spin lowers the spins-before-a-card counter, here from 5 to 4.
        assertEquals("4", Methods.getScratchBySpin());
        assertEquals(String.valueOf(100 + won), ((TextView) activity.findViewById(R.id.tvPointToolbar)).getText().toString());
        assertEquals("Spin Left: 9", ((TextView) activity.findViewById(R.id.tvSpin)).getText().toString());
        App.credited("9000000301", won);
    }

    @Test
    public void theTimerBlocksTheNextSpinForFifteenSeconds() {
        SpinWheelActivity activity = App.open(SpinWheelActivity.class);
        // Ok starts the timer; a second spin during it shows Please Wait and leaves spins left at
        // 9.
        spin(activity).findViewById(R.id.btnOk).performClick();
        App.idleFor(1000);
        assertTrue(SpinWheelActivity.tvTime.getText().toString().matches("Time Left: 1[0-4]"));

        Dialog wait = spin(activity);
        assertEquals("Please Wait", text(wait, R.id.tvTitle));
        assertEquals("9", Methods.getSpin());

        // After the 15 s the timer reads 00 and the next spin counts, lowering spins left to 8.
        App.idleFor(15000);
        assertEquals("Time Left: 00", SpinWheelActivity.tvTime.getText().toString());
        spin(activity);
        assertEquals("8", Methods.getSpin());
    }

    @Test
    public void withNoSpinsLeftWatchRefillsTen() {
        Methods.editor("spin", "0");
        SpinWheelActivity activity = App.open(SpinWheelActivity.class);
        // With no spins, the wheel gives nothing and the points stay at 100.
        Dialog outOfSpin = spin(activity);
        assertEquals("100", Methods.getPoints());
        Button btnWatch = outOfSpin.findViewById(R.id.btnWatch);
        btnWatch.performClick();
        assertEquals("10", Methods.getSpin());
        assertEquals("Spin Left: 10", ((TextView) activity.findViewById(R.id.tvSpin)).getText().toString());
    }

    @Test
    public void theLastSpinBeforeAScratchCardLeadsToIt() {
        // With one spin left before a card, the result text adds the card, and Ok then opens
        // ScratchBySpinActivity.
        Methods.editor("scratchBySpin", "1");
        SpinWheelActivity activity = App.open(SpinWheelActivity.class);
        Dialog result = spin(activity);
        assertTrue(text(result, R.id.tvDescription).endsWith("and get 1 scratch card! Press Ok to Scratch."));
        result.findViewById(R.id.btnOk).performClick();
        App.idleFor(1000);
        assertEquals(ScratchBySpinActivity.class.getName(), App.started(activity).getComponent().getClassName());
    }

    @Test
    public void eachSectorGivesItsPoints() throws Exception {
        Method getSector = SpinWheelActivity.class.getDeclaredMethod("getSector", int.class);
        getSector.setAccessible(true);
        SpinWheelActivity activity = App.open(SpinWheelActivity.class);
        // 0 to 15 degrees fall in no sector: the spin then counts 1 point, as the "01" sector does
        assertNull(getSector.invoke(activity, 0));
        assertNull(getSector.invoke(activity, 14));
        // Pairs of sector edges: each sector spans 30 degrees, so 15 to 44 give "02", 45 starts
        // "03", 194 ends "07", 195 starts "08", and 345 to 359 give "01".
        int[] degrees = {15, 44, 45, 194, 195, 344, 345, 359};
        String[] sectors = {"02", "02", "03", "07", "08", "12", "01", "01"};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(sectors[i], getSector.invoke(activity, degrees[i]));
        }
    }

    @Test
    public void theRewardedVideoAddsItsRewardThenCountsDown() throws Exception {
        Methods.editor("mobile", "9000000302");
        SpinWheelActivity activity = App.open(SpinWheelActivity.class);
        // Half a second of idle comes before the click; the test then expects 10 points added and
        // credited to this mobile.
        App.idleFor(500);
        SpinWheelActivity.llWatchVideoAds.performClick();
        App.idleFor(1000);
        assertEquals("110", Methods.getPoints());
        App.credited("9000000302", 10);
        assertTrue(SpinWheelActivity.tvWatchVideoAd.getText().toString().startsWith("Watch Video Ads: "));
        assertFalse(SpinWheelActivity.llWatchVideoAds.isEnabled());
        // The ad row stays disabled for 15 s, after which its label and enabled state come back.
        App.idleFor(15000);
        assertEquals("Watch Video Ads", SpinWheelActivity.tvWatchVideoAd.getText().toString());
        assertTrue(SpinWheelActivity.llWatchVideoAds.isEnabled());
    }
}
