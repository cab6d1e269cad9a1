/*
 * Adapts a pair of stored objects to several callback interfaces, casting both fields to whatever
 * the called method needs. The photo method registers a bitmap- or URI-backed attachment under the
 * stored identifier and describes it as JSON. The invoke method chooses between two forwarding
 * paths by type, and the menu callback passes both fields to NavigationUI.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.l.p_2;
import com.facebook.FacebookException;
import com.facebook.internal.l0_2;
import com.facebook.share.model.SharePhoto;
import com.google.android.material.navigation.NavigationView;

import h8.a_2;

import j7.q_2;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import s4.g_2;

public final class PhotoAttachmentHandler implements NavigationView.b_2, p_2.a_2, g_2.a_2, q_2.a_2 {
	public final Object callId;
	public final Object attachments;
	public final int type;
	
	public PhotoAttachmentHandler(final Object callId, final Object attachments, final int type) {
		super();
		this.type = type;
		this.callId = callId;
		this.attachments = attachments;
	}
	
	/* (non-Javadoc)
	 * @see g_2.a_2#e(com.facebook.share.model.SharePhoto)
	 */
	@Override
	public final JSONObject e(final SharePhoto photo) {
		final UUID callId = (UUID) this.callId;
		final ArrayList attachments = (ArrayList) this.attachments;
		a_2.f((Object) callId, "$callId");
		a_2.f((Object) attachments, "$attachments");
		a_2.f((Object) photo, "photo");
		final Bitmap bitmapUrl = photo.d;
		final Uri imageUrl = photo.e;
		final JSONObject json = null;
		l0_2.a_2 photoAttachment;
		// A bitmap takes precedence over an image URI when the photo carries both.
		if (bitmapUrl != null) {
			photoAttachment = new l0_2.a_2(callId, bitmapUrl, null);
		} else {
			if (imageUrl == null) {
				photoAttachment = null;
			} else {
				photoAttachment = new l0_2.a_2(callId, null, imageUrl);
			}
		}
		final JSONObject jsonObject = json;
		if (photoAttachment == null) {
			// With neither a bitmap nor a URI, null is returned and nothing is added to the list.
			return jsonObject;
		}
		// The list passed in at construction is modified, so every processed photo accumulates in
		// it.
		attachments.add(photoAttachment);
		final JSONObject result = new JSONObject();
		try {
			result.put("url", (Object) photoAttachment.d);
			// The user_generated key is written only when the photo's flag is set, never as false.
			if (photo.f) {
				result.put("user_generated", true);
			}
		}
		catch (final JSONException ex) {
			// A JSON failure is rethrown as a FacebookException, after the attachment has already
			// been added to the list.
			throw new FacebookException("Unable to attach images", (Throwable)ex);
		}
		return result;
	}

	@Override
	public final void invoke(final Object callback) {
		// Type 1 forwards through the exoplayer path; any other value, including 0, takes the
		// codec-error path.
		switch (this.type) {
		case 1:
			final ac_2 model = (ac_2) this.attachments;
			final com.applovin.exoplayer2.a.b_2.a_2 target2 = (com.applovin.exoplayer2.a.b_2.a_2) this.callId;
			com.applovin.exoplayer2.a.a_2.V(target2, model, (com.applovin.exoplayer2.a.b_2) callback);
			break;
		default:
			// Here the second field must hold an Exception and the first field the object passed
			// to the error callback.
			final Exception error = (Exception) this.attachments;
			final l5.b_2.a_2 target3 = (l5.b_2.a_2) this.callId;
			((l5.b_2) callback).onVideoCodecError(target3, error);
			break;
		}
	}

	/* (non-Javadoc)
	 * @see com.google.android.material.navigation.NavigationView.b_2#b(android.view.MenuItem)
	 */
	@Override
	public final boolean b(final MenuItem menuItem) {
		return NavigationUI.b((NavController) this.callId, (NavigationView) this.attachments, menuItem);
	}
	
}
