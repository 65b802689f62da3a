package com.velnonex.coderhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velnonex.coderhelper.e.b;
import com.velnonex.coderhelper.permission.ApiConfig;

/**
 * The developer tool's page: pick the server environment, or save a token. Both go to the callbacks
 * that the app set on ApiConfig, which report the version to keep.
 */
public class FunctionActivity extends Activity {

    public static final Companion r = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void a(Context context) {
            Intent intent = new Intent(context, FunctionActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static final String[] ENVIRONMENTS = {"dev", "test", "test2", "test3", "pre", "pro"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ENVIRONMENTS.length; i++) {
            final int environment = i;
            Button button = new Button(this);
            button.setText(ENVIRONMENTS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApiConfig.holder.getInstance().getApiCallBack() != null) {
                        ApiConfig.holder.getInstance().getApiCallBack().a(environment, new b());
                    }
                    finish();
                }
            });
            root.addView(button);
        }
        final EditText token = new EditText(this);
        token.setHint("token");
        root.addView(token);
        Button save = new Button(this);
        save.setText("save token");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApiConfig.holder.getInstance().getTokenCallBack() != null) {
                    ApiConfig.holder.getInstance().getTokenCallBack().a(token.getText().toString(), new b());
                }
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }
}
