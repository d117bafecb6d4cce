/*
 * Hands the manager's homeExamples to the deprecated callback's DataCallback. The field is read
 * when the runnable runs, not when it is posted.
 */
package com.dradato.playlet.data;

class HomeExamplesDeprecatedRunnable implements Runnable {
    final HomeExamplesDeprecatedCallback owner;

    HomeExamplesDeprecatedRunnable(HomeExamplesDeprecatedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.manager.homeExamples);
    }
}
