/*
 * Defines a Binder interface for querying and controlling a service across processes: state,
 * profile name, reload, traffic reset, stop, and registering callbacks for state and bandwidth
 * updates. Stub turns each incoming transaction code into a call on the matching abstract method,
 * reading arguments from data and writing results to reply. asInterface gives callers either the
 * local object or a ServiceProxy around a remote binder. Default answers each call with zero, null
 * or nothing.
 */
package cc.lansadex.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("all")
public interface IService extends IInterface {

    abstract class Stub extends Binder implements IService {
        /**
         * Each code is FIRST_CALL_TRANSACTION plus a fixed offset; sender and receiver must agree
         * on the number, so renumbering changes which method a caller reaches.
         */
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getProfileName = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reloadService = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_resetTraffic = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stopIService = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_startListeningForBandwidth = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_stopListeningForBandwidth = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it
         * when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder is a Stub in this process, so calls reach it
            // directly without marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && iin instanceof IService)) {
                return ((IService) iin);
            }

            // Otherwise the binder belongs to another process, and calls go through a ServiceProxy
            // wrapping it.
            ServiceProxy proxy = new ServiceProxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only method codes carry the interface token; enforceInterface throws if the token in
            // data is not DESCRIPTOR, while system codes such as INTERFACE_TRANSACTION skip the
            // check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {

                // Answers a descriptor query directly and returns, bypassing the shared return at
                // the end.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;

                // The result follows writeNoException in the reply, so the caller must read the
                // status first and then the value.
                case TRANSACTION_getState: {
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    break;
                }
                case TRANSACTION_getProfileName: {
                    String profile = this.getProfileName();
                    reply.writeNoException();
                    reply.writeString(profile);
                    break;
                }
                case TRANSACTION_reloadService: {
                    this.reloadService();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_resetTraffic: {
                    this.resetTraffic();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_stopIService: {
                    this.stopIService();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_registerCallback: {
                    // A null binder in data yields a null callback, because asInterface returns
                    // null for it.
                    IServiceCallback callback = IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_startListeningForBandwidth: {
                    IServiceCallback callback = IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    // Arguments are read in the order they were written: the callback binder
                    // first, then the long.
                    long interval = data.readLong();
                    this.startListeningForBandwidth(callback, interval);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_stopListeningForBandwidth: {
                    IServiceCallback callback = IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.stopListeningForBandwidth(callback);
                    break;
                }
                case TRANSACTION_unregisterCallback: {
                    IServiceCallback callback = IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(callback);
                    break;
                }
                default:
                    // Codes outside this interface go to Binder, which handles the remaining
                    // system transactions and reports unknown codes as not handled.
                    return super.onTransact(code, data, reply, flags);
            }

            // Returning true tells the binder layer the call was handled and reply is ready.
            return true;
        }
    }

    /**
     * The token written by callers and checked by enforceInterface; it must be identical on both
     * sides.
     */
    String DESCRIPTOR = "cc.lansadex.core.aidl.IService";

    int getState() throws RemoteException;

    String getProfileName() throws RemoteException;

    void reloadService() throws RemoteException;

    void resetTraffic() throws RemoteException;

    void stopIService() throws RemoteException;

    void registerCallback(IServiceCallback cb) throws RemoteException;

    void startListeningForBandwidth(IServiceCallback cb, long mode) throws RemoteException;

    void stopListeningForBandwidth(IServiceCallback cb) throws RemoteException;

    void unregisterCallback(IServiceCallback cb) throws RemoteException;

    /**
     * No-op implementation: getState returns 0, getProfileName null, and asBinder null, so it has
     * no binder to pass across processes.
     */
    class Default implements IService {

        @Override
        public int getState() throws RemoteException {
            return 0;
        }

        @Override
        public String getProfileName() throws RemoteException {
            return null;
        }

        @Override
        public void reloadService() throws RemoteException {

        }

        @Override
        public void resetTraffic() throws RemoteException {

        }

        @Override
        public void stopIService() throws RemoteException {

        }

        @Override
        public void registerCallback(IServiceCallback cb) throws RemoteException {

        }

        @Override
        public void startListeningForBandwidth(IServiceCallback cb, long mode) throws RemoteException {

        }

        @Override
        public void stopListeningForBandwidth(IServiceCallback cb) throws RemoteException {

        }

        @Override
        public void unregisterCallback(IServiceCallback cb) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
