/*
 * Adapts one target object to five listener interfaces so that a single class can serve as a
 * navigation, handler-message, task-continuation, swipe-refresh or expandable-view callback. Each
 * callback method casts the shared target field to the type it needs and forwards the event to it.
 * The caller must therefore pair each target with the interface the instance is registered
 * through, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.os.Message;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx;
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAccessibilityService;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationBarView;

import app.widget.ExpandableView;

import request.RequestKt;

import app.cast.SubjectActivity;
import app.dialog2.VideoCcDialog;
import app.video2.TopicDetailCoroutine;
import app.video2.TopicRequestBuilder;

import java.util.Objects;

public final class DispatchingCallback implements 
		NavigationBarView.OnItemSelectedListener,
		HandlerThreadEx.HandlerCallback,
		Continuation,
		SwipeRefreshLayout.OnRefreshListener,
		ExpandableView.Callback {
	public final Object target;
	public final int type;
	
	public DispatchingCallback(final Object target, final int type) {
		super();
		this.type = type;
		this.target = target;
	}
	
	/**
	 * A click on the subtitle dialog's timeline (type 10) brings it back to the played line.
	 */
	@Override
	public final void invoke(final Object argument) {
		((VideoCcDialog) this.target).syncPlayerPosition();
	}
	
	/* (non-Javadoc)
	 * @see androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh()
	 */
	@Override
	public final void onRefresh() {
		// A refresh first reloads the activity's paging adapter and then starts a new request
		// bound to the activity's lifecycle, built from a coroutine and a request builder that
		// both hold the activity.
		final SubjectActivity activity = (SubjectActivity) this.target;
		activity.getPagingAdapter().refresh();
		RequestKt.launchRequestInLifecycle(activity, new TopicDetailCoroutine(activity), null, null, new TopicRequestBuilder(activity));
	}

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		// The result tells the navigation bar whether the controller navigated to the item's
		// destination, which decides if the item is shown as selected.
		return NavigationUI.onNavDestinationSelected(item, (NavController) this.target);
	}

	@Override
	public final void handleMessage(Message msg) {
		UibcAccessibilityService.b((UibcAccessibilityService) this.target, msg);
	}

	@Override
	public final Object then(final Task task) {
		// Copies the outcome of the finished task into the completion source; the try variants
		// leave an already completed source unchanged instead of throwing.
		final TaskCompletionSource source = (TaskCompletionSource) this.target;
		if (task.isSuccessful()) {
			source.trySetResult(task.getResult());
		} else {
			final Exception exception = task.getException();
			// A failed task must carry an exception; if it does not, this throws
			// NullPointerException before the source is touched.
			Objects.requireNonNull(exception);
			source.trySetException(exception);
		}
		// The value of the continuation's own task is always null; callers read the real result
		// from the completion source.
		return null;
	}

}
