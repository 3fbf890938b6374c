/*
 * Error sink that ignores everything: clearing state and reporting an ErrorReport both return
 * without doing anything.
 */
package com.quarador.coroutine;

import com.quarador.telephony.ErrorSink;
import com.quarador.util.filter.report.ErrorReport;

public final class NoOpCompletionListener implements ErrorSink {
    @Override
    public final void clearState() {
    }

    @Override
    public final void report(ErrorReport errorReport) {
    }
}
