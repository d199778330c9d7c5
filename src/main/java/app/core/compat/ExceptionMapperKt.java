/*
 * Turns any Throwable into an ErrorModel for reporting by testing its type against a fixed
 * sequence of failure classes. Most types map to a shared ErrorKinds constant. Invalid-URL and
 * HTTP-response failures build a new ErrorModel from their own fields. ApiFailure, ParseFailure,
 * DecodeFailure and anything unmatched go to ErrorKinds.fromThrowable. The checks run in order, so
 * a throwable that is an instance of several listed classes gets the first matching branch.
 */
package app.core.compat;

import failures.ApiFailure;
import failures.CancelFailure;
import failures.ConnectFailure;
import failures.DecodeFailure;
import failures.HttpResponseFailure;
import failures.InvalidUrlFailure;
import failures.OfflineFailure;
import failures.ParseFailure;
import failures.TimeoutFailure;
import java.util.Map;
import reporting.ErrorKinds;
import reporting.ErrorModel;
import runtime.Intrinsics;
import text.HttpStatusMapper;
import text.StringUtils;

public abstract class ExceptionMapperKt {
    public static final ErrorModel toErrorInfo(Throwable t) {
        Intrinsics.checkNotNullParameter("<this>", t);
        if (t instanceof TimeoutFailure) {
            return ErrorKinds.TIMEOUT;
        } else if (t instanceof CancelFailure) {
            return ErrorKinds.CANCELLED;
        } else if (t instanceof InvalidUrlFailure) {
            ErrorModel errorModel = ErrorKinds.TIMEOUT;
            String obj = ((InvalidUrlFailure) t).url;
            Intrinsics.checkNotNullParameter("url", obj);
            // A blank URL returns the CANCELLED constant instead of a new model; otherwise the
            // message embeds the URL, e.g. "Invalid server URL was provided - abc".
            if (StringUtils.isBlank(obj)) {
                return ErrorKinds.CANCELLED;
            }
            return new ErrorModel(ErrorKinds.kindOf(5), "Invalid server URL was provided - " + obj, obj, null, null, null, null, 248);
        } else if (t instanceof OfflineFailure) {
            return ErrorKinds.OFFLINE;
        } else if (t instanceof ApiFailure) {
            return ErrorKinds.fromThrowable(t);
        } else if (t instanceof HttpResponseFailure) {
            HttpResponseFailure httpResponseFailure = (HttpResponseFailure) t;
            String obj2 = httpResponseFailure.responseCode;
            // The code is compared as a string, so "304" returns NOT_MODIFIED before any parsing;
            // any other code goes through HttpStatusMapper.parseCode and is stored along with the
            // body, headers and message.
            if (Intrinsics.areEqual(obj2, "304")) {
                return ErrorKinds.NOT_MODIFIED;
            }
            ErrorModel errorModel2 = ErrorKinds.TIMEOUT;
            String obj3 = httpResponseFailure.message;
            String body = httpResponseFailure.body;
            Map headers = httpResponseFailure.headers;
            Intrinsics.checkNotNullParameter("responseCode", obj2);
            Intrinsics.checkNotNullParameter("message", obj3);
            return new ErrorModel(ErrorKinds.kindOf(10), obj3, null, HttpStatusMapper.parseCode(obj2), body, headers, obj3, 12);
        } else if (t instanceof ConnectFailure) {
            return ErrorKinds.CONNECTION_FAILED;
        } else if (t instanceof ParseFailure) {
            return ErrorKinds.fromThrowable(t);
        } else if (t instanceof DecodeFailure) {
            return ErrorKinds.fromThrowable(t);
        } else if (t instanceof SecurityException) {
            return ErrorKinds.SECURITY_DENIED;
        } else {
            return ErrorKinds.fromThrowable(t);
        }
    }
}
