package it.evsaria.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import it.evsaria.android.R;
import it.evsaria.android.events.LoginResponseEvent;
import it.evsaria.android.utils.WebLoginManager;

/**
 * Email and password login (WebLoginManager hands them to LoginService). The screen closes with RESULT_OK once
 * LoginService reports a successful login; "arg_login_upon_request" tells it was opened because an action needs a
 * logged-in user.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v ->
                new WebLoginManager(this, email.getText().toString(), password.getText().toString(), null).trylogin());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponse(LoginResponseEvent event) {
        if (event.isSuccessful()) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
