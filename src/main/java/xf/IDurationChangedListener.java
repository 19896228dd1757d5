/*
 * Defines a Binder callback that carries one integer duration across processes. Stub.asInterface
 * returns the in-process object when one is registered under DESCRIPTOR, and otherwise wraps the
 * binder in Proxy. Proxy sends a one-way transaction holding the interface token and the int. On
 * the receiving side, Stub.onTransact checks the token, reads the int and calls its own
 * onDurationChanged. A static fallback, settable once, is shared by every Proxy.
 */
package xf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 时长更新回调
 */
public interface IDurationChangedListener extends IInterface {
    void onDurationChanged(int duration) throws RemoteException;

    public static abstract class Stub extends Binder implements IDurationChangedListener {
        /**
         * Written by Proxy and checked by enforceInterface in onTransact; both sides must use this
         * same string or the call is rejected.
         */
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IDurationChangedListener";
        public static final int TRANSACTION_onDurationChanged = 1;

        public static class Proxy implements IDurationChangedListener {
            /**
             * Static, so one fallback serves every Proxy instance; it is written only through
             * Stub.setDefaultImpl.
             */
            public static IDurationChangedListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onDurationChanged(int duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(duration);
                    // one-way call; falls back to the default implementation when the remote side does not handle it
                    if (this.mRemote.transact(1, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    } else {
                        Stub.getDefaultImpl().onDurationChanged(duration);
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        public static IDurationChangedListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts only the first non-null listener: it returns false when a fallback is already
         * installed or the argument is null, so later calls cannot replace it.
         */
        public static boolean setDefaultImpl(IDurationChangedListener iDurationChangedListener) {
            if (Proxy.sDefaultImpl != null || iDurationChangedListener == null) {
                return false;
            }
            Proxy.sDefaultImpl = iDurationChangedListener;
            return true;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
            // it in the same process and skips parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDurationChangedListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IDurationChangedListener)) {
                return new Proxy(binder);
            }
            return (IDurationChangedListener) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than 1 and the descriptor query go to Binder's default handling; the
            // descriptor query is answered with DESCRIPTOR.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Reads must follow Proxy's write order: token first, then the duration int.
            data.enforceInterface(DESCRIPTOR);
            onDurationChanged(data.readInt());
            return true;
        }
    }

    class DefaultImpl implements IDurationChangedListener {
        @Override
        public void onDurationChanged(int duration) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
