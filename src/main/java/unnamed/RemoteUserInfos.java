/*
 * Creates a MediaSessionManager.RemoteUserInfo that identifies a remote caller by package name,
 * pid and uid.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfos {
    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
