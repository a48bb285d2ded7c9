/*
 * Declares a remote playback interface: queries for state, duration, position, volume and
 * readiness, plus mute, play, stop and callback registration, each able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPlaybackService extends IInterface {
    int getState() throws RemoteException;

    float getDuration() throws RemoteException;

    float getCurrentPosition() throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void setCallback(PlaybackCallback playbackCallback) throws RemoteException;

    void play() throws RemoteException;

    void stop() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isReady() throws RemoteException;

    float getVolume() throws RemoteException;
}
