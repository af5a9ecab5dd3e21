/*
 * Finishes the per-app screen on the UI thread once a loaded list of installed apps is ready. It
 * removes the loading view and wraps the list in an AppListAdapter bound to the RecyclerView. It
 * then wires the check-all and uncheck-all images to that same adapter. InstalledAppsLoader builds
 * this runnable and posts it with runOnUiThread.
 */
package app.callbacks;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.HelperFunctionsKt;
import app.model.AppInfo;

import com.obnotec.smart.activities.PerAppActivity;
import com.matinvpn.client.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.list.AppListAdapter;

/**
 * Executed to set up the application list on the UI thread.
 */
public final class AppListSetupRunnable implements Runnable
{
    /**
     * Host screen, used for the loading view, as the adapter's context and to find the two header
     * images.
     */
    public final PerAppActivity activity;
    public final List<AppInfo> installedPackages;
    public final RecyclerView recyclerView;

    @Override
    public final void run()
    {
        PerAppActivity activity = this.activity;
        List<AppInfo> installedPackages = this.installedPackages;
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(installedPackages, "$mInstalledPackages");
        HelperFunctionsKt.removeLoadingView(activity);
        // The list goes straight into the adapter because InstalledAppsLoader has already sorted
        // it by name, so no ordering happens here.
        AppListAdapter adapter = new AppListAdapter(activity, installedPackages);
        // Check-all (ConfigClickListener kind 1) and uncheck-all (SaveDisabledAppsListener
        // kind 0) get their listeners only after this adapter exists, since both act on this
        // adapter instance.
        recyclerView.setAdapter(adapter);
        ((ImageView) activity.findViewById(R.id.imgCheckAll)).setOnClickListener(new ConfigClickListener(1, adapter));
        ((ImageView) activity.findViewById(R.id.imgUncheckAll)).setOnClickListener(new SaveDisabledAppsListener(0, adapter));
    }

    public AppListSetupRunnable(PerAppActivity activity, ArrayList<AppInfo> installedPackages, RecyclerView recyclerView)
    {
        this.activity = activity;
        this.installedPackages = installedPackages;
        this.recyclerView = recyclerView;
    }
}
