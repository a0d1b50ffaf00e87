/*
 * Tests the scratch-card screen and the card a run of spins gives. Each test stores 100 points,
 * reads the card's value from its tvPoints label and scratches it with App.scratch. It then checks
 * the points added, the counters stored through Methods and the dialog shown. After Ok, a
 * 15-second timer hides the card; App.idleFor moves the clock past it. Several views are reached
 * through static fields of the activities.
 */
package beldevik.luck.spin;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.CommonClass.ScratchCard;
import beldevik.luck.spin.Activity.ScratchBySpinActivity;
import beldevik.luck.spin.Activity.ScratchCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scratch cards and the card a spin gives. */
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    @Before
    public void start() throws Exception {
        App.start();
        Methods.editor("point", "100");
    }

    /**
     * Reads the card's value from a label such as "7 Pt", giving 7; the label must keep its " Pt"
     * suffix or parseInt throws.
     */
    private static int cardPoints(View activity) {
        String label = ((TextView) activity.findViewById(R.id.tvPoints)).getText().toString();
        return Integer.parseInt(label.replace(" Pt", ""));
    }

    @Test
    public void scratchingACardAddsItsPointsAndOkDrawsTheNextAfterTheTimer() throws Exception {
        Methods.editor("mobile", "9000000303");
        ScratchCardActivity activity = App.open(ScratchCardActivity.class);
        View root = activity.getWindow().getDecorView();
        int card = cardPoints(root);
        // One scratch moves the stored counters: scratches left go from 10 to 9 and the scratch
        // count from 0 to 1.
        App.scratch(ScratchCardActivity.mScratchCard);

        assertEquals(String.valueOf(100 + card), Methods.getPoints());
        assertEquals("9", Methods.getScratch());
        assertEquals("1", Methods.getScratchCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You got " + card + " points! Press Ok.", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());

        dialog.findViewById(R.id.btnOk).performClick();
        // One second after Ok the timer shows 10 to 14 seconds left and the card is hidden; 15
        // more seconds bring it to 00 and show a new card.
        App.idleFor(1000);
        assertTrue(ScratchCardActivity.tvTimeScratch.getText().toString().matches("Time Left: 1[0-4]"));
        assertEquals(View.GONE, ScratchCardActivity.mScratchCard.getVisibility());
        App.idleFor(15000);
        assertEquals("Time Left: 00", ScratchCardActivity.tvTimeScratch.getText().toString());
        assertEquals(View.VISIBLE, ScratchCardActivity.mScratchCard.getVisibility());

        int next = cardPoints(root);
        App.scratch(ScratchCardActivity.mScratchCard);
        assertEquals(String.valueOf(100 + card + next), Methods.getPoints());
        assertEquals("8", Methods.getScratch());
        // App.credited is checked with the sum of both cards for this mobile.
        App.credited("9000000303", card + next);
    }

    @Test
    public void withNoScratchesLeftTheMessageAndWatchShow() {
        // With zero scratches left, the screen opens on the message and no card is shown.
        Methods.editor("scratch", "0");
        ScratchCardActivity activity = App.open(ScratchCardActivity.class);
        assertEquals(View.VISIBLE, ScratchCardActivity.llMessage.getVisibility());
        assertEquals("You have 0 scratch left, Please watch video to get more scratch.", ScratchCardActivity.tvMessage.getText().toString());
        assertEquals(View.GONE, ScratchCardActivity.mScratchCard.getVisibility());

        // Watch refills the counter to 10 and shows the card again at once.
        ScratchCardActivity.btnWatch.performClick();
        assertEquals("10", Methods.getScratch());
        assertEquals(View.VISIBLE, ScratchCardActivity.mScratchCard.getVisibility());
        assertEquals("Scratch Left: 10", ((TextView) activity.findViewById(R.id.tvScratch)).getText().toString());
    }

    @Test
    public void theLastScratchLeavesTheMessageAfterTheTimer() {
        Methods.editor("scratch", "1");
        App.open(ScratchCardActivity.class);
        // With one scratch left, the counter is 0 when the timer ends, so the message and watch
        // button show instead of a new card.
        App.scratch(ScratchCardActivity.mScratchCard);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        App.idleFor(16000);
        assertEquals("You have 0 scratch left, Please watch video to get more scratch.", ScratchCardActivity.tvMessage.getText().toString());
        assertEquals(View.VISIBLE, ScratchCardActivity.btnWatch.getVisibility());
        assertEquals(View.GONE, ScratchCardActivity.mScratchCard.getVisibility());
    }

    @Test
    public void watchVideoAdsCountsDown() {
        App.open(ScratchCardActivity.class);
        // Clicking the watch row starts a countdown that disables it; after 16 s of idle its label
        // is back to the plain text.
        ScratchCardActivity.llWatchVideo.performClick();
        App.idleFor(1000);
        assertTrue(ScratchCardActivity.tvWatchVideo.getText().toString().startsWith("Watch Video Ads: "));
        assertFalse(ScratchCardActivity.llWatchVideo.isEnabled());
        App.idleFor(15000);
        assertEquals("Watch Video Ads", ScratchCardActivity.tvWatchVideo.getText().toString());
    }

    @Test
    public void theCardFromASpinIsCreditedOnceAndOkCloses() throws Exception {
        // With scratchBySpin at 0, opening this screen resets it to 5, the count that each spin
        // lowers by one.
        Methods.editor("scratchBySpin", "0");
        Methods.editor("mobile", "9000000304");
        ScratchBySpinActivity activity = App.open(ScratchBySpinActivity.class);
        assertEquals("5", Methods.getScratchBySpin());
        int card = cardPoints(activity.getWindow().getDecorView());

        // A second scratch on the same card adds nothing: points rise by the card once and the
        // count stays at 1.
        App.scratch(ScratchBySpinActivity.mScratchCard);
        App.scratch(ScratchBySpinActivity.mScratchCard);
        assertEquals(String.valueOf(100 + card), Methods.getPoints());
        assertEquals("1", Methods.getScratchCount());
        App.credited("9000000304", card);

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCardReportsTheUncoveredShareAndClearCanvasCoversItAgain() {
        App.open(ScratchBySpinActivity.class);
        ScratchCard card = ScratchBySpinActivity.mScratchCard;
        float[] last = new float[1];
        // The listener keeps the last uncovered fraction reported, from 0 to 1.
        card.setOnScratchListener((scratchCard, visiblePercent) -> last[0] = visiblePercent);

        // A full scratch reports over 90 %; after clearCanvas, a one-pixel move from the corner
        // reports a share above 0 and under 20 %, so the cover was drawn again.
        App.scratch(card);
        assertTrue(last[0] > 0.9f);

        card.clearCanvas();
        long time = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 1, 1, 0));
        assertTrue(last[0] > 0f && last[0] < 0.2f);
    }
}
