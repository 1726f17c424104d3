/*
 * Client-side Binder proxy base: obtainRequestParcel starts a request stamped with the interface
 * token, a subclass writes its arguments, and transactAndRead sends it synchronously (flags 0),
 * returning the reply once readException has rethrown any error the remote side wrote.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

	private final IBinder remote;
	private final String ifaceDescriptor;

	protected RemoteProxy(IBinder remote, String ifaceDescriptor) {
		this.remote = remote;
		this.ifaceDescriptor = ifaceDescriptor;
	}

	/**
	 * The request parcel is recycled on every path, so callers must not touch it afterwards; on
	 * success the caller owns the returned reply and must recycle it, while on a throw it is
	 * recycled here.
	 */
	protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RuntimeException | RemoteException ex) {
			reply.recycle();
			throw ex;
		} finally {
			data.recycle();
		}
		return reply;
	}

	protected final Parcel obtainRequestParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(ifaceDescriptor);
		return data;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}
}
