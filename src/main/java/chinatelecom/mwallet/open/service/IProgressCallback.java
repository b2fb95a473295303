/*
 * Defines a binder callback with two calls, progress and notify, that can cross process
 * boundaries. Stub is the receiving side: onTransact checks the interface token, reads the
 * arguments in the order Proxy wrote them, and calls the implementation. Proxy is the calling
 * side, packing arguments into a Parcel and sending them under a transaction code. asInterface
 * returns the local object when the binder lives in the same process and otherwise wraps it in a
 * Proxy.
 */
package chinatelecom.mwallet.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProgressCallback extends IInterface {
	public void progress(String oprAid, String des, int progress)
			throws RemoteException;

	public void notify(String resCode, String resDes) throws RemoteException;

	public abstract static class Stub extends Binder implements
			IProgressCallback {
		private static final String DESCRIPTOR = "chinatelecom.mwallet.open.service.IProgressCallback";
		/**
		 * Both sides must agree on these codes: Proxy sends 1 for progress and 2 for notify, and
		 * onTransact dispatches on the same values.
		 */
		static final int TRANSACTION_progress = 1;
		static final int TRANSACTION_notify = 2;

		public Stub() {
			// Registering under DESCRIPTOR lets queryLocalInterface find this object from its
			// binder.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IProgressCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
				return iin != null
						&& iin instanceof IProgressCallback ? (IProgressCallback) iin
						: new IProgressCallback.Stub.Proxy(obj);
			}
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean result = true;
			String _arg0;
			switch (code) {
			case TRANSACTION_progress: {
				// Throws SecurityException if the token written by writeInterfaceToken does not
				// match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				_arg0 = data.readString();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				this.progress(_arg0, _arg1, _arg2);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_notify: {
				data.enforceInterface(DESCRIPTOR);
				_arg0 = data.readString();
				String _arg1 = data.readString();
				this.notify(_arg0, _arg1);
				reply.writeNoException();
				break;
			}
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				break;
			}
			default: {
				// Unknown codes fall through to Binder's default handling.
				result = super.onTransact(code, data, reply, flags);
			}
			}

			return result;
		}

		private static class Proxy implements IProgressCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void progress(String oprAid, String des, int progress)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(oprAid);
					_data.writeString(des);
					_data.writeInt(progress);
					// Flags 0 make the call block until the remote returns, and readException then
					// rethrows any exception the remote side reported.
					this.mRemote.transact(TRANSACTION_progress, _data, _reply, 0);
					_reply.readException();
				} finally {
					// The finally block returns both parcels to the pool even when transact
					// throws.
					_reply.recycle();
					_data.recycle();
				}

			}

			public void notify(String resCode, String resDes)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(resCode);
					_data.writeString(resDes);
					this.mRemote.transact(TRANSACTION_notify, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}
		}
	}
}
