package app.callbacks;

import app.model.AppInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Comparator used to sort AppInfo objects by their application names in a case-insensitive manner.
 */
public final class AppNameComparator implements Comparator<AppInfo>
{
    @Override
    public final int compare(AppInfo a, AppInfo b)
    {
        String aName = a.name;
        String bName = b.name;
        Intrinsics.checkNotNullParameter(aName, "<this>");
        Intrinsics.checkNotNullParameter(bName, "other");
        // Case is ignored, so "Mail" sorts before "maps". A null name throws NullPointerException.
        return aName.compareToIgnoreCase(bName);
    }
}
