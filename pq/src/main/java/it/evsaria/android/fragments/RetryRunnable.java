/*
 * Posted by ImageFragment.retry so that, after the delay, the page is loaded again.
 */
package it.evsaria.android.fragments;

class RetryRunnable implements Runnable {
    final ImageFragment imageFragment;

    RetryRunnable(ImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }

    @Override
    public void run() {
        imageFragment.load();
    }
}
