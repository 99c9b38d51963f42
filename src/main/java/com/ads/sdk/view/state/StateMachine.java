/*
 * Tracks an ad view's display state, starting in LOADING unless another state is given, and
 * notifies one optional listener of each change. finishLoading moves LOADING to DEFAULT; dismiss
 * steps back one level, from EXPANDED or RESIZED to DEFAULT and from DEFAULT to HIDDEN, and leaves
 * other states unchanged.
 */
package com.ads.sdk.view.state;

import java.util.Locale;

public class StateMachine {

    public static interface StateListener {
        void onStateChanged(State oldState, State newState);
    }

    public enum State {
        DEFAULT,
        RESIZED,
        HIDDEN,
        EXPANDED,
        LOADING;

        public boolean isLoading() {
            return this.compareTo(LOADING) == 0;
        }

        public boolean isDefault() {
            return this.compareTo(DEFAULT) == 0;
        }

        public boolean isResized() {
            return this.compareTo(RESIZED) == 0;
        }

        public boolean isExpanded() {
            return this.compareTo(EXPANDED) == 0;
        }

        public String getLowerCaseName() {
            return name().toLowerCase(Locale.ROOT);
        }
    };

    private State state;
    private StateListener listener;

    public StateMachine() {
        this(State.LOADING);
    }

    public StateMachine(State s) {
        // No listener can be set yet, so the initial state is never reported.
        setState(s);
    }

    public void finishLoading() {
        if (state.isLoading()) {
            setState(State.DEFAULT);
        }
    }

    public void dismiss() {
        if (state.isDefault()) {
            setState(State.HIDDEN);
        } else if (state.isExpanded() || state.isResized()) {
            setState(State.DEFAULT);
        }
    }

    public State getState() {
        return state;
    }

    private void setState(State newState) {
        if (listener != null) {
            // The listener runs before the field is updated, so calling getState inside it still
            // returns the old state.
            listener.onStateChanged(this.state, newState);
        }
        this.state = newState;
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }
}
