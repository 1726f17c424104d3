/*
 * Server-side Binder base: the constructor registers this object as the local interface for the
 * descriptor, and onTransact checks the caller's interface token before handing the call to
 * dispatchTransact, whose default returns false, leaving the code unhandled.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {

	protected RemoteStub(String ifaceDescriptor) {
		attachInterface(this, ifaceDescriptor);
	}

	protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
		return false;
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes above 0xFFFFFF, past the user transaction range, go to Binder's own handling first
		// and skip the token check; if Binder declines, they still reach dispatchTransact.
		if (code > 0xFFFFFF) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}
		return dispatchTransact(code, data, reply, flags);
	}
}
