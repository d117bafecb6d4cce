/*
 * Passes the manager's homeExamples, read at run time, to the owning callback's DataCallback.
 */
package com.dradato.playlet.data;

class HomeExamplesRunnable implements Runnable {
    final HomeExamplesCallback owner;

    HomeExamplesRunnable(HomeExamplesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.manager.homeExamples);
    }
}
