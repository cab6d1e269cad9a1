/*
 * One object type covers four roles, each reading the fields d and e differently. create() builds
 * a list of DefaultSelector.TrackCandidate entries, one for each track in a group, using the
 * stored settings and language. onIterationDone() gives a Listener the player and an Events object
 * made from the flags and the binding's event times. invoke() routes kind 0 to a_2.K and sends
 * kinds 1 and above to Listener error or parameter callbacks. onComplete() finishes the stored
 * Intent on the IntentTaskService.
 */
package com.applovin.exoplayer2.a;

import analytics.ActivityPlayerBinding;
import analytics.Listener;

import android.content.Intent;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.q0_2;

import java.util.Arrays;
import java.util.List;

import messaging.IntentTaskService;

import playerutil.EventFlags;
import playerutil.ListenerList;

import source.MediaTrackGroup;

import app.support.CommonUtils;

import trackselection.DefaultSelector;
import trackselection.SelectionParameters;

public final class f0_2 implements com.applovin.exoplayer2.l.p_2.a_2, ListenerList.Event, ListenerList.IterationDone,
        DefaultSelector.TrackInfo.Factory, OnCompleteListener {

    // Selects which callback invoke() delivers.
    public final int c;
    public final Object d;
    public final Object e;

    @Override
    public final List create(int rendererIndex, MediaTrackGroup trackGroup, int[] formatSupport) {
        DefaultSelector.Settings settings = (DefaultSelector.Settings) this.d;
        String language = (String) this.e;
        q0_2<Integer> ordering = DefaultSelector.FORMAT_ORDERING;
        com.google.common.collect.w_2.b_2 listSentinel = com.google.common.collect.w_2.d;
        CommonUtils.checkNonNegative(4, "initialCapacity");
        // Builds the list in a plain array that starts with four slots, so the list object is
        // created only once, after the loop.
        Object[] items = new Object[4];
        int size = 0;
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            DefaultSelector.TrackCandidate candidate = new DefaultSelector.TrackCandidate(rendererIndex, trackGroup,
                    trackIndex, settings, formatSupport[trackIndex], language);
            int newSize = size + 1;
            // Example: with five tracks, indexes 0 to 3 fill the initial array. At index 4,
            // newSize is 5 while the length is 4, so the array is copied to a length computed by
            // u_2.b_2.a from 4 and 5.
            if (items.length < newSize) {
                items = Arrays.copyOf(items, com.google.common.collect.u_2.b_2.a(items.length, newSize));
            }
            items[size] = candidate;
            size = newSize;
        }
        // Only size counts as filled; any slots beyond it stay null and are given to w_2.n
        // together with that count.
        return com.google.common.collect.w_2.n(items, size);
    }

    @Override
    public final void onIterationDone(Object obj, EventFlags flags) {
        ActivityPlayerBinding binding = (ActivityPlayerBinding) this.d;
        com.google.android.exoplayer2.x_2 player = (com.google.android.exoplayer2.x_2) this.e;
        ((Listener) obj).onEvents(player, new Listener.Events(flags, binding.eventTimes));
    }

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.K((b_2.a_2) this.d, (Exception) this.e, (b_2) obj);
                break;
            case 1: {
                Listener.Event event = (Listener.Event) this.d;
                PlaybackException playbackException = (PlaybackException) this.e;
                ((Listener) obj).onPlayerErrorChanged(event, playbackException);
                break;
            }
            // Kind 2 and any other unlisted kind land here and must carry SelectionParameters.
            default: {
                Listener.Event event = (Listener.Event) this.d;
                SelectionParameters parameters = (SelectionParameters) this.e;
                ((Listener) obj).onTrackSelectionParametersChanged(event, parameters);
                break;
            }
        }
    }

    public f0_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    /**
     * The task's outcome is never checked, so the Intent is finished whether the task succeeded or
     * failed.
     */
    @Override
    public final void onComplete(Task task) {
        IntentTaskService service = (IntentTaskService) this.d;
        Intent intent = (Intent) this.e;
        int runningTasks = IntentTaskService.runningTasks;
        service.finishTask(intent);
    }
}
