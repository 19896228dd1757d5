/*
 * Defines a Binder callback for upload outcomes in which the RecordResult argument acts as an
 * out-parameter filled by the receiving side. Proxy sends a synchronous transaction carrying only
 * the interface token, plus the status int for onUploadResult. It then copies the RecordResult the
 * remote writes back into the caller's object. Stub.onTransact creates a fresh RecordResult, runs
 * the local callback on it, then writes a no-exception marker, a presence flag of 1 and the
 * result. asInterface picks the local object or a Proxy, and a static fallback that can be set
 * only once is shared by all Proxy instances.
 */
package xf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.didi.sdk.audiorecorder.model.RecordResult;

public interface IUploadListener extends IInterface {
    void onUploadComplete(RecordResult recordResult) throws RemoteException;

    void onUploadResult(RecordResult recordResult, int status) throws RemoteException;

    public static abstract class Stub extends Binder implements IUploadListener {
        /**
         * Written first in every request and checked by enforceInterface in onTransact.
         */
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IUploadListener";
        public static final int TRANSACTION_onUploadComplete = 1;
        public static final int TRANSACTION_onUploadResult = 2;

        public static class Proxy implements IUploadListener {
            /**
             * Static fallback used by both Proxy methods when transact returns false; it is set
             * only through Stub.setDefaultImpl.
             */
            public static IUploadListener sDefaultImpl;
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
            public void onUploadComplete(RecordResult recordResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The caller's recordResult is not written into the request; only the remote's
                    // result comes back.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUploadComplete(recordResult);
                    } else {
                        // Rethrows on this side any exception the remote recorded, before the
                        // payload is read.
                        reply.readException();
                        // Stub always writes 1 here, so recordResult must be non-null for the copy
                        // to succeed.
                        if (reply.readInt() != 0) {
                            recordResult.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUploadResult(RecordResult recordResult, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the status travels to the remote, and it must follow the token to match
                    // the readInt in onTransact.
                    data.writeInt(status);
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUploadResult(recordResult, status);
                    } else {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            recordResult.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IUploadListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IUploadListener iUploadListener) {
            // Accepts only the first non-null listener and returns false otherwise, so an
            // installed fallback cannot be replaced.
            if (Proxy.sDefaultImpl != null || iUploadListener == null) {
                return false;
            }
            Proxy.sDefaultImpl = iUploadListener;
            return true;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUploadListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so calls are marshalled
            // through Proxy.
            if (localInterface == null || !(localInterface instanceof IUploadListener)) {
                return new Proxy(binder);
            }
            return (IUploadListener) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // The local implementation fills this object, which is then serialized into the
                // reply for Proxy to copy back.
                RecordResult recordResult = new RecordResult();
                onUploadResult(recordResult, data.readInt());
                // Reply layout is the no-exception marker, then the presence flag, then the
                // RecordResult fields, matching the reads in Proxy.
                reply.writeNoException();
                reply.writeInt(1);
                recordResult.writeToParcel(reply, 1);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            RecordResult recordResult = new RecordResult();
            onUploadComplete(recordResult);
            reply.writeNoException();
            reply.writeInt(1);
            recordResult.writeToParcel(reply, 1);
            return true;
        }
    }

    /**
     * No-op implementation that leaves any RecordResult untouched.
     */
    class DefaultImpl implements IUploadListener {
        @Override
        public void onUploadResult(RecordResult recordResult, int status) throws RemoteException {
        }

        @Override
        public void onUploadComplete(RecordResult recordResult) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
