/*
 * Shows the content_new_login layout when the screen is created, with no further setup or input
 * handling.
 */
package chat.rocket.android.ub.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import chat.rocket.android.R;

public class NewLogin extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_new_login);
    }
}
