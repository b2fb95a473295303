/*
 * Declares the binder contract of the open NFC service: twenty-eight calls, each bound to a fixed
 * transaction code. Stub runs in the service process: onTransact checks the interface token, reads
 * the arguments in the order Proxy wrote them, calls the implementing method, then writes an empty
 * exception header followed by any result. Proxy runs in the client: it writes the token and the
 * arguments, blocks in transact, rethrows any remote exception through readException, and only
 * then reads the result. Both sides must agree on each code, argument order and type; otherwise
 * one side reads the wrong fields. Progress callbacks travel as binders and are rebuilt into
 * IProgressCallback objects on the receiving side.
 */
package chinatelecom.mwallet.open.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/** Binder interface of SeOprService, written in the same form as IProgressCallback. */
public interface INFCOpenAbility extends IInterface {
	/**
	 * The map is sent with writeMap and rebuilt as a HashMap, so every key and value must be a
	 * type Parcel can write; otherwise writeMap throws in the caller before anything is sent.
	 */
	public void setAPPlet(Map itemMap) throws RemoteException;

	public String userAuth(String operAuthCodes, String oprAppletAID, String operationIdentification) throws RemoteException;

	public boolean checkDevice() throws RemoteException;

	/**
	 * Strings, including null, pass through writeString and readString unchanged, so a null
	 * returned by the service reaches the client as null.
	 */
	public String init(String apIds, String packName) throws RemoteException;

	public void closeService() throws RemoteException;

	public String getAppletInfo(String appletAID) throws RemoteException;

	public String checkUpdate() throws RemoteException;

	/**
	 * The boolean results of checkDevice, updateAC, register and setAppletPPse cross the binder as
	 * an int: 1 for true, 0 for false.
	 */
	public boolean updateAC(String operAuthCode, String appletAID, String packageName) throws RemoteException;

	public void registerAndLogin() throws RemoteException;

	public String regist() throws RemoteException;

	/**
	 * Passing a callback hands the service a binder; calls the service later makes on it go back
	 * to the client's process.
	 */
	public void registCallback(IProgressCallback cb) throws RemoteException;

	public void unRegistCallback(IProgressCallback cb) throws RemoteException;

	/**
	 * Although this call returns nothing, Proxy transacts with flag 0 rather than one-way, so the
	 * client blocks until the service method returns.
	 */
	public void syncApplet(String appletAID) throws RemoteException;

	public void sendCardGPACMsg() throws RemoteException;

	public void supSecurityDomainOpr(String operType, String oprAppletAID) throws RemoteException;

	public void gpacUpdateOpr(String operAuthCodes, String appletAID) throws RemoteException;

	public void appletOpr(String operAuthCodes, String appletID) throws RemoteException;

	public String getUserTelNumberByIccid(String enumString, String packageName) throws RemoteException;

	public boolean register(String cityAID) throws RemoteException;

	public String doUserLogin() throws RemoteException;

	public boolean setAppletPPse(String aid) throws RemoteException;

	public String getPPSeid() throws RemoteException;

	public String getSeid() throws RemoteException;

	public String appletStore(String channelType, String keyword, String pageNumber) throws RemoteException;

	public String transmitApdu(String content) throws RemoteException;

	public void cityLinkssdOpr(String operType, String oprAppletAID, String ssdAID, String operAuthCodes) throws RemoteException;

	public void cityLinkgpacOpr(String operType, String oprAppletAID, String operAuthCodes) throws RemoteException;

	public String busReader(String aid) throws RemoteException;

