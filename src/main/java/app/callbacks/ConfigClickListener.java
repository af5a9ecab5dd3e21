/*
 * Click handler whose target object's class depends on the type: a LoginActivity for type 0, an
 * AppListAdapter for any other value. The adapter branch empties the adapter's disabled-package
 * list in memory, writes that list as comma-joined text under DISABLED_APPS in the private APPDATA
 * preferences, and then redraws the list.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obnotec.smart.activities.LoginActivity;
import com.obnotec.smart.activities.PerAppActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.listeners.HelperFunctionsKt;

import ui.list.AppListAdapter;

public final class ConfigClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ConfigClickListener(int i2, Object obj) {
        this.type = i2;
        this.target = obj;
    }

    @Override public final void onClick(View view) {
        // 0: open the forgotten-account link, otherwise clear the disabled apps list
        switch (this.type) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                HelperFunctionsKt.openConfigLink(loginActivity, "ForgetAccountUrl");
                return;
            default:
                AppListAdapter appListAdapter = (AppListAdapter) this.target;
                appListAdapter.disabledPackages.clear();
                Context context = appListAdapter.context;
                ArrayList<String> arrayList = appListAdapter.disabledPackages;
                // Joins entries with a trailing comma each, so [a, b] would give "a,b,". The list
                // was just cleared, so the loop runs zero times and an empty string is stored.
                StringBuilder sb = new StringBuilder();
                Iterator<String> it = arrayList.iterator();
                while (it.hasNext()) {
                    sb.append(it.next());
                    sb.append(",");
                }
                String sb2 = sb.toString();
                // apply() queues the write to disk asynchronously, and notifyDataSetChanged then
                // redraws the rows so none still shows as disabled.
                SharedPreferences sharedPreferences = context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("DISABLED_APPS", sb2);
                edit.apply();
                appListAdapter.notifyDataSetChanged();
                return;
        }
    }
}
