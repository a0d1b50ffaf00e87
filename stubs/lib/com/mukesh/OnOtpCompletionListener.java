/* Stand-in for the OtpView library (com.mukesh), not served here: an EditText that reports the code once it is typed in full. */
package com.mukesh;

public interface OnOtpCompletionListener {

    void onOtpCompleted(String otp);
}
