/*
 * Asks for a name and rejects an empty one with an error on the field. Otherwise it stores the
 * name under "name" through the Methods preference helpers and opens DashboardNewActivity. It then
 * finishes itself, so Back does not return here.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.R;

public class ProfileDetails extends AppCompatActivity {

    private EditText etName;
    private Button btnContinue;

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);

        activity = this;

        etName = findViewById(R.id.etName);
        btnContinue = findViewById(R.id.btnContinue);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnContinue);

                // Trimming comes first, so a name made only of spaces counts as empty.
                String strName = etName.getText().toString().trim();

                if (TextUtils.isEmpty(strName)) {
                    etName.setError("Please enter your name");
                    etName.requestFocus();
                    return;
                }

                //store name
                Methods.sharedPreferences("UserData");
                Methods.editor("name", strName);

                Methods.intent(activity, DashboardNewActivity.class);
                finish();
            }
        });
    }
}
