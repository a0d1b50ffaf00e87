/*
 * Builds a plain-text ACTION_SEND intent from VideoPlayActivity's static subject and text and
 * shows it in a chooser titled "Invite Friends". It then finishes at once and never sets a layout,
 * so Back does not land on an empty screen.
 */
package beldevik.luck.spin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Invite friends: hands the invite text to the system share sheet and closes.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, VideoPlayActivity.subject);
        share.putExtra(Intent.EXTRA_TEXT, VideoPlayActivity.text);
        startActivity(Intent.createChooser(share, "Invite Friends"));
        finish();
    }
}
