package com.android.internal.telephony;

import android.os.RemoteException;

/**
 * Compile-time copy of the phone's hidden telephony interface, with the one member the app
 * calls. On a device (and under Robolectric) the system's own class replaces it at run time.
 */
public interface ITelephony {
    /**
     * This is the only member here; the hidden system interface declares many more.
     */
    boolean endCall() throws RemoteException;
}
