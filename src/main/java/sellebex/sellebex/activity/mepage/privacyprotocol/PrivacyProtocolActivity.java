/*
 * Shows the user agreement and privacy policy screen; tapping tv_back closes it.
 */
package sellebex.sellebex.activity.mepage.privacyprotocol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import sellebex.sellebex.R;

/**
 * 《用户协议》和《隐私政策》
 */
public class PrivacyProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protocol);
        // finish returns to whichever activity started this one.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