	/**
	 * Base class that a service extends to implement the interface. It is both the Binder and the
	 * implementation, so the same object answers local calls directly and remote calls through
	 * onTransact.
	 */
	public abstract static class Stub extends Binder implements INFCOpenAbility {
		/**
		 * Written first in every request by Proxy and checked by enforceInterface on arrival. It
		 * is also the string returned for INTERFACE_TRANSACTION, so changing it breaks every
		 * client that still uses the old value.
		 */
		private static final String DESCRIPTOR = "chinatelecom.mwallet.open.service.INFCOpenAbility";
		/**
		 * Codes run 1 to 28 in declaration order; 1 equals IBinder.FIRST_CALL_TRANSACTION, which
		 * keeps every code clear of the reserved system codes. Reordering or renumbering these
		 * codes makes older clients call the wrong method.
		 */
		static final int TRANSACTION_setAPPlet = 1;
		static final int TRANSACTION_userAuth = 2;
		static final int TRANSACTION_checkDevice = 3;
		static final int TRANSACTION_init = 4;
		static final int TRANSACTION_closeService = 5;
		static final int TRANSACTION_getAppletInfo = 6;
		static final int TRANSACTION_checkUpdate = 7;
		static final int TRANSACTION_updateAC = 8;
		static final int TRANSACTION_registerAndLogin = 9;
		static final int TRANSACTION_regist = 10;
		static final int TRANSACTION_registCallback = 11;
		static final int TRANSACTION_unRegistCallback = 12;
		static final int TRANSACTION_syncApplet = 13;
		static final int TRANSACTION_sendCardGPACMsg = 14;
		static final int TRANSACTION_supSecurityDomainOpr = 15;
		static final int TRANSACTION_gpacUpdateOpr = 16;
		static final int TRANSACTION_appletOpr = 17;
		static final int TRANSACTION_getUserTelNumberByIccid = 18;
		static final int TRANSACTION_register = 19;
		static final int TRANSACTION_doUserLogin = 20;
		static final int TRANSACTION_setAppletPPse = 21;
		static final int TRANSACTION_getPPSeid = 22;
		static final int TRANSACTION_getSeid = 23;
		static final int TRANSACTION_appletStore = 24;
		static final int TRANSACTION_transmitApdu = 25;
		static final int TRANSACTION_cityLinkssdOpr = 26;
		static final int TRANSACTION_cityLinkgpacOpr = 27;
		static final int TRANSACTION_busReader = 28;

