/*
 * Binder interface for passing a Bundle to a service under the descriptor
 * com.mcs.aidl.IMcsSdkService. Stub.asInterface turns an IBinder into an McsSdkService. It returns
 * a local implementation directly when the binder lives in this process, and otherwise wraps it in
 * Proxy2, which marshals sendBundle into a Binder transaction. A static default implementation,
 * read through getDefaultImpl, takes the call when the transaction reports it was not handled.
 */
package com.telbevik.pop_mobile;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void sendBundle(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements McsSdkService {

        public static McsSdkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
                // queryLocalInterface yields a non-null object only for an in-process binder
                // registered under this descriptor, so remote binders get a Proxy2.
                return iin != null && iin instanceof McsSdkService ? (McsSdkService)iin : new Proxy2(obj);
            }
        }
                        public static class Proxy2 implements McsSdkService {
                            public IBinder remote;
                            public static McsSdkService sDefaultImpl;

                            public Proxy2(IBinder remote) {
                                this.remote = remote;
                            }

                            @Override
                            public IBinder asBinder() {
                                return this.remote;
                            }

                            @Override
                            public void sendBundle(Bundle data) throws RemoteException {
                                Parcel _data = Parcel.obtain();
                                Parcel _reply = Parcel.obtain();

                                try {
                                    _data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                                    // Writes 1 followed by the bundle, or 0 alone for null, so the
                                    // receiver can tell the two apart before reading.
                                    if (data != null) {
                                        _data.writeInt(1);
                                        data.writeToParcel(_data, 0);
                                    } else {
                                        _data.writeInt(0);
                                    }

                                    // Code 1 selects sendBundle; flags 0 make the call wait for
                                    // the reply.
                                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                                    if (!_status && McsSdkService.Stub.getDefaultImpl() != null) {
                                        McsSdkService.Stub.getDefaultImpl().sendBundle(data);
                                        return;
                                    }

                                    // Rethrows any exception the remote side wrote into the reply.
                                    _reply.readException();
                                } finally {
                                    _reply.recycle();
                                    _data.recycle();
                                }

                            }
                        }

                        public static McsSdkService getDefaultImpl() {
                            return McsSdkService.Stub.Proxy2.sDefaultImpl;
                        }
    }
}
