/*
 * Client-side binder proxy for the IVideoController interface: each method packs its arguments
 * into a parcel and sends it with a fixed transaction code. Setters and commands use transact and
 * read no reply. Queries use transactAndReadException, read one value from the reply and then
 * recycle it. The codes must match the numbering on the receiving side, so changing one breaks
 * that call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class VideoControllerProxy extends RemoteProxy implements IPlaybackService {

    public VideoControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IVideoController");
    }

    @Override
    public final void setCallback(PlaybackCallback callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, callback);
        transact(8, parcel);
    }

    @Override
    public final void play() throws RemoteException {
        transact(1, obtainParcel());
    }

    @Override
    public final void stop() throws RemoteException {
        transact(2, obtainParcel());
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBoolean(parcel, muted);
        transact(3, parcel);
    }

    @Override
    public final boolean isPlaying() throws RemoteException {
        // The value must be read before recycle, since a recycled parcel may be reused.
        Parcel reply = transactAndReadException(4, obtainParcel());
        boolean playing = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return playing;
    }

    @Override
    public final int getState() throws RemoteException {
        Parcel reply = transactAndReadException(5, obtainParcel());
        // The state is returned as the raw int; this class does not interpret it.
        int state = reply.readInt();
        reply.recycle();
        return state;
    }

    @Override
    public final float getDuration() throws RemoteException {
        // Codes 6, 7 and 9 each return a single float, so they share readFloat.
        return readFloat(6);
    }

    @Override
    public final float getCurrentPosition() throws RemoteException {
        return readFloat(7);
    }

    @Override
    public final float getVolume() throws RemoteException {
        return readFloat(9);
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactAndReadException(10, obtainParcel());
        boolean ready = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return ready;
    }

    /**
     * Sends an empty request with the given code, reads one float from the reply and recycles it.
     */
    private float readFloat(int code) throws RemoteException {
        Parcel reply = transactAndReadException(code, obtainParcel());
        float value = reply.readFloat();
        reply.recycle();
        return value;
    }
}