		/**
		 * attachInterface records this object under DESCRIPTOR, so queryLocalInterface in the same
		 * process can find it.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Turns a binder from a service connection into the interface. A null binder gives null. A
		 * binder from this process returns the Stub itself, with no Parcel work at all. Any other
		 * binder is wrapped in a new Proxy each time this is called.
		 */
		public static INFCOpenAbility asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof INFCOpenAbility) {
				return (INFCOpenAbility) iin;
			}
			return new INFCOpenAbility.Stub.Proxy(obj);
		}

		/**
		 * Returns this because the Stub is its own Binder; Proxy instead returns the remote binder
		 * it wraps.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches one incoming call by code and returns true once it has been handled. Unknown
		 * codes go to Binder.onTransact, which handles its own system codes and reports the rest
		 * as unhandled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case TRANSACTION_setAPPlet: {
				// enforceInterface consumes the token written by writeInterfaceToken and throws a
				// SecurityException if it does not match DESCRIPTOR, so no argument is read from a
				// foreign request.
				data.enforceInterface(DESCRIPTOR);
				// The Stub's own class loader is used to rebuild any app-defined Parcelable or
				// Serializable values stored in the map.
				Map _arg0 = data.readHashMap(getClass().getClassLoader());
				this.setAPPlet(_arg0);
				// The exception header must come before any result, because Proxy calls
				// readException before reading a return value.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_userAuth: {
				data.enforceInterface(DESCRIPTOR);
				// The three strings are read in the same order Proxy wrote them: auth codes,
				// applet AID, then the operation identification.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _result = this.userAuth(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_checkDevice: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.checkDevice();
				reply.writeNoException();
				// Encoded as 1 or 0; Proxy treats any nonzero value as true.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_init: {
				data.enforceInterface(DESCRIPTOR);
				// apIds comes first and packName second, matching Proxy.init.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _result = this.init(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_closeService: {
				data.enforceInterface(DESCRIPTOR);
				this.closeService();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getAppletInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _result = this.getAppletInfo(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_checkUpdate: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.checkUpdate();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_updateAC: {
				data.enforceInterface(DESCRIPTOR);
				// Read in the order operAuthCode, appletAID, packageName.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				boolean _result = this.updateAC(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_registerAndLogin: {
				data.enforceInterface(DESCRIPTOR);
				this.registerAndLogin();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_regist: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.regist();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_registCallback: {
				data.enforceInterface(DESCRIPTOR);
				// readStrongBinder returns the client's callback binder, and
				// IProgressCallback.Stub.asInterface wraps it for use by the service.
				IProgressCallback _arg0 = IProgressCallback.Stub.asInterface(data.readStrongBinder());
				this.registCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unRegistCallback: {
				data.enforceInterface(DESCRIPTOR);
				// Decoded the same way as registration, so the service receives the callback
				// binder it got earlier from the same client.
				IProgressCallback _arg0 = IProgressCallback.Stub.asInterface(data.readStrongBinder());
				this.unRegistCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_syncApplet: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.syncApplet(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendCardGPACMsg: {
				data.enforceInterface(DESCRIPTOR);
				this.sendCardGPACMsg();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_supSecurityDomainOpr: {
				data.enforceInterface(DESCRIPTOR);
				// operType is read first and the applet AID second.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.supSecurityDomainOpr(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_gpacUpdateOpr: {
				data.enforceInterface(DESCRIPTOR);
				// Auth codes first, then the applet AID, the same order as appletOpr below.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.gpacUpdateOpr(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_appletOpr: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.appletOpr(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getUserTelNumberByIccid: {
				data.enforceInterface(DESCRIPTOR);
				// enumString first, then packageName.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _result = this.getUserTelNumberByIccid(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_register: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.register(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_doUserLogin: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.doUserLogin();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setAppletPPse: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				boolean _result = this.setAppletPPse(_arg0);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getPPSeid: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getPPSeid();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getSeid: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getSeid();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_appletStore: {
				data.enforceInterface(DESCRIPTOR);
				// Read in the order channel type, keyword, page number; all three stay strings.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _result = this.appletStore(_arg0, _arg1, _arg2);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_transmitApdu: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _result = this.transmitApdu(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_cityLinkssdOpr: {
				data.enforceInterface(DESCRIPTOR);
				// Four strings in this order: operation type, applet AID, security domain AID,
				// auth codes. A client that swaps two of them is not detected here.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				String _arg3 = data.readString();
				this.cityLinkssdOpr(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_cityLinkgpacOpr: {
				data.enforceInterface(DESCRIPTOR);
				// Three strings: operation type, applet AID, auth codes. This matches
				// cityLinkssdOpr without its security domain argument.
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				String _arg2 = data.readString();
				this.cityLinkgpacOpr(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_busReader: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _result = this.busReader(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Answers the system's descriptor query. No enforceInterface call is made here,
			// because this request carries no token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			default: {
				// Binder.onTransact handles the remaining system codes and returns false for any
				// code it does not know.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static class Proxy implements INFCOpenAbility {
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

			public void setAPPlet(Map itemMap) throws RemoteException {
				// Parcels come from a shared pool; the finally block returns both, so neither may
				// be used after the method ends.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeMap(itemMap);
					this.mRemote.transact(TRANSACTION_setAPPlet, _data, _reply, 0);
					// readException rethrows an exception that the service wrote into the reply;
					// otherwise it consumes the empty header.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String userAuth(String operAuthCodes, String oprAppletAID, String operationIdentification) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				// If transact or readException throws, _result is never assigned, but the
				// exception leaves the method before the return is reached.
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operAuthCodes);
					_data.writeString(oprAppletAID);
					// These three writes must match the Stub's three reads one for one.
					_data.writeString(operationIdentification);
					this.mRemote.transact(TRANSACTION_userAuth, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean checkDevice() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_checkDevice, _data, _reply, 0);
					_reply.readException();
					// Reading the int after the exception header recovers the boolean the Stub
					// encoded as 1 or 0.
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String init(String apIds, String packName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(apIds);
					// The package name goes second, after apIds, as the Stub's init case expects.
					_data.writeString(packName);
					this.mRemote.transact(TRANSACTION_init, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void closeService() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Even a call with no arguments sends the interface token so the Stub's
					// enforceInterface check passes.
					this.mRemote.transact(TRANSACTION_closeService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getAppletInfo(String appletAID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appletAID);
					this.mRemote.transact(TRANSACTION_getAppletInfo, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String checkUpdate() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_checkUpdate, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean updateAC(String operAuthCode, String appletAID, String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operAuthCode);
					_data.writeString(appletAID);
					_data.writeString(packageName);
					this.mRemote.transact(TRANSACTION_updateAC, _data, _reply, 0);
					_reply.readException();
					// Any nonzero int counts as true, so only an encoded 0 gives false.
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void registerAndLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_registerAndLogin, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String regist() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_regist, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void registCallback(IProgressCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder instead of throwing here.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.mRemote.transact(TRANSACTION_registCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void unRegistCallback(IProgressCallback cb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The same binder that was passed at registration must be sent again so the
					// service can match the two.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.mRemote.transact(TRANSACTION_unRegistCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void syncApplet(String appletAID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(appletAID);
					this.mRemote.transact(TRANSACTION_syncApplet, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void sendCardGPACMsg() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the token is written; the reply holds nothing but the exception header.
					this.mRemote.transact(TRANSACTION_sendCardGPACMsg, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void supSecurityDomainOpr(String operType, String oprAppletAID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operType);
					// operType is written first and the applet AID second, as the Stub reads them.
					_data.writeString(oprAppletAID);
					this.mRemote.transact(TRANSACTION_supSecurityDomainOpr, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void gpacUpdateOpr(String operAuthCodes, String appletAID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operAuthCodes);
					_data.writeString(appletAID);
					this.mRemote.transact(TRANSACTION_gpacUpdateOpr, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void appletOpr(String operAuthCodes, String appletID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operAuthCodes);
					_data.writeString(appletID);
					// The two strings go out in the same order as in gpacUpdateOpr.
					this.mRemote.transact(TRANSACTION_appletOpr, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getUserTelNumberByIccid(String enumString, String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(enumString);
					_data.writeString(packageName);
					this.mRemote.transact(TRANSACTION_getUserTelNumberByIccid, _data, _reply, 0);
					_reply.readException();
					// A null returned by the service arrives here as null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean register(String cityAID) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(cityAID);
					this.mRemote.transact(TRANSACTION_register, _data, _reply, 0);
					_reply.readException();
					// The int written by the Stub is turned back into a boolean.
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String doUserLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_doUserLogin, _data, _reply, 0);
					_reply.readException();
					// The string result is read only after readException, matching the order in
					// which the Stub wrote its reply.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean setAppletPPse(String aid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(aid);
					this.mRemote.transact(TRANSACTION_setAppletPPse, _data, _reply, 0);
					_reply.readException();
					// A nonzero int gives true.
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String getPPSeid() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getPPSeid, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String getSeid() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getSeid, _data, _reply, 0);
					_reply.readException();
					// The service's string comes back unchanged, including null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String appletStore(String channelType, String keyword, String pageNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(channelType);
					_data.writeString(keyword);
					// The page number is sent as text, so the caller formats it.
					_data.writeString(pageNumber);
					this.mRemote.transact(TRANSACTION_appletStore, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String transmitApdu(String content) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The command text is passed through exactly as given; this Proxy does not
					// check its format.
					_data.writeString(content);
					this.mRemote.transact(TRANSACTION_transmitApdu, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public void cityLinkssdOpr(String operType, String oprAppletAID, String ssdAID, String operAuthCodes) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operType);
					_data.writeString(oprAppletAID);
					_data.writeString(ssdAID);
					// The auth codes are written last, the fourth string the Stub reads.
					_data.writeString(operAuthCodes);
					this.mRemote.transact(TRANSACTION_cityLinkssdOpr, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void cityLinkgpacOpr(String operType, String oprAppletAID, String operAuthCodes) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(operType);
					_data.writeString(oprAppletAID);
					_data.writeString(operAuthCodes);
					this.mRemote.transact(TRANSACTION_cityLinkgpacOpr, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String busReader(String aid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(aid);
					this.mRemote.transact(TRANSACTION_busReader, _data, _reply, 0);
					_reply.readException();
					// The reply string is returned as read, once readException has confirmed the
					// service threw nothing.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
