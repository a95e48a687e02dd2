package chat.rocket.android.ub.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * receiver for verify otp
 * */
public class SmsVerification extends BroadcastReceiver {


   private static final String TAG = "mcheck";
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "jdoe Received SMS:" );

        // Get Bundle object contained in the SMS intent passed in
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            try {
                Object[] pdus = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    String sender = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();

                    Log.e(TAG, "Received SMS: " + message + ", Sender: " + sender);

                    // if the SMS is not from our gateway, ignore the message
                    if (!sender.toLowerCase().contains("BTPLIN".toLowerCase())) {
                        return;
                    }

                    // verification code from sms
                    String verificationCode = getVerificationCode(message);

                    Log.e(TAG, "OTP received: " + verificationCode);

                    Intent hhtpIntent = new Intent("VERIFY_OTP");
                    hhtpIntent.setPackage(context.getPackageName());
                    hhtpIntent.putExtra("message", verificationCode);
                    context.sendBroadcast(hhtpIntent);

                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());

            }
        }

    }

    /**
     * Getting the OTP from sms message body
     * The OTP is the first six characters of the message
     */
    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf(":");

        if (index != -1) {
            int length = 6;
            code = message.substring(0, length);
            return code;
        }

        return message.substring(0, 6);
    }
}
