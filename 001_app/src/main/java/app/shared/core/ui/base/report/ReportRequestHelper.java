/*
 * Stamps a report event with the current time in milliseconds.
 */
package app.shared.core.ui.base.report;

import com.ixvirex.adocker.data.network.model.ReportEventRequest;

/**
 * A dialog's event, made when the dialog showed, is reported when the user acts on it: the
 * event time becomes the moment of that act.
 */
public final class ReportRequestHelper {

    private ReportRequestHelper() {
    }

    public static ReportEventRequest build(ReportEventRequest request) {
        // Changes the given request in place and returns the same object, so a second call on it
        // overwrites the earlier time.
        request.getData().setEventTime(System.currentTimeMillis());
        return request;
    }
}
