/*
 * Gathers every installed package and keeps those that have a version name and are not this app
 * itself. It turns each kept package into an AppInfo with its label and icon, then sorts the
 * result by name ignoring case. Finally it hands the list to the UI thread through runOnUiThread
 * and AppListSetupRunnable.
 */
package app.callbacks;

import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.obnotec.smart.activities.PerAppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Executed to load installed apps in the background.
 */
public final class InstalledAppsLoader implements Runnable
{
    public final PerAppActivity activity;
    public final RecyclerView recyclerView;

    @Override
    public final void run()
    {
        PerAppActivity activity = this.activity;
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ArrayList<AppInfo> mInstalledPackages = new ArrayList<>();

        // Flags 0 asks for basic package info only; label and icon are loaded per package inside
        // the loop.
        List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
        Intrinsics.checkNotNullExpressionValue(installedPackages, "context.packageManager.getInstalledPackages(0)");
        Iterator<PackageInfo> it = installedPackages.iterator();
        while (it.hasNext())
        {
            PackageInfo p = it.next();
            // The same two filters are used by SaveDisabledAppsListener's uncheck-all, so both
            // work from the same package set: packages without versionName and this app's own
            // package never appear.
            if (p.versionName == null || Intrinsics.areEqual(p.packageName, activity.getPackageName())) continue;
            String appName = p.applicationInfo.loadLabel(activity.getPackageManager()).toString();
            String packageName = p.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "p.packageName");
            String versionName = p.versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "p.versionName");
            mInstalledPackages.add(new AppInfo(appName, packageName, versionName, p.versionCode, p.applicationInfo.loadIcon(activity.getPackageManager())));
        }

        // Sorting happens before the handoff, so the UI-thread runnable only binds an already
        // ordered list.
        Collections.sort(mInstalledPackages, new AppNameComparator());
        activity.runOnUiThread(new AppListSetupRunnable(activity, mInstalledPackages, recyclerView));
    }

    public InstalledAppsLoader(PerAppActivity activity, RecyclerView recyclerView)
    {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }
}
