/*
 * Defines the Binder interface a service uses to push events back to a client: state changes with
 * a profile name and message, traffic updates carrying a TrafficStats, and a notice that traffic
 * was persisted under an id. Stub decodes each transaction code into a call on the matching
 * method; its handlers only read arguments and put nothing in reply. _Parcel reads and writes a
 * nullable Parcelable behind an int presence flag.
 */
package cc.lansadex.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

@SuppressWarnings("all")
public interface IServiceCallback extends IInterface {

    abstract class Stub extends Binder implements IServiceCallback {
        /**
         * Offsets from FIRST_CALL_TRANSACTION that sender and receiver must share.
         */
        static final int TRANSACTION_stateChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_trafficUpdated = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_trafficPersisted = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub if it is in this process, or a new
         * ServiceCallbackProxy holding the remote binder.
         */
        public static IServiceCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && iin instanceof IServiceCallback)) {
                return ((IServiceCallback) iin);
            }

            ServiceCallbackProxy proxy = new ServiceCallbackProxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only method codes carry the interface token to check against DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {

                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;

                case TRANSACTION_stateChanged: {
                    // Fields are read in the writer's order: state int, then profile name, then
                    // message.
                    int state = data.readInt();
                    String profileName = data.readString();
                    String msg = data.readString();
                    this.stateChanged(state, profileName, msg);
                    break;
                }
                case TRANSACTION_trafficUpdated: {
                    long persisted = data.readLong();
                    // readTyped returns null when the preceding flag int is 0, so traffic can be
                    // null here.
                    TrafficStats traffic = (TrafficStats) _Parcel.readTyped(data, TrafficStats.CREATOR);
                    this.trafficUpdated(persisted, traffic);
                    break;
                }
                case TRANSACTION_trafficPersisted: {
                    long id = data.readLong();
                    this.trafficPersisted(id);
                    break;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }

            return true;
        }
    }

    String DESCRIPTOR = "cc.lansadex.core.aidl.IServiceCallback";

    void stateChanged(int state, String profileName, String msg) throws RemoteException;

    void trafficUpdated(long persisted, TrafficStats traffic) throws RemoteException;

    void trafficPersisted(long id) throws RemoteException;

    class Default implements IServiceCallback {

        @Override
        public void stateChanged(int state, String profileName, String msg) throws RemoteException {

        }

        @Override
        public void trafficUpdated(long persisted, TrafficStats traffic) throws RemoteException {

        }

        @Override
        public void trafficPersisted(long id) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Encodes a possibly-null Parcelable as an int flag followed by the object: writing null puts
     * 0 and nothing else, and reading 0 returns null without calling the creator; any nonzero flag
     * makes the creator build the object from the following bytes.
     */
    class _Parcel {

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if ((0 != parcel.readInt())) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        public static Object readTyped(Parcel parcel, Parcelable.Creator c) {
            return readTypedObject(parcel, c);
        }

        /**
         * Writes with flags 0, so no special Parcelable write flags are set.
         */
        public static void writeTyped(Parcel parcel, Parcelable p) {
            writeTypedObject(parcel, p, 0);
        }
    }

}
