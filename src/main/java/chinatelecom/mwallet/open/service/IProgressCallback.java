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
		static final int TRANSACTION_progress = 1;
		static final int TRANSACTION_notify = 2;

		public Stub() {
			this.attachInterface(this, "chinatelecom.mwallet.open.service.IProgressCallback");
		}

		public static IProgressCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface("chinatelecom.mwallet.open.service.IProgressCallback");
				return (IProgressCallback) (iin != null
						&& iin instanceof IProgressCallback ? (IProgressCallback) iin
						: new IProgressCallback.Stub.Proxy(obj));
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
			case 1: {
				data.enforceInterface("chinatelecom.mwallet.open.service.IProgressCallback");
				_arg0 = data.readString();
				String _arg1 = data.readString();
				int _arg2 = data.readInt();
				this.progress(_arg0, _arg1, _arg2);
				reply.writeNoException();
				break;
			}
			case 2: {
				data.enforceInterface("chinatelecom.mwallet.open.service.IProgressCallback");
				_arg0 = data.readString();
				String _arg1 = data.readString();
				this.notify(_arg0, _arg1);
				reply.writeNoException();
				break;
			}
			case 1598968902: {
				reply.writeString("chinatelecom.mwallet.open.service.IProgressCallback");
				break;
			}
			default: {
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
				return "chinatelecom.mwallet.open.service.IProgressCallback";
			}

			public void progress(String oprAid, String des, int progress)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken("chinatelecom.mwallet.open.service.IProgressCallback");
					_data.writeString(oprAid);
					_data.writeString(des);
					_data.writeInt(progress);
					this.mRemote.transact(1, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			public void notify(String resCode, String resDes)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken("chinatelecom.mwallet.open.service.IProgressCallback");
					_data.writeString(resCode);
					_data.writeString(resDes);
					this.mRemote.transact(2, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}
		}
	}
}
