package app.callbacks;

import com.obnotec.smart.activities.ChangePasswordActivity;

import app.listeners.HelperFunctionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable for various multi-purpose tasks like showing errors or resuming the OpenVPN core.
 */
public final class ConnectTaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    // kind 0: ChangePasswordActivity -> show the connection error
    // kind 1: OpenVPN core -> call h() when its state callback's c() returns true
    public ConnectTaskRunnable(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The loading view is removed first so it does not stay over the error.
                HelperFunctionsKt.removeLoadingView(activity);
                androidx.lifecycle.e0.f(activity, "Unable to connect to the server", "OK", null);
                return;
            }
            default:
            {
                // Kind 1 needs target to be a de.blinkt.openvpn.core.e_2, and its n field must be
                // an a_2, or a cast fails.
                de.blinkt.openvpn.core.e_2 core = (de.blinkt.openvpn.core.e_2) target;
                de.blinkt.openvpn.core.d_2.a_2 status = core.n;

                // A null status counts as false, so h() is skipped instead of throwing.
                boolean hasConnected = status == null ? false : ((de.blinkt.openvpn.core.a_2) status).c();
                if (hasConnected) core.h();
            }
        }
    }
}
