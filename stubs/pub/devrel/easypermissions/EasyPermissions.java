/*
 * Replacement for EasyPermissions (its package needs AndroidX libraries and resources that this
 * build does not link): checks and asks runtime permissions through the platform.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.List;

public class EasyPermissions {
	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

		void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
	}

	/** Below Android 6 every declared permission is granted at install. */
	public static boolean hasPermissions(Context context, String... perms) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for(String perm : perms) {
			if(context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** The rationale is not shown: the platform asks at once. */
	public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
		// Asks even when every permission is already granted, whereas the library skips the
		// request then and reports them granted.
		host.requestPermissions(perms, requestCode);
	}
}
