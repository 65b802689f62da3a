/*
 * Shows the environment names from coder_helper_environments in a list and a token field, and
 * passes the tapped row's index, or the text confirmed with OK, to the callback held in the shared
 * ApiConfig. Each call gets a new AppApiSaveCallBack bound to this activity. The app reports its
 * version back through that object. If no callback is registered, the tap or entry is ignored.
 * Companion.start opens the page from any Context.
 */
package com.velnonex.coderhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnonex.coderhelper.callback.ApiCallBack;
import com.velnonex.coderhelper.callback.TokenCallBack;
import com.velnonex.coderhelper.e.AppApiSaveCallBack;
import com.velnonex.coderhelper.permission.ApiConfig;
import com.velnonex.coderhelper.view.OkEditText;

/**
 * The developer helper's page, opened from the floating button: pick the environment the app runs
 * against (the app's ApiCallBack maps the picked index), or enter a token (the app's TokenCallBack).
 */
public class FunctionActivity extends AppCompatActivity {
    /**
     * The only Companion instance, since its constructor is private; callers open the page with
     * FunctionActivity.companion.start(context).
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            Intent intent = new Intent(context, FunctionActivity.class);
            // A Context that is not an Activity, such as the application, has no task to start
            // into, so Android needs FLAG_ACTIVITY_NEW_TASK; an Activity starts the page in its
            // own task.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coder_helper_activity_function);
        ListView environments = findViewById(R.id.lv_environment);
        environments.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.coder_helper_environments)));
        environments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is read on each tap, not once in onCreate, so one registered after
                // the page opened is still used.
                ApiCallBack apiCallBack = ApiConfig.holder.getInstance().getApiCallBack();
                if (apiCallBack != null) {
                    // The position is the row's index in the string array, so the third row passes
                    // 2; the callback maps it to its own version.
                    apiCallBack.onEnvironmentPicked(position, new AppApiSaveCallBack(FunctionActivity.this));
                }
            }
        });
        OkEditText tokenEdit = findViewById(R.id.et_token);
        tokenEdit.setOnClickOkListener(new OkEditText.OnOkClickListener() {
            @Override
            public void onOk(String content) {
                TokenCallBack tokenCallBack = ApiConfig.holder.getInstance().getTokenCallBack();
                // An empty entry never reaches the callback.
                if (tokenCallBack != null && !content.isEmpty()) {
                    tokenCallBack.onTokenEntered(content, new AppApiSaveCallBack(FunctionActivity.this));
                }
            }
        });
    }
}
