/*
 * Gathers unrelated static helpers. They cover styleable attribute id arrays, a reflective field
 * setter that ignores access errors, package-fragment lookups, wrappers for creating and
 * intercepting coroutines, a dialog custom-view getter, a property signature resolver, and a
 * combined check of a runtime permission and its app op. The package-fragment helpers depend on
 * each other: isPackageEmpty can fall back to getPackageFragments, which fills a new list through
 * collectPackageFragments. Most helpers check their parameters for null before doing any work, and
 * the permission helper returns small integer codes instead of throwing.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.view.View;

import app.dialog.AppDialog;

import com.matinvpn.client.R;

import d6.s_2;

import f6.m;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import m5.h0_2;
import m5.j0_2;

/**
 * Attribute id arrays and small static helpers. The helpers that take a name argument reject it
 * through Intrinsics before doing any work.
 */
public class AppUtils {

    /**
     * Framework attributes come first, followed by the app's own attributes of the same names. A
     * TypedArray obtained with an array like this one is indexed by position in the array, so
     * reordering entries changes which value each index reads.
     */
    public static final int[] COLOR_ALPHA_LSTAR_ATTRS = {
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
            R.attr.alpha, R.attr.lStar};

    public static final int[] FONT_PROVIDER_ATTRS = {
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily
    };

    public static final int[] FONT_ATTRS = {
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font,
            R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
    };

    public static final int[] GRADIENT_ATTRS = {
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
            android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX,
            android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
    };

    public static final int[] GRADIENT_COLOR_ITEM_ATTRS = {
            android.R.attr.color, android.R.attr.offset
    };

    /**
     * Always throws a NullPointerException, and never reads its arguments.
     */
    public void setRangeListener(float start, float end, Object listener) {
        throw null;
    }

    /**
     * Assigns value to the field on target; the target is null for a static field, as reflection
     * requires. An IllegalAccessException is swallowed, so an inaccessible field stays unchanged
     * and the caller gets no signal. Other reflection errors, such as IllegalArgumentException for
     * a target of the wrong type, still propagate.
     */
    public static final void setFieldQuietly(Field field, Object target, Object value) {
        Intrinsics.checkParameterIsNotNull(field, "receiver$0");
        try {
            field.set(target, value);
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * A j0_2 provider answers emptiness itself through b. Any other provider has its full fragment
     * list built and then tested, which costs a list allocation.
     */
    public static final boolean isPackageEmpty(h0_2 provider, k6.c_2 fqName) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        if (provider instanceof j0_2) {
            return ((j0_2) provider).b(fqName);
        }
        return getPackageFragments(provider, fqName).isEmpty();
    }

    /**
     * Appends to the caller's list instead of returning a new one, so repeated calls with the same
     * list accumulate fragments, including duplicates.
     */
    public static final void collectPackageFragments(h0_2 provider, k6.c_2 fqName, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        if (provider instanceof j0_2) {
            ((j0_2) provider).c(fqName, arrayList);
        } else {
            arrayList.addAll(provider.a(fqName));
        }
    }

    /**
     * Uses a fresh list, so the result holds only the fragments from this call.
     */
    public static final ArrayList getPackageFragments(h0_2 provider, k6.c_2 fqName) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        ArrayList arrayList = new ArrayList();
        collectPackageFragments(provider, fqName, arrayList);
        return arrayList;
    }

    // Appends the short class name and identity hash, e.g. "Foo{1a2b3c".
    public static void appendSimpleClassAndHash(Object instance, StringBuilder sb) {
        String name;
        if (instance == null) {
            sb.append("null");
            return;
        }
        String simpleName = instance.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the name is taken from the binary class
        // name instead.
        if (simpleName.length() > 0) {
            name = simpleName;
        } else {
            String className = instance.getClass().getName();
            // 46 is '.'. For example, "com.example.Outer$1" gives "Outer$1". A name with no dot,
            // or with its only dot at index 0, is used whole.
            int lastIndexOf = className.lastIndexOf(46);
            if (lastIndexOf > 0) {
                name = className.substring(lastIndexOf + 1);
            } else {
                name = className;
            }
        }
        sb.append(name);
        sb.append('{');
        // Uses the identity hash rather than hashCode, so a class that overrides hashCode still
        // gets distinct text for distinct instances.
        sb.append(Integer.toHexString(System.identityHashCode(instance)));
    }

    /**
     * Only block and completion are null-checked, and receiver may be null. The returned
     * continuation is neither started nor intercepted; resuming it runs block with receiver and
     * then resumes completion.
     */
    public static final Continuation createCoroutine(Object receiver, Continuation completion, Function2 block) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A compiled suspend lambda builds its own continuation. Otherwise it is wrapped, and the
        // wrapper keeps the context only when that context is not EmptyCoroutineContext.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Turns a missing custom view into an IllegalStateException, so callers never receive null.
     */
    public static final View getCustomView2(AppDialog dialog) {
        View customView = dialog.getCustomView();
        if (customView != null) {
            return customView;
        }
        throw new IllegalStateException("You have not setup this dialog as a customView dialog.".toString());
    }

