package app.callbacks;

import android.os.Message;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.exoplayer2.callbacks.a_2;
import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.l.p_2;
import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx;
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAccessibilityService;
import com.google.android.exoplayer2.x_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationBarView;
import com.inmobi.media.cx;
import com.inmobi.media.y_2;

import f7.l_2;

import app.widget.ExpandableView;

import request.RequestKt;

import app.cast.SubjectActivity;
import app.video2.TopicDetailCoroutine;
import app.video2.TopicRequestBuilder;

import j7.q_2;

import java.util.Objects;

import k7.m_2;

/**
 * One object serving many callback interfaces; target must have the runtime type the called method
 * casts it to, or a ClassCastException follows.
 */
public final class DispatchingCallback implements 
		NavigationBarView.c_2,
		p_2.a_2,
		i_2.a_2,
		HandlerThreadEx.HandlerCallback,
		q_2.a_2,
		Continuation,
		y_2, 
		SwipeRefreshLayout.OnRefreshListener,
		ExpandableView.Callback {
	public final Object target;
	public final int type;
	
	public DispatchingCallback(final Object target, final int type) {
		super();
		this.type = type;
		this.target = target;
	}
	
	@Override
	public final void invoke(final Object argument) {
		// The type chosen at construction selects which event is forwarded
		switch (this.type) {
		case 1:
			final com.applovin.exoplayer2.a.b_2.a_2 target = (com.applovin.exoplayer2.a.b_2.a_2) this.target;
			a_2.m(target, (com.applovin.exoplayer2.a.b_2) argument);
			break;
		case 5:
			final l_2 target1 = (l_2) this.target;
			((x_2.c_2) argument).onTrackSelectionParametersChanged(target1);
			break;
		// Every type other than 1 and 5 lands here and casts target to m_2.
		default:
			final m_2 target2 = (m_2) this.target;
			((x_2.c_2) argument).onVideoSizeChanged(target2);
			break;
		}
	}
	
	/* (non-Javadoc)
	 * @see androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh()
	 */
	@Override
	public final void onRefresh() {
		// Refreshes the adapter first, then starts a request with TopicDetailCoroutine and
		// TopicRequestBuilder for the same activity.
		final SubjectActivity activity = (SubjectActivity) this.target;
		h8.a_2.f(activity, "this$0");
		activity.adapter.refresh();
		RequestKt.request(activity, new TopicDetailCoroutine(activity, null), null, null, new TopicRequestBuilder(activity));
	}

	@Override
	public final void finish() {
		cx.a((cx) this.target);
	}

	@Override
	public final void releaseOutputBuffer(i_2 argument) {
		final com.applovin.exoplayer2.i.d_2 target = (com.applovin.exoplayer2.i.d_2)this.target;
		target.a((com.applovin.exoplayer2.i.k_2) argument);
	}

	/* (non-Javadoc)
	 * @see com.google.android.material.navigation.NavigationBarView.c_2#b(android.view.MenuItem)
	 */
	@Override
	public final boolean b(MenuItem item) {
		return NavigationUI.c((NavController) this.target, item);
	}

	@Override
	public final void handleMessage(Message msg) {
		UibcAccessibilityService.b((UibcAccessibilityService) this.target, msg);
	}

	@Override
	public final Object then(final Task task) {
		// Relays the task's outcome into target; a source that has already completed is left
		// unchanged by trySetResult and trySetException.
		final TaskCompletionSource source = (TaskCompletionSource) this.target;
		if (task.isSuccessful()) {
			source.trySetResult(task.getResult());
		} else {
			final Exception exception = task.getException();
			// A failed task without an exception throws NullPointerException here instead of
			// completing the source.
			Objects.requireNonNull(exception);
			source.trySetException(exception);
		}
		// The continuation's own result is always null.
		return null;
	}

}
