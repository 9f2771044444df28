/*
 * Runs each factory helper of this package once, under Robolectric with the application as
 * context, and checks that it hands back an object, building along the way the platform arguments
 * each helper needs. Most checks are only non-null, so they prove that a call succeeded, not what
 * it built; the editor info check is stricter and needs the very array that was passed in. Every
 * call sits in one test method and runs in order, so the first failure stops the rest. Some
 * objects are shared: one person feeds two factories, one builder's insets feed the copy builder,
 * and one font file on the host serves three font calls.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Person;
import android.app.PendingIntent;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {
	@Test
	public void factoriesReturnTheirObjects() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertNotNull(AdaptiveIcons.newAdaptiveIconDrawable(new ColorDrawable(Color.BLUE), new ColorDrawable(Color.WHITE)));
		assertNotNull(BlendModeFilters.newBlendModeColorFilter(Color.RED, BlendMode.SRC_IN));
		assertNotNull(BubbleMetadataBuilders.newBubbleMetadataBuilder());
		assertNotNull(CursorWindows.newCursorWindow("rows", 4096));
		assertNotNull(DisplayCutouts.newDisplayCutout(new Rect(0, 40, 0, 0), Collections.singletonList(new Rect(100, 0, 200, 40))));
		EditorInfo editorInfo = new EditorInfo();
		// The same array is reused below as the clip description's MIME types, so both checks use
		// one list.
		String[] mimeTypes = {"image/png"};
		EditorInfoMimeTypes.setContentMimeTypes(editorInfo, mimeTypes);
		// assertSame rather than assertEquals: the helper must leave the caller's own array in
		// contentMimeTypes, and a copy with equal contents would fail here.
		assertSame(mimeTypes, editorInfo.contentMimeTypes);
		assertNotNull(FontStyles.newFontStyle(400, 0));
		assertNotNull(InputContentInfos.newInputContentInfo(Uri.parse("content://com.example/img/1"),
				new ClipDescription("img", mimeTypes), null));
		assertNotNull(JobWorkItems.newJobWorkItem(new Intent("work")));
		// Built once so that the message and the messaging style below get the same person.
		Person person = PersonBuilders.newPersonBuilder().setName("Ann").build();
		assertNotNull(MessagingMessages.newMessage("hi", 1L, person));
		assertNotNull(MessagingStyles.newMessagingStyle(person));
		assertNotNull(NotificationBuilders.newNotificationBuilder(context, "news"));
		assertNotNull(NotificationChannels.newNotificationChannel("news", "News", 3));
		assertNotNull(PrecomputedTextParams.newParamsBuilder(new TextPaint()));
		// Apps that target Android 12 or later must state FLAG_IMMUTABLE or FLAG_MUTABLE, or the
		// platform rejects the PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
		assertNotNull(RemoteActions.newRemoteAction(Icon.createWithBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), "Open", "Opens", pendingIntent));
		assertNotNull(RemoteUserInfos.newRemoteUserInfo("com.example", 1, 1000));
		assertNotNull(ShortcutBuilders.newShortcutBuilder(context, "s1"));
		assertNotNull(TouchDelegateInfos.newTouchDelegateInfo(Collections.singletonMap(new Region(0, 0, 10, 10), new View(context))));
		assertNotNull(WindowInsetsBuilders.newWindowInsetsBuilder());
		// A fresh builder yields insets to copy, since the copy builder needs an existing
		// instance.
		WindowInsets insets = WindowInsetsBuilders.newWindowInsetsBuilder().build();
		assertNotNull(WindowInsetsCopyBuilders.newWindowInsetsBuilderFrom(insets));
		assertNotNull(ClassLoaders.newDelegateLastClassLoader("", getClass().getClassLoader()));
		// This is an absolute path on the machine that runs the test: without that file, the
		// stream, descriptor and font builder calls below throw, and the test fails.
		File font = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
		assertNotNull(TypefaceBuilders.newTypefaceBuilder(new FileInputStream(font).getFD()));
		assertNotNull(ParcelFontBuilders.newFontBuilderFromParcel(ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY)));
		assertNotNull(FontBuilders.newFontBuilder(context.getResources(), com.pelnetec.sort.R.drawable.back));
		FontFamily family = FontFamilyBuilders.newFontFamilyBuilder(new Font.Builder(font).build()).build();
		assertNotNull(TypefaceFallbackBuilders.newCustomFallbackBuilder(family));
		// These calls return nothing to check; the test only needs them to finish without
		// throwing.
		BlankStub.noOp();
		EmptyStub.noOp();
		IdleStub.noOp();
		InertStub.noOp();
		NoOpStub.noOp();
		PlaceholderStub.noOp();
		VoidStub.noOp();
	}
}