    /**
     * Returns null when proto has no property signature extension. With useField set, it resolves
     * a field signature through j6.h_2.b, passing fieldOption, and returns null if that resolution
     * fails. Otherwise it builds a signature from the synthetic method's resolved name and
     * descriptor only when useSyntheticMethod is set and bit value 2 of signature.e is set; for
     * example, name "f" and desc "()V" give "f()V".
     */
    public static final s_2 loadSyntheticMethod(m proto, h6.c_2 nameResolver, h6.e_2 typeTable, boolean useField, boolean useSyntheticMethod, boolean fieldOption) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        l6.h_2.e_2<m, i6.a_2.c_2> propertySignature = i6.a_2.d;
        // Throws if the static extension descriptor is null, before proto is read.
        Intrinsics.checkNotNullExpressionValue(propertySignature, "propertySignature");
        i6.a_2.c_2 signature = (i6.a_2.c_2) j1.f_2.s(proto, propertySignature);
        if (signature == null) {
            return null;
        }
        // useField takes priority, so useSyntheticMethod and the bit test are ignored whenever it
        // is set.
        if (useField) {
            j6.d_2.a_2 fieldSignature = j6.h_2.b(proto, nameResolver, typeTable, fieldOption);
            if (fieldSignature == null) {
                return null;
            }
            return s_2.a_2.a(fieldSignature);
        } else if (!useSyntheticMethod || (signature.e & 2) != 2) {
            return null;
        } else {
            i6.a_2.b_2 syntheticMethod = signature.g;
            Intrinsics.checkNotNullExpressionValue(syntheticMethod, "signature.syntheticMethod");
            String name = nameResolver.getString(syntheticMethod.f);
            String desc = nameResolver.getString(syntheticMethod.g);
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(desc, "desc");
            return new s_2(name + desc);
        }
    }

    // Bits 8, 16 and 32 of the mask select the default value for the last three arguments.
    public static s_2 loadSyntheticMethodDefaults(m proto, h6.c_2 nameResolver, h6.e_2 typeTable, boolean useField, boolean useSyntheticMethod, int mask) {
        // For example, mask 24 (8 | 16) forces both useField and useSyntheticMethod to false, so
        // the result is null whatever the other arguments are. Mask 32 passes fieldOption as true,
        // and without bit 32 it is false.
        return loadSyntheticMethod(proto, nameResolver, typeTable, (mask & 8) != 0 ? false : useField, (mask & 16) != 0 ? false : useSyntheticMethod, (mask & 32) != 0);
    }

    /**
     * Throws an IllegalArgumentException with no message when expression is false, and otherwise
     * does nothing.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Rejects a null continuation before delegating.
     */
    public static final Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        // Falls back to the continuation itself when it is not a compiled suspend lambda or when
        // its context has no interceptor.
        return IntrinsicsKt.intercepted(continuation);
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    public static int checkPermissionAndOp(Context context, String permission) {
        // Both the permission check and the op check use this process's own pid and uid.
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        // -1 is PackageManager.PERMISSION_DENIED. Any other result goes on to the app-op check.
        if (checkPermission != -1) {
            String op = AppOpsManager.permissionToOp(permission);
            // A permission that has no app op counts as granted once the permission itself passes.
            if (op != null) {
                // Without a package name, the first package registered for this uid is used. A uid
                // with no packages counts as a denied permission (-1).
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return -1;
                    }
                    packageName = packagesForUid[0];
                }
                boolean isSelf = true;
                // isSelf holds only when packageName, which may come from the uid's package list,
                // equals the context's own package name.
                if (android.os.Process.myUid() != myUid || !Objects.equals(context.getPackageName(), packageName)) {
                    isSelf = false;
                }
                if (isSelf) {
                    // On API 29 and above, the op is checked for the calling uid; if that returns
                    // 0 (MODE_ALLOWED), it is checked again for this uid under the context's op
                    // package name. checkOpNoThrow reads the mode without recording an access.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                        int mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                        if (mode == 0) {
                            mode = appOpsManager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                        }
                        checkPermission = mode;
                    } else {
                        // Below API 29, noteProxyOpNoThrow both checks the op and records a
                        // proxied access for packageName.
                        checkPermission = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                    }
                } else {
                    checkPermission = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }
                // Any mode other than 0, such as ignored or errored, maps to -2.
                if (checkPermission != 0) {
                    return -2;
                }
            }
            return 0;
        }
        return -1;
    }
}
