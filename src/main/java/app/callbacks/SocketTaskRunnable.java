/*
 * Runs one of two deferred jobs by kind. Kind 0 shows a password-change failure with the
 * exception's message. Kind 1 serves one client of a VpnThread's local socket: it takes the file
 * descriptor the client passes and excludes it from the VPN through the thread's VpnService. owner
 * and payload change type with kind, so each pair must match the casts.
 */
package app.callbacks;

import android.net.LocalSocket;
import android.util.Log;

import app.dialog.Dialogs;

import com.obnotec.smart.activities.ChangePasswordActivity;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

import vpn.VpnThread;

/**
 * Runnable for various multi-purpose tasks like showing errors or protecting sockets.
 */
public final class SocketTaskRunnable implements Runnable
{
    public final int kind;
    public final Object owner;
    public final Object payload;

    // kind 0: ChangePasswordActivity -> show the change password error
    // kind 1: VpnThread -> protect the socket handed over by a client
    public SocketTaskRunnable(int kind, Object owner, Object payload)
    {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                ChangePasswordActivity activity = (ChangePasswordActivity) owner;
                Exception ex = (Exception) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(ex, "$ex");
                // The message follows a line break; a null exception message shows as the text
                // "null".
                Dialogs.showMessage(activity, "Unable to change your password at this moment\n" + ex.getMessage(), "OK", null);
                return;
            }
            case 1:
            {
                VpnThread protector = (VpnThread) owner;
                LocalSocket clientSocket = (LocalSocket) payload;
                protector.getClass();
                try
                {
                    InputStream in = clientSocket.getInputStream();
                    OutputStream out = clientSocket.getOutputStream();
                    // One byte is read first because ancillary descriptors arrive with received
                    // data and are only available after a read.
                    in.read();
                    FileDescriptor[] fds = clientSocket.getAncillaryFileDescriptors();

                    // If no descriptor arrived, no reply byte is written, but the streams and the
                    // socket are still closed.
                    if (fds != null && fds.length != 0)
                    {
                        // FileDescriptor has no public accessor for its integer, so the hidden
                        // getInt$ method is called by reflection; any failure lands in the catch
                        // below.
                        int fInt = ((Integer) FileDescriptor.class.getDeclaredMethod("getInt$").invoke(fds[0])).intValue();
                        boolean isSuccess = protector.vpnService.protect(fInt);
                        // The raw descriptor goes to jniclose after protect, whether or not
                        // protect succeeded.
                        net.android.tunneling.System.jniclose(fInt);

                        // Reply byte to the client: 0 when protect succeeded, 1 when it failed.
                        if (isSuccess) out.write(0);
                        else out.write(1);
                    }

                    in.close();
                    out.close();
                }
                catch (Exception e)
                {
                    Log.e(protector.tag, "Error when protect socket" + e.getMessage());
                }

                // The socket close sits in its own try so it also runs after an error above.
                try
                {
                    clientSocket.close();
                }
                catch (Exception e) {}
                return;
            }
        }
    }
}
