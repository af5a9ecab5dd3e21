/*
 * Handles two clicks by kind. Kind 0 marks every listed installed app as disabled in an
 * AppListAdapter, stores that set in the APPDATA preferences and redraws the list. Other kinds
 * open the change-password screen from the given Activity. AppListSetupRunnable attaches the kind
 * 0 form to the uncheck-all image.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;

import com.obnotec.smart.activities.ChangePasswordActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.list.AppListAdapter;

/**
 * Click listener for PerAppActivity actions.
 * Handles unchecking all apps and opening the change password screen.
 */
public final class SaveDisabledAppsListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    // kind 0: AppListAdapter -> uncheck all apps in RecyclerView
    // kind 1: open the change password screen
    public SaveDisabledAppsListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind)
        {
            case 0:
            {
                AppListAdapter adapter = (AppListAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "$mRecyclerViewAdapter");
                // The full package set is rebuilt with the same filters as InstalledAppsLoader, so
                // after an uncheck-all every app the list shows is in the disabled list.
                ArrayList<String> list = new ArrayList<>();
                List<PackageInfo> lPackages = adapter.context.getPackageManager().getInstalledPackages(0);
                Intrinsics.checkNotNullExpressionValue(lPackages, "mContext.packageManager.getInstalledPackages(0)");

                for (int i = 0; i < lPackages.size(); i++)
                {
                    PackageInfo p = lPackages.get(i);
                    if (p.versionName == null || Intrinsics.areEqual(p.packageName, adapter.context.getPackageName())) continue;
                    list.add(p.packageName);
                }

                // The adapter's field is replaced before saving, so the redraw below reads the
                // same set that gets stored.
                adapter.disabledPackages = list;

                // Store the package names as a comma-terminated list
                Context context = adapter.context;
                Intrinsics.checkNotNullParameter(context, "mContext");
                // Every name is followed by a comma: packages a.b and c.d give "a.b,c.d," and an
                // empty list gives an empty string.
                StringBuilder builder = new StringBuilder();
                for (String packageName : list)
                {
                    builder.append(packageName);
                    builder.append(",");
                }
                String disabledApps = builder.toString();
                SharedPreferences.Editor editor = context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit();
                editor.putString("DISABLED_APPS", disabledApps);
                // apply writes to disk asynchronously, but the in-memory preferences hold the new
                // value at once.
                editor.apply();

                // All rows rebind against the new disabled list.
                adapter.notifyDataSetChanged();
                return;
            }
            default:
            {
                // Any kind other than 0 treats target as an Activity, so a non-Activity target
                // throws ClassCastException here.
                Activity context = (Activity) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                context.startActivity(new Intent(context, ChangePasswordActivity.class));
            }
        }
    }
}
